/*
 * Adapts a second channel SDK, driven through static KyzhLib calls, to the same CommonInterface
 * contract. init reads three keys from the init map and starts the library. Its success callback
 * sets isInit, which controlFlow checks before forwarding a resume. Login and account switching
 * send a uid/token map to the listener after binding the floating view to the activity saved
 * earlier, so privateauthorization or init must run first. Payment and role reports are sent to
 * the library, but their callbacks do not call the PolyListener.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;

import com.kyzh.sdk.init.KyzhLib;
import com.kyzh.sdk.listener.AccountListener;
import com.kyzh.sdk.listener.ChangeAccountListener;
import com.kyzh.sdk.listener.LogoutListener;
import com.kyzh.sdk.listener.PayListener;
import com.kyzh.sdk.listener.PushRoleListener;
import com.kyzh.sdk.listener.initListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

/**
 * 渠道接入实现
 * 接口说明见CommonInterface
 */
public class SdkImplXiaoBingGame implements CommonInterface {
    /**
     * Shared by every callback; replaced each time privateauthorization or init runs.
     */
    private PolyListener mPolyListener;
    /**
     * Set by privateauthorization or init; login and reLogin bind the floating view to this
     * activity, not to the one they receive.
     */
    private Activity mActivity;
    private String sdkUserId;

    /**
     * 渠道平台授权
     *
     * @param act
     * @param listener
     */
    @Override
    public void privateauthorization(Activity act, PolyListener listener) {
        mPolyListener = listener;
        mActivity = act;

        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    /**
     * Set true only by the init success callback and never reset; controlFlow forwards a resume
     * only while it is true.
     */
    private boolean isInit;

    /**
     * 渠道平台初始化
     */
    @Override
    public void init(Activity activity, InitModel model, final PolyListener listener) {
        mPolyListener = listener;
        mActivity = activity;
        // 从填写的参数中获取初始化需要的参数
        if (model.initMaps != null) {
            // Keys are uppercase; a missing key gives null, which is passed to the library as is.
            String APPID = model.initMaps.get("APP_ID");
            String LOGIN_KEY = model.initMaps.get("LOGIN_KEY");
            String PAY_KEY = model.initMaps.get("PAY_KEY");

            KyzhLib.init(activity, APPID, LOGIN_KEY, PAY_KEY, true,
                    new initListener() {
                        @Override
                        public void success() {
                            Logger.d("SDK初始化回调：初始化成功");
                            isInit = true;
                            mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                        }

                        @Override
                        public void error() {
                            Logger.e("SDK初始化回调：初始化失败");
                            // Failure reaches the listener through onSuccess as CallBack_StartFail
                            // with a fixed message.
                            mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
                        }
                    });
        } else {
            // Without an init map the library is never started, so isInit stays false and failure
            // is reported at once.
            listener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
        }
    }

    /**
     * 渠道平台账号登陆
     */
    @Override
    public void login(Activity activity, LoginModel model) {
        KyzhLib.startLoginDialog(false, new AccountListener() {
            @Override
            public void error(String message) {
                Logger.d("SDK登录回调：登录失败");
                // The library's error message is dropped, and a fixed text is reported instead.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "登录失败");
            }

            @Override
            public void success(String token, String uid) {
                Map<String, String> loginMaps = new HashMap<>();
                loginMaps.clear();
                loginMaps.put("uid", uid);
                loginMaps.put("token", token);
                Logger.d("SDK登录回调：登录成功");
                // The floating view is bound to the saved mActivity before the listener hears of
                // the login.
                KyzhLib.bindFloatView(mActivity);
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginMaps);
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {
    }

    /**
     * 判断是否有退出框,有退出框的返回true.否则返回false
     */
    @Override
    public boolean hasExitView() {
        return false;
    }

    /**
     * 打开实名认证页面
     *
     * @param activity
     */
    @Override
    public void openRealNamePage(Activity activity) {

    }

    /**
     * 统计sdk设置是否为debug模式
     *
     * @param isDebug
     */
    @Override
    public void setDebug(boolean isDebug) {

    }

    /**
     * 展示个人中心,有个人中心的返回true,否则返回false
     *
     * @param activity
     */
    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    /**
     * 渠道平台切换账号
     */
    @Override
    public void reLogin(Activity activity, LoginModel model) {
        // A successful switch reports two events in order: CallBack_LoginExit, then CallBack_Login
        // with the new uid and token.
        KyzhLib.changeAccount(true, new ChangeAccountListener() {
            @Override
            public void success(String token, String uid) {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "注销成功");
                Map<String, String> loginMaps = new HashMap<>();
                loginMaps.clear();
                loginMaps.put("uid", uid);
                loginMaps.put("token", token);
                Logger.d("SDK登录回调：登录成功");
                KyzhLib.bindFloatView(mActivity);
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginMaps);
            }

            @Override
            public void error(String error) {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "登录失败");
            }
        });
    }

    /**
     * 渠道平台支付
     */
    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject cpinfoJson) {
        try {
            // If any of the four keys is missing, JSONException is thrown before startPay, so no
            // payment starts. The exception is only printed, and the listener gets nothing.
            String cporderid = cpinfoJson.getString("cporderid");
            String serverid = cpinfoJson.getString("serverid");
            String pay_money = cpinfoJson.getString("pay_money");
            String extinfo = cpinfoJson.getString("extinfo");
            // pay_money goes to the library as the raw string, with no parsing.
            KyzhLib.startPay(activity, cporderid, serverid, pay_money, extinfo, new PayListener() {
                @Override
                public void success(String msg) {

                }

                @Override
                public void error(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道平台角色登录信息
     */
    @Override
    public void roleLogin(Activity activity, RoleModel roleInfo) {
        // Role login, creation and upgrade all send identical data, because the library call takes
        // no event type.
        sendRoleInfo(activity, roleInfo);
    }

    /**
     * 上传角色信息
     *
     * @param role_info  需要提交的游戏角色信息
     */
    private void sendRoleInfo(Activity activity, RoleModel role_info) {
        // Every field is passed as a string; the model's fighting value is sent as power.
        String role_name = role_info.roleName;
        String charid = role_info.roleId;
        String level = role_info.roleLevel;
        String power = role_info.fighting;
        String serverid = role_info.serverId;
        String servername = role_info.serverName;
        KyzhLib.pushRoleInfo(role_name, charid, level, power, serverid, servername, new PushRoleListener() {
            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 渠道平台角色创建信息
     */
    @Override
    public void roleCreate(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    /**
     * 渠道平台角色升级信息
     */
    @Override
    public void roleUpgrade(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity, roleInfo);
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        // Forwards a resume only when showing and after a successful init; isShow false does
        // nothing.
        if (isShow && isInit) {
            KyzhLib.onResume(activity, new LogoutListener() {
                @Override
                public void success() {
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String user_id) {
        sdkUserId = user_id;
    }

    @Override
    public String getChannelVersion() {
        //返回sdk版本号
        return "1.0";
    }

    @Override
    public String getChannelName() {
        //返回渠道名
        return "xiaobinggame";
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
