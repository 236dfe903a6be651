/*
 * Adapts another channel SDK, reached through MCApiFactory.getMCApi(), to the common interfaces.
 * init starts the channel, registers the logout and real-name callbacks, and then reports start
 * success at once. Login, pay and role upload each pass their own callback, which turns the
 * channel's string or integer result codes into CallbackCode events on mPolyListener. Login keeps
 * its session data in loginParams and extra_param: a later login reuses loginParams, and every
 * charge reuses extra_param. A successful logout opens the channel login again straight away.
 * Several lifecycle hooks are empty, and two channel methods are called by reflection, so a
 * channel build without them only prints a stack trace.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RealNameAuthenticationCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.paysdk.utils.ScreenshotUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

/**
 * WanKe 渠道SDK
 */
public class SdkImplWanKe implements CommonInterface, IActivityCycle, IApplication {
    private final String TAG = "SdkImplWanKe";
    private PolyListener mPolyListener;
    private Activity mActivity;
    private String sdkUserId;
    /**
     * Set by each successful login and passed unchanged into every order in charge; it is null
     * until the first login succeeds.
     */
    private String extra_param;
    /** The login data of the channel's current session, reported again when login finds it. */
    private Map<String, String> loginParams;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        MCApiFactory.getMCApi().init(activity, true);//初始化
        // Both callbacks are fields set up when this object is built, so they already exist when
        // init hands them over; they read mPolyListener only when they fire.
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);//注销回调
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(authenticationCallback);//实名认证回调
        // Start success is reported as soon as these calls return; the channel init gives no
        // result back here.
        polyListener.onSuccess(CallbackCode.CallBack_Start, "");
    }

     //sdk登录回调
    private IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult resultInfo) {
            // Code 1 is success and -1 is failure; any other code is ignored and the host hears
            // nothing.
            int errCode = resultInfo.getmErrCode();
            switch (errCode) {
                case 1:
                    String uid = resultInfo.getAccountNo();
                    String token = resultInfo.getToken();
                    int ageStatus = resultInfo.getAgeStatus();
                    String birthday = resultInfo.getBirthday();
                    // Kept for charge, which attaches it to every later order.
                    SdkImplWanKe.this.extra_param=resultInfo.getExtra_param();
                    Log.w(TAG, "sdk登录成功,ageStatus = " + ageStatus + "， birthday = " + birthday);
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("token", token);
                    params.put("ageStatus", String.valueOf(ageStatus));
                    params.put("birthday", birthday);
                    // Stored before the report is sent, so a later login that finds the channel
                    // still logged in sends this same map again.
                    loginParams = params;
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, params);
                    break;
                case -1:
                    Log.e(TAG, "sdk登录回调：登录失败");
                    // The failure payload is the integer code itself, not a message.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, resultInfo.getmErrCode());
                    break;
                default:
                    break;
            }
        }
    };

    //sdk注销回调
    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String result) {
            // An empty or null result is dropped without telling the host.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if ("1".equals(result)) {
                Log.i(TAG, "sdk注销回调：注销成功");
                // After logout, the floating window is hidden and the login screen opens again
                // with the same loginCallback, so the next successful login reaches the host as a
                // new CallBack_Login.
                MCApiFactory.getMCApi().stopFloating(mActivity);
                MCApiFactory.getMCApi().startlogin(mActivity,loginCallback);
                // The host gets CallBack_LoginExit after the new login screen has already been
                // requested.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "");
            }
        }
    };

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Skips the login screen when the channel already has a session that this adapter logged
        // in, and reports that session.
        if (!MCApiFactory.getMCApi().isLogin() || loginParams == null) {
            // Reached when the channel has no session, or has one whose login this adapter never
            // saw, such as a session from an earlier process where loginParams was not yet set.
            MCApiFactory.getMCApi().startlogin(activity, loginCallback);
        } else {
            mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginParams);
        }
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Relogin only logs out; the logout callback then reopens the login screen, so the result
        // returns through loginCallback.
        MCApiFactory.getMCApi().loginout(activity);
    }
    //支付回调
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String errorcode) {
            // Empty codes are ignored; "0" is success, and any other string is passed to the host
            // as the failure payload.
            if (TextUtils.isEmpty(errorcode)) {
                return;
            }
            Log.w(TAG, errorcode);
            if ("0".equals(errorcode)) {
                Log.i(TAG, "sdk支付回调：支付成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
            } else {
                Log.e(TAG, "sdk支付回调：支付失败");
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, errorcode);
            }
        }
    };

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(payModel.productName);
        // String.valueOf turns a null description into the text "null", so only an empty string is
        // replaced by "0", and null is passed on as it is.
        orderInfo.setProductDesc(String.valueOf(payModel.productDes).equals("") ? "0" : payModel.productDes);
        orderInfo.setAmount(payModel.amount);
        orderInfo.setServerName(payModel.serverName);
        orderInfo.setGameServerId(payModel.serverId);
        orderInfo.setRoleName(payModel.roleName);
        orderInfo.setRoleId(payModel.roleId);
        orderInfo.setRoleLevel(payModel.roleLevel);
        orderInfo.setExtra_param(extra_param);
        try {
            // ExtendInfo is the only value taken from jsonData; all other order fields come from
            // PayModel.
            orderInfo.setExtendInfo(jsonData.getString("ExtendInfo"));
        } catch (JSONException e) {
            // A missing ExtendInfo does not stop the payment; "0" is sent instead.
            orderInfo.setExtendInfo("0");//扩展参数缺失
        }
        // The outcome comes back through payCallback.
        MCApiFactory.getMCApi().pay(activity, orderInfo, payCallback);
    }

    @Override
    public void showExitView(Activity activity) {
        MCApiFactory.getMCApi().exitDialog(activity, new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult result) {
                int resultCode = result.mResultCode;
                // -1 only logs and -2 quits; any other code does nothing.
                switch (resultCode) {
                    case -1:
                        Log.e(TAG, "退出回调:调⽤退出弹窗失败");
                        break;
                    case -2:
                        Log.i(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                        // Hides the floating window before the activity is finished and the
                        // process is ended with System.exit.
                        MCApiFactory.getMCApi().stopFloating(activity);
                        activity.finish();
                        System.exit(0);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //实名认证回调
    private RealNameAuthenticationCallback authenticationCallback = new RealNameAuthenticationCallback() {
        @Override
        public void authenticationResult(AuthenticationResult result) {
            // Age status and birthday are read from static fields of AuthenticationResult, not
            // from the argument; the argument is only forwarded to the host.
            int ageStatus = AuthenticationResult.AgeStatus;
            String birthday = AuthenticationResult.UserBirthday;
            // Only status 2 is reported; other statuses give no callback.
            if (ageStatus==2){
                    Log.i(TAG, "sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为：" + birthday);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Renzheng, result);
            }
        }
    };

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // Returns true because showExitView goes through the channel's exit dialog.
        return true;
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * All three role events send the same upload, and its result reaches the host through the
     * lambda in sendRoleInfo.
     */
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
        return "V9.5.8";
    }

    @Override
    public String getChannelName() {
        return "wanke";
    }

    @Override
    public void onDestroy(Activity activity) {
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        MCApiFactory.getMCApi().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        try {
            // getMethod finds only a public onPause(Activity); if the channel object lacks one,
            // the error is printed and the pause is skipped.
            Method method = MCApiFactory.getMCApi().getClass().getMethod("onPause", Activity.class);
            method.invoke(MCApiFactory.getMCApi(), activity);
            Logger.d("invoke sdk onPause method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Activity activity) {
        MCApiFactory.getMCApi().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Activity results go to the channel's screenshot helper, not to the main API object.
        ScreenshotUtils.getInstance().ActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreateApplication(Application context) {
        Class<?> mcApiClass = MCApiFactory.getMCApi().getClass();
        try {
            // Looked up by reflection like onPause; if the lookup or call fails, the channel gets
            // no application setup and a stack trace is printed.
            Method method = mcApiClass.getMethod("initApplication", Application.class);
            method.invoke(MCApiFactory.getMCApi(), context);
            Logger.d("invoke sdk initApplication method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    private void sendRoleInfo(final Activity activity, RoleModel roleModel) {
        RoleInfo roleInfo = new RoleInfo();
        // Only server, role and combat fields are uploaded; the vip, balance and party values of
        // RoleModel are not sent.
        roleInfo.setServerId(roleModel.serverId);
        roleInfo.setServerName(roleModel.serverName);
        roleInfo.setRoleName(roleModel.roleName);
        roleInfo.setRoleId(roleModel.roleId);
        roleInfo.setRoleLevel(roleModel.roleLevel);
        roleInfo.setRoleCombat(roleModel.fighting);

        // Each upload is reported to the host: "1" gives CallBack_Role, and anything else,
        // including null, gives CallBack_RoleFail, with the raw result as the payload.
        MCApiFactory.getMCApi().uploadRole(roleInfo, result -> {
            //result:1角色上报成功，其他为失败
            if ("1".equals(result)) {
                mPolyListener.onSuccess(CallbackCode.CallBack_Role, "" + result);
                Log.i(TAG, "sdk上传角色回调：上传角色成功");
            } else {
                mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail, "" + result);
                Log.e(TAG, "sdk上传角色回调：上传角色失败");
            }
        });
    }
}
