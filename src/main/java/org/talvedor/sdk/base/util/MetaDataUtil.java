/*
 * Each lookup reads the application's meta-data Bundle again through PackageManager, with no
 * caching. Callers never see a null Bundle.
 */
package org.talvedor.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaDataUtil {

    /** 渠道号 */
    private static final String CHANNEL_ID = "XXY_CHANNEL_ID";
    /** 是否显示隐私协议弹窗，1 显示 */
    private static final String SHOW_PRIVATE = "XXY_SHOW_PRIVATE";

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data yields null here; the empty Bundle lets get simply
            // return null.
            return metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getChannelId(Context context) {
        return getMetaDataIntValue(context, CHANNEL_ID);
    }

    public static int getisShowPrvId(Context context) {
        return getMetaDataIntValue(context, SHOW_PRIVATE);
    }

    /**
     * A number given as text is parsed; a missing or non-numeric value gives 0.
     */
    public static int getMetaDataIntValue(Context context, String key) {
        Object value = getMetaData(context).get(key);
        // Manifest values written as integers arrive as Integer objects.
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            // Anything else is parsed after trimming, so the text " 42 " gives 42. A missing key
            // becomes "null" and a float becomes text such as "1.5"; neither parses, so both give
            // 0.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null for a missing key.
     */
    public static String getMetaDataValue(Context context, String key) {
        Object value = getMetaData(context).get(key);
        // A present value of any type is returned as its text.
        return value == null ? null : String.valueOf(value);
    }
}
