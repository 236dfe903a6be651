/*
 * Adapts the common SDK interface to a channel SDK reached through the Api singleton.
 * privateauthorization and init store the PolyListener and report success at once, without calling
 * Api. login and the three role methods call into Api, and login passes its outcome to that stored
 * listener, so one of those two must run first. Payment and role data are rebuilt as JSONObject
 * with the keys Api reads. Only the destroy, resume and stop lifecycle events are forwarded to
 * Api.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;

import com.slgx.sdk.Api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

public class SdkImplHaiYang implements CommonInterface, IActivityCycle {

    private Activity mActivity;
    /**
     * Set only by privateauthorization or init and read by the login callback, so one of those
     * must run before login.
     */
    private PolyListener mPolyListener;
    private String sdkUserId;

    @Override
    public void privateauthorization(Activity activity, PolyListener callback) {
        mPolyListener = callback;
        mActivity = activity;
        callback.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initData, PolyListener callback) {
        mPolyListener = callback;
        mActivity = activity;
        // Init makes no channel call, never reports a failure and does not read the InitModel.
        callback.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
    }

    @Override
    public void login(Activity activity, LoginModel loginData) {
        // The result comes back asynchronously through this listener, which turns it into a
        // CallbackCode on the listener stored by init.
        Api.Instance().login(activity, new Api.OnListener() {
            @Override
            public void onListener(int code, String msg, Object data) {
                // Only code 1001 is taken as a login; every other code is reported as
                // CallBack_LoginExit with an empty message.
                if(code == 1001) {
                    // If data is not a Map the cast throws ClassCastException; only uid and token
                    // are passed on, under the same names.
                    Map<String, String> loginData = (Map)data;
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", loginData.get("uid"));
                    map.put("token", loginData.get("token"));
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                } else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit,"");
                }
            }
        });
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginData) {
        // reLogin is plain login again, with no logout first.
        login(activity, loginData);
    }

    @Override
    public void charge(Activity activity, PayModel payData, JSONObject jsonData) {
        // Keys here must match what Api.pay reads. If a getString throws, no order is sent.
        final JSONObject objPay = new JSONObject();
        try {
            objPay.put("gId", jsonData.getString("gId"));
            objPay.put("gName", jsonData.getString("gName"));
            objPay.put("sId", jsonData.getString("sId"));
            objPay.put("sName",jsonData.getString("sName"));
            objPay.put("rId", jsonData.getString("rId"));
            objPay.put("rName",jsonData.getString("rName"));
            // money arrives as a string and is sent as a number, e.g. "6.5" becomes 6.5; a
            // non-numeric string throws NumberFormatException, which is not a JSONException and so
            // is not caught here.
            objPay.put("money",Double.valueOf(jsonData.getString("money")));
            objPay.put("other",jsonData.getString("other"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The pay listener is empty, so no payment result reaches mPolyListener from this class.
        Api.Instance().pay(activity, objPay, new Api.OnListener() {

            @Override
            public void onListener(int code, String msg, Object data) {

            }
        });
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean showOrHide) {

    }

    /**
     * Builds the role JSON that Api.role reads and sends it, with type picking the event. The
     * listener is empty, so the role call's outcome is not reported. If a put throws, the error is
     * printed and the partly filled object is still sent.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleData, int type) {
        // The game name sent as gName is the app label, read through its string resource id.
        String appName = activity.getString(activity.getApplicationInfo().labelRes);
        JSONObject objRole = new JSONObject();
        try {
            objRole.put("type", type);// 1.创建角色 2.升级   3.登录
            // gId is fixed at 1 here, while charge copies gId from the caller's JSON.
            objRole.put("gId", 1);
            objRole.put("gName", appName);
            objRole.put("sId", roleData.serverId);
            objRole.put("sName", roleData.serverName);
            objRole.put("rId", roleData.roleId);
            objRole.put("rName", roleData.roleName);
            objRole.put("professional", roleData.profession);
            objRole.put("sex", roleData.gender);
            objRole.put("level", roleData.roleLevel);
            objRole.put("experience", roleData.experience);
            objRole.put("fighting", roleData.fighting);
            objRole.put("conversion", roleData.conversion);
            objRole.put("coinName", "金币");
            objRole.put("coins", roleData.coins);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.Instance().role(activity, objRole, new Api.OnListener() {
            @Override
            public void onListener(int code, String msg, Object data) {

            }
        });
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleData) {
        sendRoleInfo(activity, roleData, 3);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleData) {
        sendRoleInfo(activity, roleData, 1);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleData) {
        sendRoleInfo(activity, roleData, 2);
    }


    @Override
    public String getUserId() {
        // Returns what setUserId last stored; login does not store the uid, so this is null until
        // setUserId is called.
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.1";
    }

    @Override
    public String getChannelName() {
        return "haiyang";
    }

    /**
     * Only onDestroy, onResume and onStop are forwarded to Api; the other lifecycle callbacks do
     * nothing.
     */
    @Override
    public void onDestroy(Activity activity) {
        Api.Instance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        Api.Instance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        Api.Instance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }
}
