/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call. Init finishes, login
 * signs in a stand-in account, role uploads succeed, pay answers 201 (not paid) unless a test sets
 * payAnswer, and the logout (exit) dialog answers 201 (cancelled) unless a test sets exitAnswer.
 */
package com.renard.hjyGameSs;

import android.app.Activity;
import android.content.Context;

import com.renard.hjyGameSs.bean.PayBean;
import com.renard.hjyGameSs.bean.PlayerBean;
import com.renard.hjyGameSs.listener.CallbackListener;
import com.renard.hjyGameSs.utils.SPDataUtils;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

    private static CallbackListener listener;

    /** The stand-in account that the login screen signs in: user id and user name. */
    public static String uid = "hjy_10086";
    public static String uname = "hjy_player";
    /** Set by a test only: true pays the next orders / confirms the logout dialog. */
    public static boolean payAnswer;
    public static boolean exitAnswer;
    public static PayBean lastPay;
    public static PlayerBean lastPlayer;
    /** The calls received, by name, e.g. "onResume" or "UploadMessage:hjy_10086". */
    public static final List<String> calls = new ArrayList<>();

    public static void init(Activity activity, SDKInitInfo info, CallbackListener callbackListener) {
        listener = callbackListener;
        listener.onInitSDK(200, "初始化成功");
    }

    public static void showLoginUI(Activity activity) {
        SPDataUtils.getInstance().putString("username", uname);
        listener.onLogin(200, "{\"uid\":\"" + uid + "\",\"username\":\"" + uname + "\"}", uid, uname);
    }

    public static void showPayUI(Activity activity, PayBean payBean) {
        lastPay = payBean;
        listener.onPay(payAnswer ? 200 : 201);
    }

    public static void Upload(PlayerBean playerBean) {
        lastPlayer = playerBean;
        listener.onUploadInformation(200, "上传成功");
    }

    public static void UploadMessage(Context context, String uid) {
        calls.add("UploadMessage:" + uid);
    }

    public static void logout(Activity activity) {
        calls.add("logout");
        listener.onLogout(exitAnswer ? 200 : 201);
    }

    public static void destroy() {
        calls.add("destroy");
    }

    public static void onResume() {
        calls.add("onResume");
    }

    public static void onPause() {
        calls.add("onPause");
    }

    public static void onStop() {
        calls.add("onStop");
    }
}
