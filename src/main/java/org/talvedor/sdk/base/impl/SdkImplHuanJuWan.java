/*
 * Adapts the CommonInterface, IActivityCycle and IApplication calls to the static SDKManager API.
 * onCreateApplication prepares SDK utilities and lifecycle tracking unless ConfigUtils.isHjySDK()
 * returns true. init registers one CallbackListener that turns SDK codes 200 and 201 into
 * PolyListener results for init, login and payment. The login callback stores an account id in the
 * uid field, which later role reports both sign and upload, so role reports sent before any login
 * carry uid as null. charge builds a PayBean from PayModel plus the cpOrderId taken from
 * cpOrderInfo, and the resume, pause, stop and destroy events go to SDKManager.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renard.hjyGameSs.SDKInitInfo;
import com.renard.hjyGameSs.SDKManager;
import com.renard.hjyGameSs.bean.PayBean;
import com.renard.hjyGameSs.bean.PlayerBean;
import com.renard.hjyGameSs.listener.CallbackListener;
import com.renard.hjyGameSs.ui.ActivityLifeCycle;
import com.renard.hjyGameSs.utils.ConfigUtils;
import com.renard.hjyGameSs.utils.MD5Util;
import com.renard.hjyGameSs.utils.SPDataUtils;
import com.renard.hjyGameSs.utils.Utils;
import com.renard.hjyGameSs.utils.WalleChannelReader;

import java.math.BigDecimal;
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

public class SdkImplHuanJuWan implements CommonInterface, IActivityCycle, IApplication {

    private final String TAG = "SdkImplHuanJuWan";
    /**
     * Set only through setUserId; the SDK login does not fill it.
     */
    private String sdkUserId;
    /**
     * Replaced by privateauthorization and init; the SDK callbacks read it when they fire, so they
     * report to the latest one.
     */
    private PolyListener mPolyListener;
    /**
     * Holds the uids value from the last onLogin callback, whether that login succeeded or failed,
     * and is used as "uid" in role signing and upload.
     */
    private String uid;

    @Override
    public void privateauthorization(Activity activity, PolyListener callback) {
        this.mPolyListener = callback;
        // Reports success at once; no SDK call is made.
        mPolyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener callback) {
        mPolyListener = callback;
        // One listener carries every SDK event. Only onInitSDK, onLogin and onPay report to the
        // PolyListener, and codes other than 200 and 201 report nothing.
        CallbackListener callbackListener = new CallbackListener() {
            @Override
            public void onInitSDK(int code, Object object) {
                // Codes 200 and 201 both report CallBack_Start with the SDK's object as data; only
                // the log line differs.
                if (code == 200) {
                    Log.d(TAG, "onInitSDK:初始化成功！");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, object);
                } else if (code == 201) {
                    Log.d(TAG, "onInitSDK:初始化失败！");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, object);
                }
            }

            @Override
            public void onLogin(int code, Object object, String uids, String uid) {
                // The field takes uids, not the uid parameter, and is set before the code check,
                // so a failed login also overwrites it.
                SdkImplHuanJuWan.this.uid = uids;
                if (code == 200) {
                    Log.d(TAG, "onLogin:登录成功！");
                    // On success the map holds both ids: "uid" from the uid parameter and "uids"
                    // from uids.
                    Map<String, String> result = new HashMap<>();
                    //uid username
                    result.put("uid", uid);
                    result.put("uids", uids);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, result);
                } else if (code == 201) {
                    Log.d(TAG, "onLogin:登录失败！");
                    // Failure also goes through onSuccess and is told apart only by
                    // CallBack_LoginFail, with the SDK's object as data.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, object);
                }
                // UploadMessage runs after every login callback, successful or not, using the
                // activity passed to init and the uids value.
                SDKManager.UploadMessage(activity, uids);
            }

            @Override
            public void onUploadInformation(int code, Object object) {

            }

            @Override
            public void onLogout(int code) {

            }

            @Override
            public void onRegister(int code, Object object) {

            }

            @Override
            public void onPay(int code) {
                // Payment results carry an empty message, so only the code separates
                // CallBack_PaySuccess from CallBack_PayFail.
                if (code == 200) {
                    Log.d(TAG, "onPay:支付成功！");
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                } else if (code == 201) {
                    Log.d(TAG, "onPay:支付失败！");
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                }
            }

            @Override
            public void onExit(int code) {

            }
        };
        // A default-constructed SDKInitInfo is passed, and the result arrives later through
        // onInitSDK.
        SDKInitInfo sdkInitInfo = new SDKInitInfo();
        SDKManager.init(activity, sdkInitInfo, callbackListener);
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Login and reLogin both only open the SDK login UI; the LoginModel is not read.
        SDKManager.showLoginUI(activity);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        SDKManager.showLoginUI(activity);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject cpOrderInfo) {
        // If cpOrderInfo lacks cpOrderId, the exception is printed and the payment still goes
        // ahead with a null order id.
        String cpOrderId = null;
        try {
            cpOrderId = cpOrderInfo.getString("cpOrderId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The amount in fen is sent in yuan: 1999 becomes "19.99", 600 becomes "6".
        PayBean payBean = new PayBean(ConfigUtils.getGameId(), payModel.serverId, payModel.roleName, payModel.productId, payModel.productName, BigDecimal.valueOf(payModel.amount, 2).stripTrailingZeros().toPlainString(), cpOrderId);
        // The game id comes from ConfigUtils, and the server, role and product fields come from
        // payModel.
        SDKManager.showPayUI(activity, payBean);
    }

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // Returning false matches showExitView, which does nothing here.
        return false;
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

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel, false);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        // Only roleCreate passes true; it reaches PlayerBean as the string "true", and login and
        // upgrade send "false".
        sendRoleInfo(activity, roleModel, true);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        sendRoleInfo(activity, roleModel, false);
    }

    private void sendRoleInfo(Activity activity, RoleModel roleModel, boolean isCreateRole) {
        // The keys are in alphabetical order and the game key is appended last. gameRoleMoney is
        // fixed at 0 and uid is the field from the last login. Any null value appears as the text
        // "null", for example "&uid=null" before a login. The string begins "gameId=" followed by
        // ConfigUtils.getGameId().
        String strsign = "gameId=" + ConfigUtils.getGameId() +
                "&gameRoleGender=" + roleModel.gender +
                "&gameRoleMoney=0" +
                "&gameRolePower=" + roleModel.fighting +
                "&partyId=" + roleModel.partyId +
                "&partyName=" + roleModel.partyName +
                "&roleCreateTime=" + roleModel.roleCreateTime +
                "&serverId=" + roleModel.serverId +
                "&serverName=" + roleModel.serverName +
                "&uid=" + uid +
                "&userRoleBalance=" + roleModel.roleLastMoney +
                "&userRoleId=" + roleModel.roleId +
                "&userRoleLevel=" + roleModel.roleLevel +
                "&userRoleName=" + roleModel.roleName +
                "&vipLevel=" + roleModel.vipLevel +
                "&key=" + ConfigUtils.getGameKey();
        // The MD5 of the whole string is what is sent as sign.
        String sign = MD5Util.getMD5(strsign);
        // Arguments follow uploadPlayerBean's parameter order. The "0" matches the gameRoleMoney
        // value in the signed string. The username from roleModel.uname and the party-role and
        // profession fields are sent but are not part of the signature.
        uploadPlayerBean(String.valueOf(isCreateRole),
                ConfigUtils.getGameId(),
                roleModel.roleCreateTime,
                uid,
                roleModel.uname,
                roleModel.serverId,
                roleModel.serverName,
                roleModel.roleId,
                roleModel.roleName,
                roleModel.roleLastMoney,
                roleModel.vipLevel,
                roleModel.roleLevel,
                "0",
                roleModel.partyId,
                roleModel.partyName,
                roleModel.gender,
                roleModel.fighting,
                sign,
                roleModel.partyRoleId,
                roleModel.partyRoleName,
                roleModel.professionId,
                roleModel.profession
        );
    }

    /**
     * Wraps its arguments into a PlayerBean in the same positional order and uploads it, so this
     * list, the call in sendRoleInfo and the PlayerBean constructor must stay aligned or values
     * land in the wrong fields.
     */
    private void uploadPlayerBean(String isCreatRole,
                               String gameId,
                               String roleCreateTime,
                               String uid,
                               String username,
                               String serverId,
                               String serverName,
                               String userRoleId,
                               String userRoleName,
                               String userRoleBalance,
                               String vipLevel,
                               String userRoleLevel,
                               String gameRoleMoney,
                               String partyId,
                               String partyName,
                               String gameRoleGender,
                               String gameRolePower,
                               String sign,
                               String partyRoleId,
                               String partyRoleName,
                               String professionId,
                               String profession
    ) {
        PlayerBean playerBean = new PlayerBean(isCreatRole,
                gameId,
                roleCreateTime,
                uid,
                username,
                serverId,
                serverName,
                userRoleId,
                userRoleName,
                userRoleBalance,
                vipLevel,
                userRoleLevel,
                gameRoleMoney,
                partyId,
                partyName,
                gameRoleGender,
                gameRolePower,
                sign,
                partyRoleId,
                partyRoleName,
                professionId,
                profession);
        SDKManager.Upload(playerBean);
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
        // Both channel version and channel name are reported as null by this adapter.
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroy, resume, pause and stop go straight to the static SDKManager; start, restart,
        // activity results and new intents are not forwarded.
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
        SDKManager.onResume();
    }

    @Override
    public void onPause(Activity activity) {
        SDKManager.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        SDKManager.onStop();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void onCreateApplication(Application application) {
        // Setup runs only when isHjySDK() is false. It then initialises Utils and SPDataUtils with
        // the application, logs the channel from WalleChannelReader and registers
        // ActivityLifeCycle for all activities.
        if (!ConfigUtils.isHjySDK()) {
            Utils.init(application);
            String channel = WalleChannelReader.getChannel(application);
            Log.e(TAG, "onCreateApplication: channel=" + channel);
            SPDataUtils.init(application);
            ActivityLifeCycle activityLifeCycle = new ActivityLifeCycle();
            // Each call registers a new ActivityLifeCycle, so calling onCreateApplication twice
            // would register two of them.
            application.registerActivityLifecycleCallbacks(activityLifeCycle);
        }
    }
}
