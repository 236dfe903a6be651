/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls. Init needs an app id and key; login signs in a stand-in adult
 * account; a payment is refused as not paid unless a test's own call sets payAnswer.
 */
package com.hl.sdklibrary.call;

import android.app.Activity;

import com.hl.sdklibrary.callback.SdkCallbackListener;
import com.hl.sdklibrary.mvp.model.MVPPayBean;
import com.hl.sdklibrary.mvp.model.MVPPlayerBean;
import com.hl.sdklibrary.mvp.model.MVPSdkAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameSdkLogic {

    private static final GameSdkLogic INSTANCE = new GameSdkLogic();

    /** The stand-in account that sdkLogin signs in. */
    public static String account = "hl_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;

    public MVPSdkAppInfo appInfo;
    public MVPPayBean lastPay;
    public MVPPlayerBean lastPlayer;

    public static GameSdkLogic getInstance() {
        return INSTANCE;
    }

    public void sdkInit(Activity activity, MVPSdkAppInfo info, SdkCallbackListener<String> listener) {
        if (info.appId == null || info.appKey == null) {
            listener.callback(1, "缺少 AppId 或 AppKey");
            return;
        }
        appInfo = info;
        listener.callback(0, "");
    }

    public void sdkLogin(Activity activity, SdkCallbackListener<String> listener) {
        if (appInfo == null) {
            listener.callback(1, "未初始化");
            return;
        }
        try {
            listener.callback(0, new JSONObject().put("id", account)
                    .put("token", UUID.randomUUID().toString()).put("is_adult", "1").toString());
        } catch (JSONException e) {
            listener.callback(2, e.toString());
        }
    }

    public void sdkPay(Activity activity, MVPPayBean payBean, SdkCallbackListener<String> listener) {
        lastPay = payBean;
        if (payAnswer) {
            listener.callback(0, payBean.cooperator_trade_no);
        } else {
            listener.callback(2, "未支付");
        }
    }

    public void subGameInfoMethod(Activity activity, MVPPlayerBean player) {
        lastPlayer = player;
    }
}
