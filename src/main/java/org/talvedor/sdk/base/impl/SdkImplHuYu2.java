/*
 * Adapts the CommonInterface and IActivityCycle calls to WancmsSDKManager. init reads the integer
 * WANCMS_APPID from manifest meta-data, obtains the manager and reports CallBack_Start, then
 * builds the shared login and logout listeners. Login, pay, the floating view and role reports
 * each go through WancmsSDKManager.getInstance(activity). Results return through the single
 * PolyListener stored by the latest privateauthorization or init call. The isInit flag is set only
 * at the end of init, so the floating view and the restart hook do nothing before init has run.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.hyux.sdk.WancmsSDKManager;
import com.hyux.sdk.domain.LoginErrorMsg;
import com.hyux.sdk.domain.LogincallBack;
import com.hyux.sdk.domain.LogoutErrorMsg;
import com.hyux.sdk.domain.LogoutcallBack;
import com.hyux.sdk.domain.OnLoginListener;
import com.hyux.sdk.domain.OnLogoutListener;
import com.hyux.sdk.domain.OnPaymentListener;
import com.hyux.sdk.domain.PaymentCallbackInfo;
import com.hyux.sdk.domain.PaymentErrorMsg;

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
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplHuYu2 implements CommonInterface, IActivityCycle {

    protected Activity mActivity;
    /**
     * Replaced by each privateauthorization or init call; the listeners built in initListener read
     * this field when they fire, so they report to whichever callback is current.
     */
    protected PolyListener mPolyListener;
    /**
     * Built lazily by initListener and reused for each login, so showLogin gets the same instance
     * every time.
     */
    protected OnLoginListener onLoginListener;
    protected OnLogoutListener logoutListener;
    /**
     * Set only through setUserId; nothing in this class fills it from a login result.
     */
    protected String sdkUserId;
    /**
     * Copied as text into each login result under "appid"; it keeps Java's default 0 until init
     * reads it.
     */
    protected int appId;
    /**
     * Becomes true only after init finishes, which gates controlFlow and onRestart.
     */
    protected boolean isInit = false;

    @Override
    public void privateauthorization(Activity activity, PolyListener callback) {
        this.mPolyListener = callback;
        mActivity = activity;
        // Reports success at once without any SDK call; a null callback throws
        // NullPointerException here.
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener callback) {
        this.mPolyListener = callback;
        mActivity = activity;

        appId = MetaDataUtil.getMetaDataIntValue(activity,"WANCMS_APPID");
        WancmsSDKManager.getInstance(activity);
        // CallBack_Start is sent before the listeners exist and before isInit is set, so a
        // callback that calls controlFlow straight away still sees isInit as false and does
        // nothing.
        callback.onSuccess(CallbackCode.CallBack_Start, "");
        initListener();
        isInit = true;
    }

    /**
     * Each listener is created only when its field is null, so the repeated calls from init, login
     * and controlFlow keep the first instances.
     */
    protected void initListener(){
        if (logoutListener == null) {
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG", "退出成功");
                    // Logout success is reported as CallBack_LoginExit with an empty message,
                    // while a logout error is only logged.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
                }

                @Override
                public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                    Log.e("TAG", "退出失败");
                }
            };
        }
        if (onLoginListener == null) {
            onLoginListener = new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    // Each value is joined with an empty string, so a null field becomes the text
                    // "null" rather than a null entry; for example, appId 1001 becomes "1001".
                    Map<String,String> result = new HashMap<>();
                    result.put("appid", appId+"");
                    result.put("logintime", logincallBack.logintime+"");
                    result.put("username", logincallBack.username+"");
                    result.put("sign", logincallBack.sign+"");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, result);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    // Failures also go through onSuccess and are told apart only by the
                    // CallBack_LoginFail code, with the SDK's message as data.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
                }
            };
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Ensures onLoginListener exists even if init was skipped, so showLogin never receives a
        // null listener.
        initListener();
        WancmsSDKManager.getInstance(activity).showLogin(activity, true, onLoginListener);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Shows the same login dialog as login; the LoginModel is read by neither method.
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject cpOrderInfo) {

        // All order data comes from cpOrderInfo and payModel is not read. A missing key throws
        // JSONException, which skips showPay, prints the stack trace and sends nothing to the
        // PolyListener.
        try {
            String roleid = cpOrderInfo.getString("roleid");
            String money = cpOrderInfo.getString("money");
            String serverid = cpOrderInfo.getString("serverid");
            String productname = cpOrderInfo.getString("productname");
            String productdesc = cpOrderInfo.getString("productdesc");
            String attach = cpOrderInfo.getString("attach");
            // money is passed on exactly as the string found in cpOrderInfo, without conversion.
            WancmsSDKManager.getInstance(activity).showPay(activity, roleid, money, serverid, productname, productdesc, attach, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {

                }

                @Override
                public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showExitView(Activity activity) {
        WancmsSDKManager.getInstance(activity).showdialog();
    }

    @Override
    public boolean hasExitView() {
        // Returning true tells the caller to use showExitView, which opens the SDK's own dialog.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        // Before init, the float view is neither shown nor removed.
        if (!isInit) {
            return;
        }
        if (isShow) {
            initListener();
            // The float view is given logoutListener, so a logout started from it reports
            // CallBack_LoginExit.
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
        } else {
            WancmsSDKManager.getInstance(activity).removeFloatView();
        }
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    /**
     * Login, create and upgrade all send the same five fields with null as the last setRoleDate
     * argument, so nothing tells the three events apart.
     */
    protected void sendRoleInfo(Activity activity, RoleModel roleModel){
        String roleid = roleModel.roleId;
        String rolename = roleModel.roleName;
        String role_lv = roleModel.roleLevel;
        String serverid = roleModel.serverId;
        String servername = roleModel.serverName;
        WancmsSDKManager.getInstance(activity).setRoleDate(activity,roleid,rolename,role_lv,serverid,servername, null);
    }

    @Override
    public String getUserId() {
        // Returns only what setUserId stored, or null before that.
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.5";
    }

    @Override
    public String getChannelName() {
        return "huyu2";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unlike onRestart, this is not gated by isInit, so it also reaches the manager before
        // init.
        WancmsSDKManager.getInstance(activity).recycle();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        if (isInit) {
            // The SDK service is restarted only after init has run.
            WancmsSDKManager.getInstance(activity).ReStartServer();
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

}
