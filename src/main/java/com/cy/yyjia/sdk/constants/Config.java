/*
 * Static SDK settings: the server base URL, an app key, a sign key, package and APK names, and a
 * storage root. Most fields are not final, so they can be reassigned while the app runs.
 */
package com.cy.yyjia.sdk.constants;

import android.os.Environment;

public class Config {
    public static String SDKVERSION = "1.0";

    //游戏服务器
    public static String API_URL = "https://api.game-sdk.example/";


    public static int APPKEY = 123;
    public static String SIGN_KEY = "123";
    public static final String MEDIATOR_SDK_APK_NAME = "MediatorSDK.apk";
    public static String MEDIATOR_SDK_PACKAGE_NAME = "cn.cy.sdk.wan5144";
    public static String APP_PACKAGE_NAME = "com.cy.yyjia.mobilegameh5.m5144";
    /**
     * Computed once, when this class loads, as the external storage directory path followed by a
     * trailing slash.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/";

    public static String APP_DOWN_URL = "com.cy.yyjia.mobilegameh5.m5144";


}
