/*
 * Writes debug and error log lines under one shared tag.
 */
package com.cy.yyjia.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "yyj_sdk";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}
