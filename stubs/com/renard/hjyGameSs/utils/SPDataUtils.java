/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call. The SDK's own preferences; before
 * init reads give the default.
 */
package com.renard.hjyGameSs.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDataUtils {

    private static final SPDataUtils INSTANCE = new SPDataUtils();
    private SharedPreferences preferences;

    public static void init(Context context) {
        INSTANCE.preferences = context.getSharedPreferences("hjy_sdk", Context.MODE_PRIVATE);
    }

    public static SPDataUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String def) {
        return preferences == null ? def : preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
