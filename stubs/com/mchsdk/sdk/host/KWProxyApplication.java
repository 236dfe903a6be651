/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls.
 */
package com.mchsdk.sdk.host;

import android.app.Application;
import android.content.res.Configuration;

/** The host's application hooks; it records what the game's application forwarded. */
public class KWProxyApplication {

    public static Application application;
    public static boolean created;
    public static boolean lowMemory;
    public static int trimLevel;
    public static Configuration configuration;

    public static void attachBaseContext(Application app) {
        application = app;
    }

    public static void onCreate() {
        created = true;
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    public static void onLowMemory() {
        lowMemory = true;
    }

    public static void onTrimMemory(int level) {
        trimLevel = level;
    }
}
