/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.tools;

import android.util.Log;

public class LoggerUtils {

    public static void i(String msg) {
        Log.i("hlsdk", msg);
    }
}
