/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. The application and main-activity events the framework hands a plug-in.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityAdapter {

    void onApplicationInit(Context applicationContext);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
