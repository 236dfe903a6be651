/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls.
 */
package com.mchsdk.sdk.host;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "KWSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
