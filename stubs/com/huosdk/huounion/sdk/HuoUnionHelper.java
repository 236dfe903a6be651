/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls. Init finishes; exitGame answers -1 (no exit page of the channel's own),
 * and the default exit UI answers 0 (cancelled) unless a test sets exitAnswer.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;

import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.ArrayList;
import java.util.List;

public class HuoUnionHelper {

    private static final HuoUnionHelper INSTANCE = new HuoUnionHelper();

    /** The callback given to init: the user and pay parts of the SDK answer through it. */
    public static IHuoUnionSDKCallback callback;
    public static Activity activity;
    /** Set by a test only: true confirms the exit UI. */
    public static boolean exitAnswer;
    /** The calls received, by name, e.g. "onRestart" or "showDefaultExitUI". */
    public static final List<String> calls = new ArrayList<>();

    public static HuoUnionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity gameActivity, IHuoUnionSDKCallback sdkCallback, boolean landscape) {
        activity = gameActivity;
        callback = sdkCallback;
        callback.onInitResult(1, "初始化成功");
    }

    public void exitGame() {
        callback.onExitGameResult(-1);
    }

    public void showDefaultExitUI() {
        calls.add("showDefaultExitUI");
        callback.onExitGameResult(exitAnswer ? 1 : 0);
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode);
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult:" + requestCode);
    }
}
