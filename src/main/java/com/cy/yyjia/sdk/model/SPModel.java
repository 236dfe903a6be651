/*
 * Persists login state and user details in one private preferences file, one string or boolean per
 * key. Setters write through apply, and getters fall back to an empty string or false. Per-user
 * entries add the user name to a fixed prefix, so each account keeps its own value.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态与用户信息（SharedPreferences）；按用户保存的项以用户名区分
 */
public class SPModel {
    private static final String NAME = "yyj_sdk";

    /**
     * Every access opens the same private file, so all methods share one store.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates memory at once and writes to disk later, so callers never wait on disk and
        // a read right after still sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    private static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setCookieStr(Context context, String value) {
        put(context, "cookie_str", value);
    }

    public static void setSessionId(Context context, String value) {
        put(context, "session_id", value);
    }

    public static void setCookies(Context context, String value) {
        put(context, "cookies", value);
    }

    /**
     * Returns '' before any login; HttpModel and WebViewDialog split or rewrite this ';&'-joined
     * string.
     */
    public static String getCookies(Context context) {
        return sp(context).getString("cookies", "");
    }

    public static void setUid(Context context, String value) {
        put(context, "uid", value);
    }

    public static String getUid(Context context) {
        return sp(context).getString("uid", "");
    }

    /**
     * 账号id即登录时保存的uid
     */
    public static String getAccountId(Context context) {
        return getUid(context);
    }

    public static void setUserName(Context context, String value) {
        put(context, "user_name", value);
    }

    public static String getUserName(Context context) {
        return sp(context).getString("user_name", "");
    }

    public static void setPassword(Context context, String value) {
        put(context, "password", value);
    }

    public static void setLoginStatus(Context context, boolean value) {
        put(context, "login_status", value);
    }

    public static void setThirdLogin(Context context, boolean value) {
        put(context, "third_login", value);
    }

    /**
     * 记住登录过的账号
     */
    public static void setLoginUser(Context context, String userName, String password) {
        // For example, user 'tom' with password 'p' stores login_user_tom = p; saving again
        // overwrites it.
        put(context, "login_user_" + userName, password);
    }

    public static void setBindingPhone(Context context, boolean value, String userName) {
        // A null user name still forms a key, 'binding_phone_null'.
        put(context, "binding_phone_" + userName, value);
    }

    public static boolean getBindingPhone(Context context, String userName) {
        // Defaults to false for users never saved.
        return sp(context).getBoolean("binding_phone_" + userName, false);
    }

    public static void setAuthentication(Context context, boolean value, String userName) {
        put(context, "authentication_" + userName, value);
    }

    public static void setRealName(Context context, String value, String userName) {
        put(context, "real_name_" + userName, value);
    }

    public static void setIDCard(Context context, String value, String userName) {
        put(context, "id_card_" + userName, value);
    }

    public static void setAge(Context context, String value, String userName) {
        put(context, "age_" + userName, value);
    }
}
