/*
 * Adapts the channel SDK for another channel by reusing SdkImplLingMi and replacing only init and
 * login, along with the channel name and version. init reflectively calls init(Context), installs
 * the inherited failReportingLoginCallback through setLoginCallback, and registers a logout
 * callback that relaunches login and a real-name callback that reports adult players' birthdays,
 * then reports CallBack_Start. login, unlike the surrounding init code, turns each reflection
 * failure into a CallBack_LoginFail event.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.AuthenticationResult;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.RealNameAuthenticationCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

/**
 * 57huyu渠道
 * 
 * 
 */
public class SdkImpl57Huyu2 extends SdkImplLingMi {

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "57huyu";
    }

    /**
     * Activity and listener go into fields inherited from SdkImplLingMi before any SDK call,
     * because the callbacks read mPolyListener later. CallBack_Start is sent synchronously at the
     * end whether or not the reflective init or setLoginCallback failed.
     */
    @Override
    public void init(final Activity activity, InitModel initModel,
                     PolyListener polyListener) {
        this.mActivity = activity;
        mPolyListener = polyListener;


        // 初始化游戏
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi().getClass();
        Method initMethod = null;
        try {
            // This SDK build's init takes only a Context, so the activity is the sole argument.
            initMethod = mcApiClass.getMethod("init", Context.class);
            initMethod.invoke(MCApiFactory.getMCApi(), activity);
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        final Class<? extends Object> loginApiClass = MCApiFactory.getMCApi().getClass();
        Method setLoginCallbackMethod = null;
        try {
            setLoginCallbackMethod = loginApiClass.getMethod("setLoginCallback", IGPUserObsv.class);
            // failReportingLoginCallback comes from SdkImplLingMi, which decides how login results reach the
            // listener.
            setLoginCallbackMethod.invoke(MCApiFactory.getMCApi(), failReportingLoginCallback);
            Logger.d("invoke sdk new login method end");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // 注销接口
        MCApiFactory.getMCApi().initLogoutCallback(new LogoutCallback() {

            @Override
            public void logoutResult(String result) {
                // Empty or null results are dropped; "1" hides the floating button on the activity
                // captured from init and relaunches login, anything else is only logged, and the
                // listener hears of neither outcome.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                if ("1".equals(result)) { // 注销
                    Logger.d("注销成功");

                    MCApiFactory.getMCApi().stopFloating(activity);
                    // 重新拉起登录
                    final Class<? extends Object> loginApiClass = MCApiFactory.getMCApi().getClass();
                    Method startLoginMethod = null;
                    try {
                        startLoginMethod = loginApiClass.getMethod("startlogin",
                                Activity.class);
                        startLoginMethod.invoke(MCApiFactory.getMCApi(), activity);
                        Logger.d("invoke sdk new login method end");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("ContentValues", "注销失败");
                }
            }
        });

        // 实名认证接口
        MCApiFactory.getMCApi().initRealNameAuthenticationCallback(
                new RealNameAuthenticationCallback() {

                    @Override
                    public void authenticationResult(
                            AuthenticationResult authenticationResult) {
                        // 用户年龄类型
                        int ageStatus = AuthenticationResult.AgeStatus;
                        // 用户生日
                        String birthday = AuthenticationResult.UserBirthday;
                        // 玩家在sdk内完成了实名认证，而且年龄已满18岁，现在游戏可以对该玩家解除相关防沉迷限制
                        if (ageStatus == 2) {
                            Logger.d("sdk实名认证回调：成功在sdk内进行了实名认证，且已满18周岁，现在游戏可以对该玩家解除相关防沉迷限制,该玩家生日为："
                                    + birthday);
                            Map<String,String> map =new HashMap<String,String>();
                            map.put("birthday",birthday);
                            mPolyListener.onSuccess(
                                    CallbackCode.CallBack_Renzheng, map);
                        }
                    }
                });

        polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
    }

    /**
     * Starts login with the stored mActivity, not the activity argument. The real result arrives
     * later through the inherited login callback; only lookup or invocation failures are reported
     * here, as CallBack_LoginFail with the exception text.
     */
    @Override
    public void login(Activity activity, LoginModel loginModel) {
        Logger.d("invoke sdk new login method start...");
        final Class<? extends Object> mcApiClass = MCApiFactory.getMCApi()
                .getClass();
        Method startLoginMethod = null;
        try {
            startLoginMethod = mcApiClass.getMethod("startlogin",
                    Activity.class);
            startLoginMethod.invoke(MCApiFactory.getMCApi(), mActivity);
            Logger.d("invoke sdk new login method end");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, e.toString());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, e.toString());
        }
    }

}
