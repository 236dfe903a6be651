/*
 * Stand-in for the BingYue channel SDK (com.kyzh.sdk2), which is not available here: only the
 * members that SdkImplBingYue calls. Init needs the app id and keys; login signs in the stand-in
 * account; a payment is refused as not paid unless a test's own call sets payAnswer; the exit
 * dialog answers as if the player cancelled unless a test sets exitConfirm.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class KyzhLib {

    /** The stand-in account that startLogin signs in. */
    public static String account = "kyzh2_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public static boolean exitConfirm;

    public static String appId;
    public static String loggedIn;
    public static int exitDialogs;
    /** cpOrderId, serverId, amount, charid, extinfo of the last order. */
    public static List<String> lastPay;
    /** roleName, roleId, level, power, serverId, serverName of the last report. */
    public static List<String> lastRole;

    public static void init(Activity activity, String id, String loginKey, String payKey, boolean landscape, boolean showFloat, InitListener listener) {
        if (id == null || loginKey == null || payKey == null) {
            listener.error();
            return;
        }
        appId = id;
        listener.success();
    }

    public static void startLogin(boolean autoLogin, AccountListener listener) {
        if (appId == null) {
            listener.error("未初始化");
            return;
        }
        loggedIn = account;
        listener.success(UUID.randomUUID().toString(), account);
    }

    public static void logOut(LogoutListener listener) {
        if (loggedIn == null) {
            listener.error("未登录");
            return;
        }
        loggedIn = null;
        listener.success();
    }

    public static void startPay(Activity activity, String cpOrderId, String serverId, String amount, String charid, String extinfo, PayListener listener) {
        lastPay = Arrays.asList(cpOrderId, serverId, amount, charid, extinfo);
        if (payAnswer) {
            listener.success(cpOrderId);
        } else {
            listener.error("未支付");
        }
    }

    public static void showExitAppDialog(Activity activity, int style, EmptyListener listener) {
        exitDialogs++;
        if (exitConfirm) {
            listener.notice();
        }
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId, String serverName, GuestLoginListener listener) {
        if (loggedIn == null) {
            listener.error("未登录");
            return;
        }
        lastRole = Arrays.asList(roleName, roleId, level, power, serverId, serverName);
        listener.success();
    }
}
