/*
 * Stand-in for the BingYue channel SDK (com.kyzh.sdk2), which is not available here: only the
 * members that SdkImplBingYue calls.
 */
package com.kyzh.sdk2.init;

import android.app.Application;

public class KyzhSdk {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
