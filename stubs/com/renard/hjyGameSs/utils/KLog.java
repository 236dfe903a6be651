/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call.
 */
package com.renard.hjyGameSs.utils;

import android.util.Log;

public class KLog {

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
