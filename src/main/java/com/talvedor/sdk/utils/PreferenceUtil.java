/*
 * Reads and writes string and boolean values in one private SharedPreferences file named xxy_sdk.
 * Writes use apply, so they are saved in the background, and a read made right after sees the new
 * value in memory.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * XXY SDK 的偏好设置（登录信息、启动参数、协议同意等）
 */
public class PreferenceUtil {

    private static final String NAME = "xxy_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key was never stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never stored reads as false.
        return getPreferences(context).getBoolean(key, false);
    }
}
