/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu calls. Init succeeds; login signs in a stand-in account; a payment is
 * answered as not paid (0) unless a test sets payAnswer; a logout happens only when a test calls
 * logout, as the player would; the exit dialog stands for a player who cancels (onChannelExcit)
 * unless a test sets exitAnswer (onGameExcit). Lifecycle and Application calls are recorded.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TYRSDK {

    private static TYRSDK instance;

    /** The stand-in account that login signs in. */
    public static String account = "tyr_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public static boolean exitAnswer;
    public static TYRPayGameParams lastPay;
    public static TYRUploadInfo lastRole;
    /** Names of the lifecycle and Application calls, in order. */
    public static final List<String> calls = new ArrayList<>();

    private TYRSDKListener listener;

    public static TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
        this.listener = listener;
        listener.onInitChange(1, "init ok");
    }

    public void login() {
        listener.onLoginChange(2, new TYRLoginBean(account, UUID.randomUUID().toString()));
    }

    /** The player logs out in the channel's UI. */
    public static void logout() {
        instance.listener.onLogout();
    }

    public void pay(TYRPayGameParams params) {
        lastPay = params;
        listener.onPayResult(payAnswer ? 1 : 0, new TYRPayBean());
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        lastRole = info;
    }

    public void onKeyDown(Activity activity, ITYRBackCallBack callBack) {
        if (exitAnswer) {
            callBack.onGameExcit();
        } else {
            callBack.onChannelExcit();
        }
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        calls.add("onActivityResult " + requestCode);
    }

    public void onNewIntent(Intent intent, Activity activity) {
        calls.add("onNewIntent");
    }

    public void onAppCreate(Application application) {
        calls.add("onAppCreate");
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        calls.add("onAppAttachBaseContext");
    }
}
