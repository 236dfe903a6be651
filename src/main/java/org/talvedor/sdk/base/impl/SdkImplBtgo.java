/*
 * Adapts the common channel interface to BTGoSDK. The SDK is configured once at application level
 * from manifest meta-data in onCreateApplication, while init only binds the activity and reports
 * success at once. Login and payment results arrive through two long-lived listener fields. These
 * turn SDK events into CallbackCode values on the stored PolyListener, so privateauthorization or
 * init must have stored that listener before any such event fires. Role reports and Android
 * lifecycle events go straight to BTGoSDK, and no result is sent back for them.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bbbtgo.sdk.api.BTGoSDK;
import com.bbbtgo.sdk.api.OnLoginListener;
import com.bbbtgo.sdk.api.OnPayListener;
import com.bbbtgo.sdk.api.PayInfo;
import com.bbbtgo.sdk.api.RoleInfo;
import com.bbbtgo.sdk.api.SdkParams;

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
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplBtgo implements CommonInterface , IApplication, IActivityCycle  {

    private static String TAG = SdkImplBtgo.class.getSimpleName();

    /**
     * Read when a listener callback fires, not when the listener was registered. A later
     * privateauthorization or init therefore changes where pending login and pay results go.
     */
    private PolyListener mPolyListener;
    /**
     * The login listener uses this to show the floating view and to reopen login after logout, so
     * it must point at a live activity by then.
     */
    private Activity mActivity;
    private String sdkUserId;
    /**
     * pid and gid are copied from the init map and are only logged in this class.
     */
    private String pid;
    private String gid;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;

        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {

        mPolyListener = polyListener;
        mActivity = activity;
        // A null initMaps throws here before any result is sent, while a missing key just yields
        // null.
        pid = initModel.initMaps.get("pid");
        gid = initModel.initMaps.get("gid");
        Logger.d("xxy init pid:"+pid+", gid:"+gid);
        BTGoSDK.onCreate(activity);


        // The actual SDK configuration happens in onCreateApplication, and this success does not
        // depend on any SDK result.
        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
    }

    /**
     * One shared instance is passed to every login call, including the re-login inside onLogout.
     * Its callbacks therefore always forward to the current mPolyListener.
     */
    private OnLoginListener mOnLoginListener = new OnLoginListener() {
        /**
         * 登录成功回调
         *
         * @param userId  用户 ID
         * @param token   登录令牌
         */
        @Override
        public void onLoginSuccess(String userId, String token) {
            BTGoSDK.showFloatView(mActivity);
            Map<String, String> map = new HashMap<>();
            //利用HashMap存放数据
            map.put("userid", userId);
            map.put("token", token);
            // The map keys are "userid" and "token". The user ID is not stored in sdkUserId.
            mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
        }

        /**
         * 登出回调
         */
        @Override
        public void onLogout() {
            //退出登录，弹出SDK登录窗口
            BTGoSDK.login(mActivity, mOnLoginListener);
            // The login window is requested before the exit code is sent. The caller gets
            // CallBack_LoginExit after a new login has already been started.
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
        }


        @Override
        public void onSwitchAccount(String userId, String token) {
            // A switch is reported the same way as a logout. The new userId and token are not
            // forwarded, so the caller only learns that the old session ended.
            mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
        }

    };


    /**
     * All three outcomes forward an empty message, and the order ID and failure reason appear only
     * in the log.
     */
    private OnPayListener mOnPayListener = new OnPayListener() {
        /**
         * 支付成功回调
         *
         * @param orderId  本次支付的订单 ID
         */
        @Override
        public void onPaySuccess(String orderId) {
            Log.d("BTGoSDK", "支付成功(订单号=" + orderId + ")");
            mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
        }

        /**
         * 支付失败回调
         *
         * @param errorMsg  支付失败原因
         */
        @Override
        public void onPayFailed(String errorMsg) {
            Log.d("BTGoSDK", "支付失败, errorMsg=" + errorMsg);
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
        }

        /**
         * 支付取消回调
         */
        @Override
        public void onPayCancel() {
            Log.d("BTGoSDK", "支付取消");
            // Cancel maps to CallBack_PayExit, kept apart from CallBack_PayFail.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, "");
        }
    };


    private void doSdkLogin(Activity activity, LoginModel loginModel) {
        BTGoSDK.login(activity,mOnLoginListener);
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        doSdkLogin(activity, loginModel);
    }

    /**
     * Does nothing here: logout and account switching reach the caller only through
     * mOnLoginListener.
     */
    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {

    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        Logger.d("payModel = " + payModel.toString());
        PayInfo payInfo = new PayInfo();
        // The amount comes from payModel, while only the order ID is read from jsonData. The
        // quantity is fixed at 1.
        payInfo.setMoney(payModel.amount);
        payInfo.setBuyNum(1);//本次购买物品数量
        // If jsonData has no "OrderId" key, the exception is only printed and the payment still
        // starts with no order ID set.
        try {
            payInfo.setOrderId(jsonData.getString("OrderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payInfo.setRoleId(payModel.roleId);//游戏角色 ID
        payInfo.setRoleName(payModel.roleName);//游戏角色名称
        payInfo.setRoleLevel(payModel.roleLevel);//游戏角色等级
        payInfo.setServerId(payModel.serverId);//区服ID
        payInfo.setServerName(payModel.serverName);//区服名称
        payInfo.setExt(payModel.extra);//透传参数
        BTGoSDK.pay(activity, payInfo, mOnPayListener);
    }

    @Override
    public void showExitView(Activity activity) {
        // An empty RoleInfo with no fields set is passed to exitSdk, and no code is sent to the
        // PolyListener for this exit.
        RoleInfo roleInfo = new RoleInfo();
        BTGoSDK.exitSdk(activity, roleInfo);

    }

    @Override
    public boolean hasExitView() {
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

    }

    /**
     * Shared by roleLogin, roleCreate and roleUpgrade, so all three send the same report.
     * roleModel.fighting is not copied, and unlike login and pay, no result reaches the
     * PolyListener.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleModel) {
        Logger.d("xxy sendRoleInfo = " + roleModel.toString());
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(roleModel.roleId);
        roleInfo.setRoleName(roleModel.roleName);
        roleInfo.setRoleLevel(roleModel.roleLevel);
        roleInfo.setServerId(roleModel.serverId);
        roleInfo.setServerName(roleModel.serverName);
        BTGoSDK.reportRoleInfo(roleInfo);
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
        return "1";
    }

    @Override
    public String getChannelName() {
        return "btgo";
    }

    @Override
    public void onDestroy(Activity activity) {
        BTGoSDK.onDestroy(activity);
    }

    @Override
    public void onCreateApplication(Application context) {
        // onApplicationCreate runs first, then init with the app ID read through
        // getMetaDataIntValue and the app key through getMetaDataValue, both from manifest
        // meta-data.
        BTGoSDK.onApplicationCreate(context);
        SdkParams sdkParams = new SdkParams();

        sdkParams.setAppId(MetaDataUtil.getMetaDataIntValue(context, "XY_APPID"));
        sdkParams.setAppKey(MetaDataUtil.getMetaDataValue(context, "XY_APPKEY"));

        /* 初始化SDK */
        BTGoSDK.init(context, sdkParams);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        // Only the application is forwarded, and the base context argument is ignored.
        BTGoSDK.attachBaseContext(application);
    }


    /**
     * This hook and each one below pass their arguments unchanged to the BTGoSDK method of the
     * same name.
     */
    @Override
    public void onStart(Activity activity) {
        BTGoSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        BTGoSDK.onRestart(activity);
    }


    @Override
    public void onResume(Activity activity) {
        BTGoSDK.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        BTGoSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        BTGoSDK.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BTGoSDK.onActivityResult(activity, requestCode, resultCode, data);
    }
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        BTGoSDK.onNewIntent(activity,intent);
    }

}
