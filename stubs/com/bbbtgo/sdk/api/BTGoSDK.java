/*
 * Stand-in for the bbbtgo channel SDK (Btgo), which is not available here: only the members that
 * SdkImplBtgo calls. Login signs in a stand-in account; logout and switchAccount are the
 * player's acts in the SDK's float view and report to the login listener; pay answers
 * onPayFailed (not paid) unless a test sets payAnswer; the exit dialog is cancelled unless a test
 * sets exitAnswer, and confirming it finishes the activity.
 */
package com.bbbtgo.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BTGoSDK {

    private static OnLoginListener loginListener;

    /** The stand-in account that login signs in. */
    public static String userId = "bt_20001";
    /** Set by a test only: true pays the next orders / confirms the exit dialog. */
    public static boolean payAnswer;
    public static boolean exitAnswer;
    public static SdkParams params;
    public static PayInfo lastPay;
    public static RoleInfo lastRole;
    /** The calls received, by name, e.g. "onResume" or "showFloatView". */
    public static final List<String> calls = new ArrayList<>();

    public static void attachBaseContext(Application application) {
        calls.add("attachBaseContext");
    }

    public static void onApplicationCreate(Application application) {
        calls.add("onApplicationCreate");
    }

    public static void init(Context context, SdkParams sdkParams) {
        params = sdkParams;
    }

    public static void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public static void login(Activity activity, OnLoginListener listener) {
        loginListener = listener;
        listener.onLoginSuccess(userId, "token_" + userId);
    }

    /** The player logs out in the SDK's float view. */
    public static void logout() {
        loginListener.onLogout();
    }

    /** The player switches to another account in the SDK's float view. */
    public static void switchAccount(String newUserId) {
        userId = newUserId;
        loginListener.onSwitchAccount(newUserId, "token_" + newUserId);
    }

    public static void showFloatView(Activity activity) {
        calls.add("showFloatView");
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        lastPay = payInfo;
        if (payAnswer) {
            listener.onPaySuccess(payInfo.orderId);
        } else {
            listener.onPayFailed("未支付");
        }
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        lastRole = roleInfo;
    }

    public static void exitSdk(Activity activity, RoleInfo roleInfo) {
        calls.add("exitSdk");
        if (exitAnswer) {
            activity.finish();
        }
    }

    public static void onStart(Activity activity) {
        calls.add("onStart");
    }

    public static void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public static void onResume(Activity activity) {
        calls.add("onResume");
    }

    public static void onPause(Activity activity) {
        calls.add("onPause");
    }

    public static void onStop(Activity activity) {
        calls.add("onStop");
    }

    public static void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent");
    }
}
