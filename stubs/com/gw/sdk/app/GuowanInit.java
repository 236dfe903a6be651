/*
 * Stand-in for the gw channel SDK (NanJingHongChu), which is not available here: only the members
 * that SdkImplNanJingHongChu calls. Login signs in a stand-in account, a switch signs in
 * switchAccount, role uploads succeed, pay answers payError (not paid) unless a test sets
 * payAnswer, and the exit dialog set up by setCancelout is cancelled unless a test sets exitAnswer.
 */
package com.gw.sdk.app;

import android.app.Activity;
import android.app.Application;

import com.gw.sdk.callback.CancelCallback;
import com.gw.sdk.callback.LoginCallback;
import com.gw.sdk.callback.PayResultCallBack;
import com.gw.sdk.callback.UploadRoleCallback;
import com.gw.sdk.callback.UserCenterCallback;

import java.util.Arrays;
import java.util.List;

public class GuowanInit {

    private static final GuowanInit INSTANCE = new GuowanInit();

    /** The stand-in accounts that login and switchAccount sign in. */
    public static String account = "gw_player";
    public static String switchAccount = "gw_player2";
    /** Set by a test only: true pays the next orders / confirms the exit dialog. */
    public static boolean payAnswer;
    public static boolean exitAnswer;
    public static Application application;
    public static boolean floatShown;
    /** appId, loginKey, payKey as set; the last pay and role arguments, in call order. */
    public static List<String> values;
    public static List<String> lastPay;
    public static List<String> lastRole;

    public static GuowanInit getInstance() {
        return INSTANCE;
    }

    public void initGwApp(Application app) {
        application = app;
    }

    public void switchBack(UserCenterCallback callback) {
    }

    public void init(Activity activity) {
    }

    public void setValues(Activity activity, String appId, String loginKey, String payKey) {
        values = Arrays.asList(appId, loginKey, payKey);
    }

    public void login(LoginCallback callback) {
        callback.setLoginSuccess("token_" + account, 1);
    }

    public void switchAccount(LoginCallback callback) {
        callback.setLoginSuccess("token_" + switchAccount, 1);
    }

    public void openPayActivity(String appId, String userToken, String cpOrderId, String serverId, String roleId, String amount, PayResultCallBack callBack) {
        lastPay = Arrays.asList(appId, userToken, cpOrderId, serverId, roleId, amount);
        if (payAnswer) {
            callBack.paySuccess(cpOrderId);
        } else {
            callBack.payError("未支付");
        }
    }

    /** Shows the exit dialog; confirming it runs the callback. */
    public void setCancelout(CancelCallback callback) {
        if (exitAnswer) {
            callback.cancelSuccess();
        }
    }

    public void showFloatWindow() {
        floatShown = true;
    }

    public void hideFloatWindow() {
        floatShown = false;
    }

    public void uploadRoleInfo(Activity activity, String roleName, String roleLevel, String roleId, String serverId, String serverName, UploadRoleCallback callback) {
        lastRole = Arrays.asList(roleName, roleLevel, roleId, serverId, serverName);
        callback.postSuccess("上传成功");
    }

    public void destroy() {
    }
}
