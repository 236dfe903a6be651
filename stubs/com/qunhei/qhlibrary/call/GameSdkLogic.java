/*
 * Stand-in for the QunHei channel SDK (com.qunhei.qhlibrary), which is not available here: only
 * the members that SdkImplQunHei calls. Init fails without a game id (gid "0"); login signs in a
 * stand-in account; a payment is refused as not paid unless a test's own call sets payAnswer.
 */
package com.qunhei.qhlibrary.call;

import android.app.Activity;

import com.qunhei.qhlibrary.bean.GameRoleBean;
import com.qunhei.qhlibrary.bean.PayBean;
import com.qunhei.qhlibrary.callback.LogoutNotifier;
import com.qunhei.qhlibrary.callback.SdkCallbackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameSdkLogic {

    private static final GameSdkLogic INSTANCE = new GameSdkLogic();

    /** The stand-in account that sdkLogin signs in. */
    public static String account = "qh_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;

    public String gid;
    public String loggedInUid;
    public String verifiedUid;
    public PayBean lastPay;
    public GameRoleBean lastRole;
    public LogoutNotifier logoutNotifier;

    public static GameSdkLogic getInstance() {
        return INSTANCE;
    }

    public void sdkInit(Activity activity, boolean landscape, String gid, SdkCallbackListener<String> listener) {
        this.gid = gid;
        if ("0".equals(gid)) {
            listener.onFailure(-1, "缺少游戏id");
            return;
        }
        listener.onSuccess("");
    }

    public void sdkLogin(Activity activity, String gid, SdkCallbackListener<String> listener) {
        if (this.gid == null || !this.gid.equals(gid)) {
            listener.onFailure(-1, "未初始化");
            return;
        }
        loggedInUid = account;
        try {
            listener.onSuccess(new JSONObject().put("code", "1").put("uid", account)
                    .put("token", UUID.randomUUID().toString()).toString());
        } catch (JSONException e) {
            listener.onFailure(-1, e.toString());
        }
    }

    public void sdkPay(Activity activity, PayBean payBean, SdkCallbackListener<String> listener) {
        lastPay = payBean;
        if (payAnswer) {
            listener.onSuccess(payBean.ext);
        } else {
            listener.onFailure(2, "未支付");
        }
    }

    public void setLogOutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void sdkVerify(Activity activity, String gid, String uid, SdkCallbackListener<String> listener) {
        verifiedUid = uid;
        listener.onSuccess(uid);
    }

    public void sdkGameRoleInfo(GameRoleBean role) {
        lastRole = role;
    }

    public void sdkLogout(SdkCallbackListener<String> listener) {
        loggedInUid = null;
        listener.onSuccess("");
    }
}
