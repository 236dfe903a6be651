/*
 * Stand-in for the wancms channel SDK (com.wancms.sdk), which is not available here: only the
 * members that SdkImplZhongYou, SdkImplMiLiYou, SdkImplShiKe and SdkImplShouZhiWan call. Login
 * signs in a stand-in account; a payment is refused as not paid unless a test sets payAnswer; the
 * float view's logout runs only when a test calls logout, as the player would; the exit dialog has
 * no callback and stands for a player who cancels.
 */
package com.wancms.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

public class WancmsSDKManager {

    private static WancmsSDKManager instance;
    private static OnLogoutListener logoutListener;

    /** The stand-in account that showLogin signs in. */
    public static String account = "wancms_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    public static Application humdataApp;
    /** showPay's roleid, money, serverid, productname, productdesc, attach. */
    public static String[] lastPay;
    /** setRoleDate's roleId, roleName, roleLevel, serverId, serverName. */
    public static String[] lastRole;
    public static boolean floatShown;
    public static int dialogs;
    public static int restarts;
    public static int recycles;

    public static WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        return instance;
    }

    public static void HumdataInit(Application application) {
        humdataApp = application;
    }

    public void showLogin(Context context, OnLoginListener listener) {
        LogincallBack user = new LogincallBack();
        user.username = account;
        user.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        user.sign = Integer.toHexString((user.username + user.logintime).hashCode());
        listener.loginSuccess(user);
    }

    public void showLogin(Activity activity, boolean auto, OnLoginListener listener) {
        showLogin((Context) activity, listener);
    }

    public void showPay(Activity activity, String roleid, String money, String serverid, String productname,
                        String productdesc, String attach, OnPaymentListener listener) {
        lastPay = new String[]{roleid, money, serverid, productname, productdesc, attach};
        if (payAnswer) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            PaymentErrorMsg error = new PaymentErrorMsg();
            error.msg = "未支付";
            listener.paymentError(error);
        }
    }

    public void showFloatView(OnLogoutListener listener) {
        logoutListener = listener;
        floatShown = true;
    }

    public void removeFloatView() {
        floatShown = false;
    }

    /** The player logs out in the float view. */
    public static void logout() {
        if (floatShown) {
            logoutListener.logoutSuccess(new LogoutcallBack());
        }
    }

    public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
                            String serverName, Object extra) {
        lastRole = new String[]{roleId, roleName, roleLevel, serverId, serverName};
    }

    public void showdialog() {
        dialogs++;
    }

    public void ReStartServer() {
        restarts++;
    }

    public void recycle() {
        recycles++;
        floatShown = false;
    }
}
