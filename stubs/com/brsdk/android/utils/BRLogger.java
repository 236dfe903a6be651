/*
 * Stand-in for the HaiYou channel SDK (com.brsdk.android), which is not available here: only the
 * members that SdkImplHaiYou calls.
 */
package com.brsdk.android.utils;

import android.util.Log;

public class BRLogger {

    public static void d(String format, Object... args) {
        Log.d("brsdk", String.format(format, args));
    }
}
