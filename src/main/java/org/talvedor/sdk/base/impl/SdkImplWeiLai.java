/*
 * Adapts a channel SDK to the shared CommonInterface and activity-lifecycle contract. init
 * resolves the app id and client key, gets the SDK proxy, registers a logout listener and starts
 * SDK initialisation; login, pay, role reporting and lifecycle forwarding all use the zhongTuiSdk
 * field that init sets, so init must run first. Every SDK callback, success or failure, goes to
 * the saved PolyListener through onSuccess, and a CallbackCode tells the outcomes apart. Setters
 * that take primitive int or float arguments are reached by reflection, with values parsed from
 * strings in the request data or the role model.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;

import com.zhongtui.sdk.ZhongTuiSdk;
import com.zhongtui.sdk.ZhongTuiSdkFactory;
import com.zhongtui.sdk.bean.PayParams;
import com.zhongtui.sdk.bean.RoleInfo;
import com.zhongtui.sdk.callback.InitCallback;
import com.zhongtui.sdk.callback.LoginCallback;
import com.zhongtui.sdk.callback.PayCallback;
import com.zhongtui.sdk.listener.OnSdkLogoutListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplWeiLai implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult {
    /**
     * Replaced on each privateauthorization or init call. The anonymous SDK callbacks read this
     * field when they fire, so they report to the latest listener, not to the one current when
     * they were registered.
     */
    private PolyListener mPolyListener;
    /**
     * Set by privateauthorization or init; onRequestPermissionsResult hands this saved activity to
     * the SDK because that callback receives none.
     */
    private Activity mActivity;
    /**
     * Read and written only through getUserId and setUserId; the login callback does not set it.
     */
    private String sdkUserId;
    //渠道平台AppID
    protected String appId = null;
    //渠道平台ClientKey
    protected String clientKey = null;
    //SDK全局实例
    private ZhongTuiSdk zhongTuiSdk;

    /**
     * 模拟授权
     */
    @Override
    public void privateauthorization(Activity act, PolyListener listener) {
        mPolyListener = listener;
        mActivity = act;
        // Reports success at once, without calling the channel SDK.
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    /**
     * 渠道平台初始化
     */
    @Override
    public void init(Activity activity, InitModel model, final PolyListener listener) {
        mPolyListener = listener;
        mActivity = activity;
        // 从填写的参数中获取初始化需要的参数
        if (model.initMaps != null) {
            // Keys here are lowercase; a key present with a null value still leaves the field null
            // and triggers the meta-data fallback below.
            if (model.initMaps.containsKey("appid")) {
                appId = model.initMaps.get("appid");
            }
            if (model.initMaps.containsKey("clientkey")) {
                clientKey = model.initMaps.get("clientkey");
            }
        }
        // 参数不全时从meta-data中读取
        if (appId == null || clientKey == null) {
            // If either value is still missing, both are re-read from manifest meta-data,
            // overwriting one that the init map did supply. The fields are never cleared, so
            // values from an earlier init call carry over into a later one.
            appId = MetaDataUtil.getMetaDataValue(activity, "AppID");
            clientKey = MetaDataUtil.getMetaDataValue(activity, "ClientKey");
        }
        //获取ZhongTuiSdk实例
        zhongTuiSdk = (ZhongTuiSdk) ZhongTuiSdkFactory.getSdkProxyInstance();
        //  注册登出接口
        zhongTuiSdk.registerSdkLogoutListener(new OnSdkLogoutListener() {
            /**
             * sdk注销后由sdk调用此接口通知调用层
             **/
            public void onSdkLogout() {
                Logger.d("sdk注销回调：注销成功");
                // Logout is reported through onSuccess with CallBack_LoginExit.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "注销成功");
            }
        });
        /**
         * 初始化ZhongTuiSDK
         * 1.传AppId（游戏id）和ClientKey（游戏密钥）
         * 2.onInitSucceed()初始化成功，onInitFailed(String s)初始化失败（回调中传入了初始化错误信息）
         **/
        zhongTuiSdk.init(activity, appId, clientKey, new InitCallback() {
            public void onInitSucceed() {
                //初始化成功，通知游戏
                Logger.d("sdk初始化回调：初始化成功");
                // Initialisation success reaches the listener as CallBack_Start.
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
            }

            public void onInitFailed(String msg) {
                Logger.d("sdk初始化回调：初始化失败");
                // Failure is delivered through onSuccess too; the code CallBack_StartFail marks it
                // and msg carries the channel's error text.
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
            }
        });
    }

    /**
     * 渠道平台账号登陆
     */
    @Override
    public void login(Activity activity, LoginModel model) {
        // Precondition: init must have run, because zhongTuiSdk is assigned only there.
        zhongTuiSdk.login(activity, new LoginCallback() {
            /**
             * 登录成功之后，sdk回调此接口，传入usId和token
             **/
            public void onLoginSucceed(String usId, String token) {
                // The success payload is a map with keys "userID" and "token", not a string
                // message.
                Map<String, String> loginMaps = new HashMap<>();
                loginMaps.put("userID", usId);
                loginMaps.put("token", token);
                Logger.d("sdk登录回调：登录成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginMaps);
            }

            /**
             * 当玩家登录失败后sdk回调此接口通知调用层
             **/
            public void onLoginFailed(String msg) {
                //登陆失败，在此通知游戏
                Logger.d("sdk登录回调：登录失败");
                // Login failure also goes through onSuccess, as CallBack_LoginFail with the SDK's
                // message.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, msg);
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
        // Always false, and showExitView does nothing in this channel.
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
        // Always false; no personal centre is opened.
        return false;
    }

    /**
     * 渠道平台切换账号
     */
    @Override
    public void reLogin(Activity activity, LoginModel model) {
        //重新登录
        login(activity, model);
    }

    /**
     * 渠道平台支付
     */
    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject cpinfoJson) {
        // 单次充值
        final PayParams payParams = new PayParams();
        // Any missing string key throws JSONException, which skips every later step including pay,
        // so no payment is started; it is reported as a payment failure.
        try {
            //扩展参数
            payParams.setExtension(cpinfoJson.getString("extension"));
            //商品ID
            payParams.setProductID(cpinfoJson.getString("productid"));
            //商品名称
            payParams.setProductNAME(cpinfoJson.getString("productname"));
            //玩家角色ID
            payParams.setRoleID(cpinfoJson.getString("roleid"));
            //玩家角色名称
            payParams.setRoleNAME(cpinfoJson.getString("rolename"));
            //服务器名称 
            payParams.setServerNAME(cpinfoJson.getString("servername"));

            // Server ID is set by reflection through an int setter. If the setter lookup or invoke
            // fails, the stack trace is printed and payment continues without a server ID.
            // Example: "serverid" of "12" is parsed to 12 and passed in; a non-numeric string
            // throws NumberFormatException out of charge.
            try {
                Class[] paramTypeArray = new Class[1];
                paramTypeArray[0] = int.class;
                Method method = PayParams.class.getMethod("setServerID", paramTypeArray);
                int serverid = Integer.parseInt(cpinfoJson.getString("serverid"));
                method.invoke(payParams, serverid);
                Logger.d("invoke sdk init method end");
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            // Same pattern for the amount, parsed as a float: "6.00" becomes 6.0f. A reflection
            // failure only prints and leaves the amount unset.
            try {
                Class[] paramTypeArray = new Class[1];
                paramTypeArray[0] = float.class;
                Method method = PayParams.class.getMethod("setAmount", paramTypeArray);
                float amount = Float.parseFloat(cpinfoJson.getString("amount"));
                method.invoke(payParams, amount);
                Logger.d("invoke sdk init method end");
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            /**
             * 调用SDK支付，传入PayParams（支付信息）对象
             * onPaySuccess()支付成功，onPayFail(String s)支付失败（回调中传入了支付失败错误信息）
             **/
            zhongTuiSdk.pay(activity, payParams, new PayCallback() {
                public void onPaySuccess() {
                    Logger.d("sdk支付回调：支付成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "支付成功");
                }

                public void onPayFail(String msg) {
                    Logger.d("sdk支付回调：支付失败");
                    // Payment failure also arrives through onSuccess, distinguished by
                    // CallBack_PayFail and the SDK's message.
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }

    /**
     * 上传角色信息
     *
     * @param roleInfo    需要提交的游戏角色信息
     * @param opt         数据类型 0.创建 1.升级 2.登录
     */
    private void sendRoleInfo(Activity activity, RoleModel roleInfo, int opt) {
        // 提交游戏服务器、角色等信息
        RoleInfo roleinfo = new RoleInfo();
        //设置游戏角色ID
        roleinfo.setRoleID(roleInfo.roleId);
        //设置游戏角色名称
        roleinfo.setRoleNAME(roleInfo.roleName);
        //设置游戏服务器名称
        roleinfo.setServerNAME(roleInfo.serverName);
        // vipLevel and roleCreateTime pass from the model unchanged.
        roleinfo.setVipLevel(roleInfo.vipLevel);
        roleinfo.setRoleCreateTime(roleInfo.roleCreateTime);
        // Level-up time is the current time in whole seconds for every opt, e.g. 123456789 ms
        // becomes "123456".
        roleinfo.setRoleLevelUpTime(String.valueOf(System.currentTimeMillis() / 1000));
        //设置用户名称
        roleinfo.setUserNAME(roleInfo.uname);
        // Each reflective setter below sits in its own try. A failing one prints its stack trace
        // and leaves that field unset, while the rest still run and the data is still submitted.
        try {
            //设置数据类型
            Class[] paramTypeArray = new Class[1];
            paramTypeArray[0] = int.class;
            Method method = RoleInfo.class.getMethod("setDataType", paramTypeArray);
            method.invoke(roleinfo, opt);
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        //设置角色等级
        try {
            Class[] paramTypeArray = new Class[1];
            paramTypeArray[0] = int.class;
            Method method = RoleInfo.class.getMethod("setRoleLevel", paramTypeArray);
            // roleLevel is a string in the model and must parse as an int, e.g. "15" becomes 15.
            method.invoke(roleinfo, Integer.parseInt(roleInfo.roleLevel));
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        //设置玩家余额
        try {
            Class[] paramTypeArray = new Class[1];
            paramTypeArray[0] = int.class;
            Method method = RoleInfo.class.getMethod("setMoneyNum", paramTypeArray);
            // Balance is always reported as 0, not read from the model.
            method.invoke(roleinfo, 0);
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        //设置游戏服务器ID
        try {
            Class[] paramTypeArray = new Class[1];
            paramTypeArray[0] = int.class;
            Method method = RoleInfo.class.getMethod("setServerID", paramTypeArray);
            // serverId is a string in the model, parsed to int like roleLevel.
            method.invoke(roleinfo, Integer.parseInt(roleInfo.serverId));
            Logger.d("invoke sdk init method end");
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        //提交角色信息
        zhongTuiSdk.submitExtraData(roleinfo);
        //提交完成后，不需要处理结果
    }

    /**
     * 渠道平台角色登录信息
     */
    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        // opt 2 marks a role login in sendRoleInfo's data-type codes.
        sendRoleInfo(activity, roleModel, 2);
    }

    /**
     * 渠道平台角色创建信息
     */
    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        // opt 0 marks role creation.
        sendRoleInfo(activity, roleModel, 0);
    }

    /**
     * 渠道平台角色升级信息
     */
    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        // opt 1 marks a level-up.
        sendRoleInfo(activity, roleModel, 1);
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
        return "20221014";
    }

    @Override
    public String getChannelName() {
        //返回渠道名
        return "weilai";
    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {

    }

    /**
     * 渠道平台销毁
     */
    @Override
    public void onDestroy(Activity activity) {
        // 通知SDK销毁
        zhongTuiSdk.onDestroy();
    }


    /**
     * 渠道平台重启
     */
    @Override
    public void onRestart(Activity activity) {
        // 在activity的onRestart中通知SDK
        zhongTuiSdk.onRestart(activity);
    }


    /**
     * No-op: activity results are not passed to the SDK.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * 渠道平台停止
     */
    @Override
    public void onStop(Activity activity) {
        // 在activity的onStop中通知SDK
        zhongTuiSdk.onStop();
    }


    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Only requestCode and permissions are forwarded, together with the activity saved at
     * authorisation or init; grantResults is not passed on.
     */
    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        // 将权限申请结果通知SDK
        zhongTuiSdk.onRequestPermissionsResult(mActivity, requestCode, permissions);
    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }
}
