/*
 * Adapts the game's CommonInterface, activity-lifecycle and application hooks onto one channel SDK
 * reached through MCApiFactory.getMCApi(). init stores the activity and listener, then registers
 * an init observer built as a dynamic proxy, a login observer and a logout callback, and SDK
 * results flow back to PolyListener as CallbackCode events. Login state is shared through
 * sdkUserId, isLogin and extra_param: a successful login sets all three, logout clears isLogin,
 * charge forwards extra_param into each order, and controlFlow checks isLogin. Many SDK methods
 * are called by reflection, and a failed lookup or invocation there is only printed, so execution
 * continues as if it had worked.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPSDKInitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
 * 52uyx2渠道
 * 
 */

public class SdkImpl52Uyx2 implements CommonInterface, IActivityCycle, IApplication {

    /**
     * Activity stored by privateauthorization and init; the SDK callbacks below use this field
     * rather than an activity passed to a later call.
     */
    protected Activity mActivity;

    /**
     * Listener for the CallbackCode events; set by privateauthorization and init and used without
     * a null check inside the SDK callbacks, so one of those must run before any callback fires.
     */
    protected PolyListener mPolyListener;
    /**
     * Account number from the last successful login; logout does not clear it, and setUserId can
     * overwrite it.
     */
    protected String sdkUserId;
    protected boolean isLogin;
    /**
     * Extra parameter from the last successful login; charge copies it into every OrderInfo, so it
     * is null in orders placed before any login.
     */
    private String extra_param;

    // 通过动态代理实现 IGPSDKInitObsv，初始化完成后拉起登录
    class MyIGPSDKInitObsv implements InvocationHandler{


        /**
         * Receives every call made on the proxy; only onInitFinish does anything, reflectively
         * calling startlogin(Context) with mActivity and then reporting CallBack_Start, while a
         * call to any other method just returns the proxy.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("onInitFinish")) {
                final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
                Method startLoginMethod;
                try {
                    startLoginMethod = mcApiClass.getMethod("startlogin", Context.class);
                    startLoginMethod.invoke(MCApiFactory.getMCApi(), mActivity);
                    Logger.d("invoke sdk getMCApi method end");
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();

                }

                // Sent even when the startlogin lookup or call failed, since the catch above only
                // prints the trace.
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");                        //初始化成功回调

                Logger.e("初始化成功");
            }
            return proxy;
        }
    }

    /**
     * Only stores the activity and listener and reports success; no SDK call is made.
     */
    @Override

    public void privateauthorization(final Activity activity,
                                     final PolyListener polyListener) {
        this.mPolyListener=polyListener;
        this.mActivity = activity;

        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"授权成功");//直接返回授权成功


    }
    /**
     * Wires the SDK in a fixed order: reflective init(Context, boolean, IGPSDKInitObsv) with the
     * proxied observer, then setLoginCallback with loginCallback, then the logout callback, and
     * last a synchronous CallBack_Start. That last report does not wait for onInitFinish, so the
     * listener can get CallBack_Start here and again from the proxy.
     */
    @Override
    public void init(Activity activity, InitModel initModel,
            PolyListener polyListener) {

        this.mActivity = activity;
        this.mPolyListener = polyListener;

        // 初始化
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
        Method initMethod = null;
        try {
            initMethod = mcApiClass.getMethod("init", Context.class, boolean.class, IGPSDKInitObsv.class);
            InvocationHandler initHandler=  new MyIGPSDKInitObsv();
           // The proxy implements IGPSDKInitObsv at runtime, routing each of its method calls to
           // MyIGPSDKInitObsv.invoke.
           Object initObserver = Proxy.newProxyInstance(SdkImpl52Uyx2.class.getClassLoader(),new Class[]{IGPSDKInitObsv.class},initHandler);

            initMethod.invoke(MCApiFactory.getMCApi(),  mActivity,true,  initObserver);
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();

        }

        // 登录回调
        try {
            // If this lookup or call fails, login results never reach loginCallback, and nothing
            // about it is reported to the listener.
            Method method = mcApiClass.getMethod("setLoginCallback", IGPUserObsv.class);
            method.invoke(MCApiFactory.getMCApi(),loginCallback);
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();

        }


        // 注销回调
        MCApiFactory.getMCApi().initLogoutCallback(new LogoutCallback() {

            @Override
            public void logoutResult(String result) {
                // Only the exact string "1" counts as a logged-out result; null, empty or any
                // other value takes the failure branch.
                if ("1".equals(result)) { // 注销
                    Log.i("ContentValues", "sdk注销回调：注销成功");
                    MCApiFactory.getMCApi().stopFloating(mActivity);
                    isLogin = false;
                        // Login is relaunched at once with startlogin(Activity);
                        // CallBack_LoginExit is reported afterwards whether or not that reflective
                        // call worked.
                        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi()
                                .getClass();

                        Method method = null;
                        try {
                            method = mcApiClass.getMethod("startlogin",Activity.class);
                            method.invoke(MCApiFactory.getMCApi(), mActivity);
                            Logger.d("invoke sdk init method end");
                        }   catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                            e.printStackTrace();
                    }


                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
                } else {
                    Log.e("ContentValues", "sdk注销回调：注销失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "");
                }
            }
        });

        polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
    }
    /**
     * Maps the SDK error code: -1 (cancel) only hides the floating button, 0 (failure) and any
     * unlisted code are dropped, and 1 (success) records account, token and extra parameter before
     * notifying. No cancel or failure event reaches the listener from here.
     */
    IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {


            switch (gpUserResult.getmErrCode()) {
                case -1: // 取消登录
                    MCApiFactory.getMCApi().stopFloating(mActivity);

                    break;
                case 0: // 失败
                    break;
                case 1: // 成功
                    sdkUserId = gpUserResult.getAccountNo(); //登录后获得的用户账号

                    String token = gpUserResult.getToken(); //登录后获得的用户token

                    extra_param = gpUserResult.getExtra_param();

                    // Login payload with keys "uid" and "token", e.g. {uid: account number, token:
                    // SDK token}.
                    Map<String, String> map = new HashMap<String, String>();

                    map.clear();

                    map.put("uid", sdkUserId);

                    map.put("token", token);

                    // Set here and cleared by a successful logout. controlFlow ignores
                    // floating-button requests while no login holds.
                    isLogin = true;
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map); //回调登录结果
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * Ignores loginModel and reflectively calls startlogin with the given activity; the result
     * arrives later in loginCallback, and a reflection failure only prints, so the listener gets
     * no login-failure event.
     */
    @Override

    public void login(Activity activity, LoginModel loginModel) {


        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi()
                .getClass();

        Method startLoginMethod = null;
        try {
            startLoginMethod = mcApiClass.getMethod("startlogin",Activity.class);
            startLoginMethod.invoke(MCApiFactory.getMCApi(), activity);
            Logger.d("invoke sdk init method end");
        }   catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            //抛异常也会继续执行
        }

    }



    /**
     * Only calls the SDK's loginout; the model is unused and nothing is reported to the listener
     * here.
     */
    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        MCApiFactory.getMCApi().loginout(activity);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {


        // Empty or null results are dropped without notice; exactly "0" is success, and every
        // other value, e.g. "1", becomes CallBack_PayFail.
        PayCallback payCallback = new PayCallback() {
            @Override
            public void callback(String result) {

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                Log.w("ContentValues", result);
                if ("0".equals(result)) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "支付成功");
                } else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "支付失败");
                }
            }
        };
        // 拼接订单数据
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductName(payModel.productName);//商品名称
        // An empty or null description is sent as "0".
        orderInfo.setProductDesc(TextUtils.isEmpty(payModel.productDes) ? "0" : payModel.productDes);//商品描述
        orderInfo.setAmount(payModel.amount);   //支付金额
        orderInfo.setServerName(payModel.serverName);
        orderInfo.setGameServerId(payModel.serverId);
        orderInfo.setRoleName(payModel.roleName);
        orderInfo.setRoleId(payModel.roleId);
        orderInfo.setRoleLevel(payModel.roleLevel);
        orderInfo.setExtra_param(extra_param); // login方法回调返回了extra_param
        try {
            // Needs an "ExtendInfo" key in jsonData; when it is absent the JSONException is
            // printed and the order is still sent without extend info.
            orderInfo.setExtendInfo(jsonData.getString("ExtendInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MCApiFactory.getMCApi().pay(activity, orderInfo, payCallback);
    }

    /**
     * true tells the caller that exit goes through showExitView and the SDK's dialog.
     */
    @Override
    public boolean hasExitView() {
        return true;
    }

    @Override
    public void showExitView(final Activity activity) {

        MCApiFactory.getMCApi().exitDialog(activity, new IGPExitObsv() {
            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                // Only result code -2 ends the app: floating button hidden, activity finished,
                // then the process stopped with System.exit(0); any other code leaves the app
                // running.
                if (gpExitResult.mResultCode == -2) {
                    MCApiFactory.getMCApi().stopFloating(activity);
                    activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void controlFlow(final Activity activity, boolean isShow) {
        // Until a login succeeds, and after a logout, both showing and hiding the floating button
        // are skipped.
        if (!isLogin) {
            return;
        }

        // Uses the activity passed in here, not mActivity.
        if (isShow) {
            MCApiFactory.getMCApi().startFloating(activity);
        } else {
            MCApiFactory.getMCApi().stopFloating(activity);
        }

    }

    /**
     * Role events share sendRoleInfo and differ only by type code: create 1, login 2, upgrade 3.
     */
    @Override
    public void roleLogin(final Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel, 2);
    }

    @Override
    public void roleCreate(final Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel, 1);
    }

    @Override
    public void roleUpgrade(final Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel, 3);
    }

    /**
     * Copies the role fields into a RoleInfo, sending fighting as the combat value, and uploads
     * it. type only appears in the log text, so the listener receives just CallBack_Role or
     * CallBack_RoleFail plus the raw result string.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleModel, final int type) {
        RoleInfo userInfo = new RoleInfo();
        userInfo.setServerName(roleModel.serverName);
        userInfo.setServerId(roleModel.serverId);
        userInfo.setRoleName(roleModel.roleName);
        userInfo.setRoleId(roleModel.roleId);
        userInfo.setRoleLevel(roleModel.roleLevel);
        userInfo.setRoleCombat(roleModel.fighting);

        MCApiFactory.getMCApi().uploadRole(userInfo, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(String result) {
                // Only "1" is success; anything else is a failure, and "" + result turns a null
                // result into the string "null".
                if ("1".equals(result)) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_Role, "" + result);
                    Logger.i("ContentValues", "sdk上传\u2ec6\u2f8a回调：上传\u2ec6\u2f8a成功"+type);
                }
                else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail, "" + result);
                    Logger.i("ContentValues", "sdk上传\u2ec6\u2f8a回调：上传\u2ec6\u2f8a失败"+type);
                }
            }
        });
    }



    /**
     * Returns the last login's account, or a value set later by setUserId; null if neither
     * happened.
     */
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
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "52uyx2";
    }

    /**
     * Hides the floating button for this activity before passing onDestroy on to the SDK.
     */
    @Override
    public void onDestroy(Activity activity) {

        MCApiFactory.getMCApi().stopFloating(activity);   //关闭悬浮按钮
        MCApiFactory.getMCApi().onDestroy();

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    /**
     * Looked up by reflection as onResume(Activity); if the SDK lacks it, the trace is printed and
     * the resume event is skipped.
     */
    @Override
    public void onResume(Activity activity) {
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
        Method onResumeMethod = null;
        try {
            onResumeMethod = mcApiClass.getMethod("onResume", Activity.class);
            onResumeMethod.invoke(MCApiFactory.getMCApi(), activity);
            Logger.d("invoke sdk onResume method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            //抛异常也会继续执行
        }

    }

    /**
     * Same reflective pattern as onResume, with onPause(Activity).
     */
    @Override
    public void onPause(Activity activity) {
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
        Method onPauseMethod = null;
        try {
            onPauseMethod = mcApiClass.getMethod("onPause", Activity.class);
            onPauseMethod.invoke(MCApiFactory.getMCApi(), activity);
            Logger.d("invoke sdk onPause method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
            //抛异常也会继续执行
        }

    }

    /**
     * Called directly, not by reflection, so the SDK type must declare onStop(Activity) at compile
     * time.
     */
    @Override
    public void onStop(final Activity activity) {
        MCApiFactory.getMCApi().onStop(activity);
    }

    /**
     * Forwards only requestCode, resultCode and data; the activity argument is not passed to the
     * SDK.
     */
    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, Intent data) {
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi()
                .getClass();

        Method onActivityResultMethod = null;
        try {
            onActivityResultMethod = mcApiClass.getMethod("onActivityResult", int.class,int.class,Intent.class);
            onActivityResultMethod.invoke(MCApiFactory.getMCApi(), requestCode,resultCode,data);
            Logger.d("invoke sdk onActivityResult method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Reflectively passes the Application to the SDK's initApplication; a missing method or a
     * failed call is printed and ignored.
     */
    @Override
    public void onCreateApplication(final Application context) {
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
        Method initApplicationMethod = null;
        try {
            initApplicationMethod = mcApiClass.getMethod("initApplication", Application.class);
            initApplicationMethod.invoke(MCApiFactory.getMCApi(), context);
            Logger.d("invoke sdk initApplication method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void attachBaseContext(Application context, Context base) {

    }
}
