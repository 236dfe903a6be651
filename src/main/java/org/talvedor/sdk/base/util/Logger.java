/*
 * String.valueOf turns a null message into "null". i(tag, msg) logs under the caller's tag instead
 * of PolySdk.
 */
package org.talvedor.sdk.base.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with the SDK's tag.
 */
public class Logger {

    private static final String TAG = "PolySdk";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
