/*
 * Stand-in for the vh channel SDK (com.vh.sdk), which is not available here: only the members
 * that SdkImplWeiHu calls. Login signs in a stand-in account; a payment is refused as not paid
 * unless a test sets payAnswer; the float view's logout runs only when a test calls logout, as the
 * player would.
 */
package com.vh.sdk;

import android.app.Activity;
import android.content.Context;

import com.vh.sdk.domain.LogincallBack;
import com.vh.sdk.domain.LogoutcallBack;
import com.vh.sdk.domain.OnLoginListener;
import com.vh.sdk.domain.OnLogoutListener;
import com.vh.sdk.domain.OnPaymentListener;
import com.vh.sdk.domain.PaymentCallbackInfo;
import com.vh.sdk.domain.PaymentErrorMsg;

public class VHYXSDKManager {

    private static VHYXSDKManager instance;
    private static OnLogoutListener logoutListener;

    /** The stand-in account that showLogin signs in. */
    public static String account = "vh_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** showPay's roleid, money, serverid, productname, productdesc, attach. */
    public static String[] lastPay;
    /** setRoleDate's roleId, roleName, roleLevel, serverId, serverName. */
    public static String[] lastRole;
    public static boolean floatShown;
    public static int recycles;

    public static VHYXSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new VHYXSDKManager();
        }
        return instance;
    }

    public void showLogin(Activity activity, boolean auto, OnLoginListener listener) {
        LogincallBack user = new LogincallBack();
        user.username = account;
        user.logintime = String.valueOf(System.currentTimeMillis() / 1000);
        user.sign = Integer.toHexString((user.username + user.logintime).hashCode());
        listener.loginSuccess(user);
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

    /** The player logs out in the float view. */
    public static void logout() {
        if (floatShown) {
            logoutListener.logoutSuccess(new LogoutcallBack());
        }
    }

    public void hideFloatView() {
        floatShown = false;
    }

    public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
                            String serverName, Object extra) {
        lastRole = new String[]{roleId, roleName, roleLevel, serverId, serverName};
    }

    public void recycle() {
        recycles++;
        floatShown = false;
    }
}
