/*
 * Bridges the SDKManager game SDK to the CommonInterface, activity-lifecycle, permission and
 * application contracts. init registers one CallbackListener, and the SDK reports every init,
 * login, logout and pay outcome through it. That listener turns status 200 or 201 into
 * CallbackCode values on the stored PolyListener. mPolyListener and mActivity are set by
 * privateauthorization or init, and charge and the callbacks read them, so one of those two must
 * run first. A successful login stores uid, which sendRoleInfo signs into every role report.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.renard.hjyGameSs.SDKInitInfo;
import com.renard.hjyGameSs.SDKManager;
import com.renard.hjyGameSs.bean.PayBean;
import com.renard.hjyGameSs.bean.PlayerBean;
import com.renard.hjyGameSs.listener.CallbackListener;
import com.renard.hjyGameSs.ui.ActivityLifeCycle;
import com.renard.hjyGameSs.utils.ConfigUtils;
import com.renard.hjyGameSs.utils.KLog;
import com.renard.hjyGameSs.utils.MD5Util;
import com.renard.hjyGameSs.utils.SPDataUtils;
import com.renard.hjyGameSs.utils.Utils;
import com.renard.hjyGameSs.utils.WalleChannelReader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

/**
 * Exit goes through showExitView, which calls SDKManager.logout. The onLogout callback then
 * reports the result and, on success, ends the process.
 */
public class SdkImplHuanJuYou implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult, IApplication {

    /**
     * Only setUserId writes this value. Nothing in this class fills it from the login callback.
     */
    private String sdkUserId;

    private PolyListener mPolyListener;
    private Activity mActivity;
    /**
     * Null until onLogin reports 200. Role reports sent before that put "null" into the signed
     * string and pass null to PlayerBean.
     */
    private String uid;

    /**
     * Reports success at once without calling the SDK. It still stores the listener and activity
     * so that charge can use them if it runs before init.
     */
    @Override
    public void privateauthorization(Activity activity, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity= activity;
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");


    }

    @Override
    public void init(final Activity activity, InitModel initModel, final PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity=activity;
        // Status codes other than 200 and 201 fall through every switch below, so the PolyListener
        // receives nothing for them.
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onInitSDK(int code, Object data) {
                KLog.e("init",data);
                switch (code) {
                    case 200:
                        polyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                        break;
                    case 201:
                        polyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
                        break;
                }
            }

            @Override
            public void onLogin(int code, Object data,String loginUid,String uname) {
                KLog.e("login",data);
                SDKManager.UploadMessage(activity,loginUid);
                switch (code) {
                    case 200:
                         // The uid is stored before the listener is notified, so a role report
                         // made from the listener's handler already signs with this uid. The
                         // "token" entry carries the same uid.
                         uid=loginUid;
                         Map<String, String> sdkUserMap = new HashMap<>();
                         sdkUserMap.put("token",loginUid);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login,sdkUserMap);

                        break;
                    case 201:
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
                        break;
                }
            }

            @Override
            public void onUploadInformation(int code, Object data) {
                KLog.e("upload",data);

            }

            @Override
            public void onLogout(int code) {
                KLog.e("loginout","loginout");
                 switch (code) {
                    case 200:
                        // The listener must be notified before the next line. killProcess ends the
                        // app immediately, and nothing after it runs.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
                        android.os.Process.killProcess(android.os.Process.myPid());

                        break;
                    case 201:
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "");

                        break;
                }
            }

            @Override
            public void onRegister(int code, Object data) {
                KLog.e("register",data);

            }

            @Override
            public void onPay(int code) {
                switch (code) {
                    case 200:
                        mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                        break;
                    case 201:
                        mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                        break;
                }
            }

            @Override
            public void onExit(int requestCode) {

            }
        };
        SDKInitInfo sdkInitInfo = new SDKInitInfo();
        // mActivity was set to activity a few lines above, so both refer to the same Activity
        // here.
        SDKManager.init(mActivity, sdkInitInfo,callbackListener );
        ConfigUtils.setHjyRequestedOrientation(true);

    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // When isHjySDK() is true, this method does nothing and no login callback follows from it.
        if(!ConfigUtils.isHjySDK()){
            SDKManager.showLoginUI(activity);
        }

    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        login(activity, loginModel);

    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject json) {
        //如果不要这个功能把这个方法置空
        try {
            // Stays empty when neither description key is present. "productDesc" is read second,
            // so it wins when both exist: {"productDec":"a","productDesc":"b"} gives "b".
            String good_desc ="";
            if(json.has("productDec")){
                good_desc = json.getString("productDec");
            }
            if(json.has("productDesc")){
                good_desc = json.getString("productDesc");
            }
            // A missing serverId, roleId, productId, money or extInfo throws here. The catch below
            // takes it, so no pay UI opens and the listener gets CallBack_PayFail.
            PayBean payBean = new PayBean(ConfigUtils.getGameId(), json.getString("serverId"), json.getString("roleId"), json.getString("productId"), good_desc, json.getString("money"), json.getString("extInfo"));
            SDKManager.showPayUI(mActivity, payBean);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure also goes through onSuccess. Every outcome uses onSuccess, and the
            // CallbackCode value tells them apart.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
        }


    }

    @Override
    public void showExitView(Activity activity) {
        SDKManager.logout(activity);

    }

    @Override
    public boolean hasExitView() {
        // Returns true because showExitView hands exit to the SDK's logout flow.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {
        //如果不要这个功能把这个方法置空

    }

    @Override
    public void setDebug(boolean isDebug) {
        //如果不要这个功能把这个方法置空

    }

    @Override
    public boolean showPersonView(Activity activity) {
        //如果不要这个功能把这个方法置空
        return false;

    }

    @Override
    public void controlFlow(Activity activity, boolean isShow) {
        //如果不要这个功能把这个方法置空

    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity,roleInfo);

    }

    /**
     * Role login, create and upgrade all send this same payload, and the first PlayerBean argument
     * is "true" for each of them. The signed string and the bean are built from the same local
     * values.
     */
    private void sendRoleInfo(Activity activity,RoleModel roleInfo){
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        String role_lv = roleInfo.roleLevel;
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String role_time = roleInfo.roleCreateTime;
        String viplv = roleInfo.vipLevel;
        String fighting = roleInfo.fighting;
        String partyRoleName = roleInfo.partyRoleName;
        String money = roleInfo.roleLastMoney;
        String partyName = roleInfo.partyName;
        String partyId = roleInfo.partyId;
        // Falls back to an empty string when no "username" is stored. SPDataUtils is initialised
        // in onCreateApplication only when isHjySDK() is false.
        SPDataUtils spDataUtils = SPDataUtils.getInstance();
        String userName = spDataUtils.getString("username", "");
        // Fields are in alphabetical key order with key appended last. The literals "no" and "1"
        // and the fighting value are also passed to PlayerBean below, so the signed values match
        // the sent ones; change both places together. Null role fields are concatenated as "null".
        String md5Str =
                "gameId=" + ConfigUtils.getGameId() +
                        "&gameRoleGender=no" +
                        "&gameRoleMoney=1" +
                        "&gameRolePower=" + fighting +
                        "&partyId=" + partyId +
                        "&partyName=" + partyName +
                        "&roleCreateTime=" + role_time +
                        "&serverId=" + serverId +
                        "&serverName=" + serverName +
                        "&uid=" + uid +
                        "&userRoleBalance=" + money +
                        "&userRoleId=" + roleId +
                        "&userRoleLevel=" + role_lv +
                        "&userRoleName=" + roleName +
                        "&vipLevel=" + viplv +
                        "&key=" + ConfigUtils.getGameKey();
        String hjySign = MD5Util.getMD5(md5Str);
        // Arguments are positional. userName and partyRoleName are sent in the bean but are not
        // part of the signed string, so changing them does not change hjySign.
        PlayerBean playerBean = new PlayerBean(
                "true",
                ConfigUtils.getGameId(),
                role_time,
                uid,
                userName,
                serverId,
                serverName,
                roleId,
                roleName,
                money,
                viplv,
                role_lv,
                "1",
                partyId,
                partyName,
                "no",
                fighting,
                hjySign,
                "1",
                partyRoleName,
                "1",
                "1"

        );
        // The SDK answers through onUploadInformation, which only logs. A failed upload is never
        // passed to the PolyListener.
        SDKManager.Upload(playerBean);

    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity,roleInfo);

    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleInfo) {
        sendRoleInfo(activity,roleInfo);

    }

    @Override
    public String getUserId() {
        return this.sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        // A fixed string reported as the channel version. It is not read from the SDK.
        return "1.1.1";
    }

    @Override
    public String getChannelName() {
        return "HuanJuYou";
    }

    @Override
    public void onDestroy(Activity activity) {

        // Releases the SDK when the activity is destroyed. The other lifecycle hooks below do
        // nothing.
        SDKManager.destroy();

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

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

    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        int[] intGrantResults = new int[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            intGrantResults[i] = grantResults[i];
        }

    }

    @Override
    public void onCreateApplication(Application application) {
// The same isHjySDK() guard as login. Setup runs only when it is false: Utils first, then the
// channel reader, the preference store, and a lifecycle observer.
if(!ConfigUtils.isHjySDK()){
    // 默认使用onCreate 初始化
    Utils.init(application);
    WalleChannelReader.getChannel(application);
    SPDataUtils.init(application);
    ActivityLifeCycle activityLifeCycle = new ActivityLifeCycle();
    // Once registered, ActivityLifeCycle receives callbacks for every activity in the application,
    // not only the one passed to init.
    application.registerActivityLifecycleCallbacks(activityLifeCycle);
}

    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

}
