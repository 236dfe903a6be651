/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. Holds the config values the host gives it.
 */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigValue(String key, String value) {
        values.put(key, value);
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    /** The "channel_type" value as a number, 0 when unset. */
    public int getChannelType() {
        String type = values.get("channel_type");
        return type == null ? 0 : Integer.parseInt(type);
    }

    public String getProductCode() {
        return values.get("product_code");
    }
}
