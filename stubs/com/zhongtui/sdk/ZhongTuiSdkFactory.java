/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection). Init fails without an app id and client key, login signs in a stand-in
 * account, logout() is the player's act in the SDK's UI, and pay answers onPayFail (not paid)
 * unless a test sets payAnswer.
 */
package com.zhongtui.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.zhongtui.sdk.bean.PayParams;
import com.zhongtui.sdk.bean.RoleInfo;
import com.zhongtui.sdk.callback.InitCallback;
import com.zhongtui.sdk.callback.LoginCallback;
import com.zhongtui.sdk.callback.PayCallback;
import com.zhongtui.sdk.listener.OnSdkLogoutListener;

import java.util.ArrayList;
import java.util.List;

public class ZhongTuiSdkFactory {

    private static final Sdk SDK = new Sdk();

    /** The stand-in account that login signs in. */
    public static String userId = "zt_30001";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    public static String appId;
    public static String clientKey;
    public static PayParams lastPay;
    public static RoleInfo lastRole;
    /** The calls received, by name, e.g. "onStop". */
    public static final List<String> calls = new ArrayList<>();
    private static OnSdkLogoutListener logoutListener;

    public static Object getSdkProxyInstance() {
        return SDK;
    }

    /** The player logs out in the SDK's UI. */
    public static void logout() {
        logoutListener.onSdkLogout();
    }

    private static class Sdk implements ZhongTuiSdk {

        @Override
        public void registerSdkLogoutListener(OnSdkLogoutListener listener) {
            logoutListener = listener;
        }

        @Override
        public void init(Activity activity, String id, String key, InitCallback callback) {
            appId = id;
            clientKey = key;
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
                callback.onInitFailed("缺少AppID或ClientKey");
            } else {
                callback.onInitSucceed();
            }
        }

        @Override
        public void login(Activity activity, LoginCallback callback) {
            callback.onLoginSucceed(userId, "token_" + userId);
        }

        @Override
        public void pay(Activity activity, PayParams payParams, PayCallback callback) {
            lastPay = payParams;
            if (payAnswer) {
                callback.onPaySuccess();
            } else {
                callback.onPayFail("未支付");
            }
        }

        @Override
        public void submitExtraData(RoleInfo roleInfo) {
            lastRole = roleInfo;
        }

        @Override
        public void onDestroy() {
            calls.add("onDestroy");
        }

        @Override
        public void onRestart(Activity activity) {
            calls.add("onRestart");
        }

        @Override
        public void onStop() {
            calls.add("onStop");
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions) {
            calls.add("onRequestPermissionsResult:" + requestCode);
        }
    }
}
