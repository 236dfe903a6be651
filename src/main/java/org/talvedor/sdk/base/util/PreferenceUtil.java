/*
 * Keeps strings in the private preferences file poly_sdk, which is reopened through the Context on
 * each call. The one-argument getString returns null for an absent key. putString uses apply, so
 * the value is readable at once but reaches disk later.
 */
package org.talvedor.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String NAME = "poly_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
