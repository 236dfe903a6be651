/*
 * Adapts the common SDK interface to WancmsSDKManager. init stores the listener and the
 * WANCMS_APPID value, reports start at once and builds the login and logout listeners, which later
 * calls reuse. Login opens the SDK screen through reflection, pay reads all its arguments from the
 * passed JSON, and all role events upload the same role data. Results reach the game through
 * mPolyListener.onSuccess with a CallbackCode that tells success from failure. The floating ball
 * and the restart hook act only after init has set isInit.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplShouZhiWan extends SdkImplZhongYou {
    protected boolean isInit = false;
    protected PolyListener mPolyListener;
    protected Activity mActivity;
    /**
     * The WANCMS_APPID meta-data value, echoed back in each login result map.
     */
    protected int appId;
    /**
     * Both listeners are built once by initListener and reused for every login and every
     * floating-ball display.
     */
    protected OnLoginListener onLoginListener;
    protected OnLogoutListener logoutListener;
    protected String sdkUserId;

    @Override
    public void init(final Activity activity, InitModel initModel, final PolyListener listener) {
        mPolyListener = listener;
        mActivity = activity;
        appId = MetaDataUtil.getMetaDataIntValue(activity, "WANCMS_APPID");
        WancmsSDKManager.getInstance(activity);
        // Start is reported synchronously, before the listeners exist and before isInit is set, so
        // a controlFlow call made inside that callback does nothing.
        listener.onSuccess(CallbackCode.CallBack_Start, "");

        initListener();

        isInit = true;
    }


    @Override
    protected void initListener() {
        // The null checks let repeated calls keep the existing listeners. login and controlFlow
        // call this again in case init did not.
        if (logoutListener == null) {
            logoutListener = new OnLogoutListener() {
                @Override
                public void logoutSuccess(LogoutcallBack logoutcallBack) {
                    Log.e("TAG", "退出成功");
                    // A logout success becomes CallBack_LoginExit. Logout errors are only logged,
                    // and the game is not told.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");

                }

                @Override
                public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                    Log.e("TAG", "退出失败");
                }
            };
        }

        //登录监听
        if (onLoginListener == null) {

            onLoginListener = new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    // Joining with "" turns every value into text, so a null username arrives as
                    // "null".
                    Map<String, String> loginInfo = new HashMap<>();
                    loginInfo.put("appid", appId + "");
                    loginInfo.put("logintime", logincallBack.logintime + "");
                    loginInfo.put("username", logincallBack.username + "");
                    loginInfo.put("sign", logincallBack.sign + "");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginInfo);


                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);

                }
            };
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        initListener();
        // Looks up showLogin on the class itself. If the lookup or the call fails, the exception
        // is printed and no login callback is sent.
        Class clazz = WancmsSDKManager.class;
        try {
            Method method = clazz.getMethod("showLogin", Context.class, OnLoginListener.class);

            method.invoke(WancmsSDKManager.getInstance(activity), activity, onLoginListener);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonObject) {
        // payModel is not used. All six values come from the JSON as strings, and money is passed
        // through unchanged.
        String roleid, money, serverid, productname, productdesc, attach;
        try {
            // Any missing key throws before showPay is reached, and the message is reported as
            // CallBack_PayFail.
            roleid = jsonObject.getString("roleid");
            money = jsonObject.getString("money");
            serverid = jsonObject.getString("serverid");
            productname = jsonObject.getString("productname");
            productdesc = jsonObject.getString("productdesc");
            attach = jsonObject.getString("attach");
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
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }


    }

    @Override
    public void showExitView(Activity activity) {
        WancmsSDKManager.getInstance(activity).showdialog();

    }

    @Override
    public boolean hasExitView() {
        // True because showExitView opens the SDK's own dialog.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {
        // Calls the same restart hook as onRestart, but without the isInit check.
        WancmsSDKManager.getInstance(activity).ReStartServer();
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        if (!isInit) {
            return;
        }
        // Only the show case acts; a hide request leaves the floating ball as it is.
        if (show) {
            initListener();
            //显示悬浮球
            WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
        }
    }

    @Override
    public void roleLogin(final Activity activity, RoleModel roleModel) {
        // Create, login and upgrade all send the same data, so the SDK is not told which event
        // occurred.
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleCreate(final Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    public void roleUpgrade(final Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel);
    }

    @Override
    protected void sendRoleInfo(final Activity activity, RoleModel roleModel) {
        String roleId = roleModel.roleId;
        String roleName = roleModel.roleName;
        String role_lv = roleModel.roleLevel;
        String serverId = roleModel.serverId;
        String serverName = roleModel.serverName;
        WancmsSDKManager.getInstance(activity).setRoleDate(activity,
                roleId,
                roleName,
                role_lv,
                serverId,
                serverName,
                null);
        // CallBack_CreatRole is reported after every upload, including login and upgrade, without
        // waiting for any SDK result.
        mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, "");
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "20220909";
    }

    @Override
    public String getChannelName() {
        return "shouzhiwan";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Releases the manager's resources when the activity is destroyed.
        WancmsSDKManager.getInstance(activity).recycle();
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
        // Skipped until init has run.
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
