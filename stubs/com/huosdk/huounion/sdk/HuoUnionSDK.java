/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls.
 */
package com.huosdk.huounion.sdk;

import android.app.Application;
import android.content.Context;

public class HuoUnionSDK {

    private static final HuoUnionSDK INSTANCE = new HuoUnionSDK();

    public static Application application;
    public static Context base;

    public static HuoUnionSDK getInstance() {
        return INSTANCE;
    }

    public void onAppAttachBaseContext(Application app, Context context) {
        application = app;
        base = context;
    }

    public void onAppCreate(Application app) {
        application = app;
    }
}
