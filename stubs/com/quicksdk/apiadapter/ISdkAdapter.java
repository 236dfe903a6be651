/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. What the framework calls of a plug-in for init and exit.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();

    void checkUpdate(Activity activity);
}
