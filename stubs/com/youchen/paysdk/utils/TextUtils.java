/*
 * Stand-in for the youchen channel SDK's text helper (com.youchen.paysdk.utils), which is not
 * available here: only the member that SdkImplYouChen calls.
 */
package com.youchen.paysdk.utils;

public class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
