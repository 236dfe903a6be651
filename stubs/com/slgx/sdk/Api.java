/*
 * Stand-in for the HaiYang channel SDK (com.slgx.sdk), which is not available here: only the
 * members that SdkImplHaiYang calls. Every call answers 1001 when it succeeded and 1002 when not:
 * login signs in the stand-in account; a payment is not paid unless a test's own call sets
 * payAnswer. Lifecycle calls are recorded in events.
 */
package com.slgx.sdk;

import android.app.Activity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Api {

    public interface OnListener {
        void onListener(int code, String msg, Object data);
    }

    public static final int OK = 1001;
    public static final int NOT_DONE = 1002;

    private static final Api INSTANCE = new Api();

    /** The stand-in account that login signs in. */
    public static String account = "slgx_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;

    public JSONObject lastPay;
    public JSONObject lastRole;
    public final List<String> events = new ArrayList<>();

    public static Api Instance() {
        return INSTANCE;
    }

    public void login(Activity activity, OnListener listener) {
        Map<String, String> user = new HashMap<>();
        user.put("uid", account);
        user.put("token", UUID.randomUUID().toString());
        listener.onListener(OK, "登录成功", user);
    }

    public void pay(Activity activity, JSONObject order, OnListener listener) {
        lastPay = order;
        if (payAnswer) {
            listener.onListener(OK, "支付成功", order);
        } else {
            listener.onListener(NOT_DONE, "未支付", order);
        }
    }

    public void role(Activity activity, JSONObject role, OnListener listener) {
        lastRole = role;
        listener.onListener(OK, "上报成功", role);
    }

    public void onDestroy(Activity activity) {
        events.add("onDestroy");
    }

    public void onResume(Activity activity) {
        events.add("onResume");
    }

    public void onStop(Activity activity) {
        events.add("onStop");
    }
}
