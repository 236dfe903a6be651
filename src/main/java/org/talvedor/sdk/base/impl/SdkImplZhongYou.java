/*
 * Adapts the game's common channel interface to the WancmsSDKManager SDK. init reads the app id
 * from manifest meta-data, reports the start to the game and builds the shared login and logout
 * listeners. Login, payment, the float view, the exit dialog and role reports each fetch the
 * manager through WancmsSDKManager.getInstance. Every outcome, failures included, reaches the game
 * through the one PolyListener stored by privateauthorization or init, told apart by its
 * CallbackCode. controlFlow and onRestart do nothing until init has set isInit.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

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

/**
 * 中游渠道（com.wancms.sdk）。SdkImplMiLiYou、SdkImplShiKe、SdkImplShouZhiWan 继承它的字段与其余行为。
 */
public class SdkImplZhongYou implements CommonInterface, IActivityCycle {

    /**
     * Set by privateauthorization and init; every later call receives its own activity argument
     * instead.
     */
    protected Activity mActivity;
    /**
     * The listeners built in initListener and in charge read this field only when they fire, so a
     * later init or privateauthorization redirects results that are still pending.
     */
    protected PolyListener mPolyListener;
    /**
     * Built once by initListener and handed to every showLogin call.
     */
    protected OnLoginListener onLoginListener;
    /**
     * Built once by initListener and handed to every showFloatView call.
     */
    protected OnLogoutListener logoutListener;
    /**
     * Filled only through setUserId; the login callback here never writes it.
     */
    protected String sdkUserId;
    /**
     * Read from the WANCMS_APPID meta-data; it is 0 when that value is missing or not numeric, and
     * it is returned to the game as the "appid" login entry.
     */
    protected int appId;
    /**
     * Set only at the end of init; it gates controlFlow and onRestart.
     */
    protected boolean isInit = false;

    @Override
    public void privateauthorization(Activity activity, PolyListener callback) {
        this.mPolyListener = callback;
        mActivity = activity;
        // No dialog is shown; success is reported at once.
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener callback) {
        this.mPolyListener = callback;
        mActivity = activity;
        appId = MetaDataUtil.getMetaDataIntValue(activity, "WANCMS_APPID");
        // The returned manager is discarded; later calls fetch it again through getInstance.
        WancmsSDKManager.getInstance(activity);
        // CallBack_Start fires before isInit is set, so a controlFlow call made from inside this
        // callback still returns without effect.
        callback.onSuccess(CallbackCode.CallBack_Start, "");
        initListener();
        isInit = true;
    }

    /**
     * 监听只创建一次
     */
    protected void initListener() {
        // The null checks let init, login and controlFlow all call this and still share the same
        // listener objects.
        if (logoutListener == null) {
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG", "退出成功");
                    // Logout success is reported as CallBack_LoginExit; a logout failure is only
                    // logged, and the game hears nothing.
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
                    // The four values are joined with "" to make strings, so a null username or
                    // sign becomes the text "null". With appId 0, "appid" is "0".
                    Map<String, String> loginInfo = new HashMap<>();
                    loginInfo.put("appid", appId + "");
                    loginInfo.put("logintime", logincallBack.logintime + "");
                    loginInfo.put("username", logincallBack.username + "");
                    loginInfo.put("sign", logincallBack.sign + "");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginInfo);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    // A login failure also goes through onSuccess, as CallBack_LoginFail carrying
                    // the SDK's message.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
                }
            };
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // This covers a login that comes before init, so showLogin never gets a null listener.
        initListener();
        WancmsSDKManager.getInstance(activity).showLogin(activity, true, onLoginListener);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // A re-login simply shows the SDK login again.
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonObject) {
        // getString throws when a key is absent, so all six keys must be present. Otherwise
        // nothing is sent to the SDK and the catch below reports CallBack_PayFail. payModel is not
        // read.
        try {
            String roleid = jsonObject.getString("roleid");
            String money = jsonObject.getString("money");
            String serverid = jsonObject.getString("serverid");
            String productname = jsonObject.getString("productname");
            String productdesc = jsonObject.getString("productdesc");
            String attach = jsonObject.getString("attach");
            // A new payment listener is made for each charge, and both of its outcomes go to
            // mPolyListener.
            WancmsSDKManager.getInstance(activity).showPay(activity, roleid, money, serverid, productname, productdesc, attach, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                }

                @Override
                public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, paymentErrorMsg.msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // The message passed on is the JSON error naming the missing key.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }

    @Override
    public void showExitView(Activity activity) {
        // This is the adapter's own exit dialog, which hasExitView below reports as present.
        WancmsSDKManager.getInstance(activity).showdialog();
    }

    @Override
    public boolean hasExitView() {
        // It tells the caller to call showExitView instead of using an exit dialog of its own.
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
        // Before init, both showing and hiding the float view are ignored.
        if (!isInit) {
            return;
        }
        if (isShow) {
            // This makes sure the float view gets a non-null logout listener.
            initListener();
            //显示悬浮球
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
        } else {
            WancmsSDKManager.getInstance(activity).removeFloatView();
        }
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        // Role login, creation and upgrade all send the same data, so the SDK is never told which
        // event happened.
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

    protected void sendRoleInfo(Activity activity, RoleModel roleModel) {
        // Only role id, name, level and server id and name are passed, and the last argument is
        // always null. The other RoleModel fields are unused.
        WancmsSDKManager.getInstance(activity).setRoleDate(activity, roleModel.roleId, roleModel.roleName,
                roleModel.roleLevel, roleModel.serverId, roleModel.serverName, null);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "zhongyou";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Unlike onRestart, this runs even if init never happened.
        WancmsSDKManager.getInstance(activity).recycle();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        // Before init there is no server to restart.
        if (isInit) {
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
