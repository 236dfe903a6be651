/*
 * Stand-in for the XiaoBingGame channel SDK (com.kyzh.sdk), which is not available here: only the
 * members that SdkImplXiaoBingGame calls. Init needs the app id and keys; login and account switch
 * sign in the stand-in account; a payment is refused as not paid unless a test's own call sets
 * payAnswer.
 */
package com.kyzh.sdk.init;

import android.app.Activity;

import com.kyzh.sdk.listener.AccountListener;
import com.kyzh.sdk.listener.ChangeAccountListener;
import com.kyzh.sdk.listener.LogoutListener;
import com.kyzh.sdk.listener.PayListener;
import com.kyzh.sdk.listener.PushRoleListener;
import com.kyzh.sdk.listener.initListener;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class KyzhLib {

    /** The stand-in account that login and changeAccount sign in. */
    public static String account = "kyzh_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;

    public static String appId;
    public static Activity floatView;
    public static LogoutListener logoutListener;
    /** cporderid, serverid, payMoney, extinfo of the last order. */
    public static List<String> lastPay;
    /** roleName, roleId, level, power, serverId, serverName of the last report. */
    public static List<String> lastRole;

    public static void init(Activity activity, String id, String loginKey, String payKey, boolean landscape, initListener listener) {
        if (id == null || loginKey == null || payKey == null) {
            listener.error();
            return;
        }
        appId = id;
        listener.success();
    }

    public static void startLoginDialog(boolean autoLogin, AccountListener listener) {
        if (appId == null) {
            listener.error("未初始化");
            return;
        }
        listener.success(UUID.randomUUID().toString(), account);
    }

    public static void changeAccount(boolean showDialog, ChangeAccountListener listener) {
        if (appId == null) {
            listener.error("未初始化");
            return;
        }
        listener.success(UUID.randomUUID().toString(), account);
    }

    public static void bindFloatView(Activity activity) {
        floatView = activity;
    }

    public static void startPay(Activity activity, String cporderid, String serverid, String payMoney, String extinfo, PayListener listener) {
        lastPay = Arrays.asList(cporderid, serverid, payMoney, extinfo);
        if (payAnswer) {
            listener.success(cporderid);
        } else {
            listener.error("未支付");
        }
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId, String serverName, PushRoleListener listener) {
        lastRole = Arrays.asList(roleName, roleId, level, power, serverId, serverName);
        listener.success();
    }

    public static void onResume(Activity activity, LogoutListener listener) {
        logoutListener = listener;
    }
}
