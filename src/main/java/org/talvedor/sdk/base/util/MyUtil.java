/*
 * isEmpty treats null, "" and whitespace-only text alike. getAppName returns the application's
 * label as a String.
 */
package org.talvedor.sdk.base.util;

import android.content.Context;

public class MyUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
