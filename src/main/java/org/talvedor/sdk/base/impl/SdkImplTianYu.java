/*
 * Adapts one channel SDK to the common interfaces, with every call going to the TYRSDK singleton.
 * The host must call privateauthorization or init first, because they store the PolyListener and
 * Activity that later callbacks use. init then registers one listener that turns the channel's
 * init, login, logout and account-switch events into CallbackCode results. Login, payment, exit
 * and role reporting are forwarded to the channel, and every lifecycle and Application hook passes
 * its event straight through. Results reach the host only through mPolyListener; failures also go
 * through onSuccess, carrying a failure code.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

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

/**
 * TianYu 渠道SDK
 */
public class SdkImplTianYu implements CommonInterface, IActivityCycle, IApplication {

    /**
     * Read by the channel listener, by the catch in charge and by the exit callback, so
     * privateauthorization or init must have stored it before those run.
     */
    private PolyListener mPolyListener;
    /**
     * Used only by the account-switch toast; it is overwritten by each privateauthorization or
     * init call.
     */
    private Activity mActivity;
    /**
     * Nothing in this class assigns it except setUserId, so getUserId returns null until the host
     * stores a value.
     */
    private String sdkUserId;

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // Succeeds at once; nothing is asked of the channel SDK here.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // The callbacks read mPolyListener when they fire, not when this listener is built, so a
        // later init or privateauthorization sends them to the newer host listener.
        final TYRSDKListener tyrsdkListener = new TYRSDKListener() {

            @Override
            public void onLoginChange(int code, TYRLoginBean tyrLoginBean) {
                // Only codes 2 and 3 are handled; any other login code is ignored and the host
                // receives nothing.
                switch (code) {
                    case 2:// 登录成功
                        String token = tyrLoginBean.getToken();
                        // The channel's session id is what the host receives as uid, paired with
                        // the token.
                        String userId = tyrLoginBean.getsID();
                        Map<String, String> params = new HashMap<>();
                        params.put("uid", userId);
                        params.put("token", token);
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login, params);
                        break;
                    case 3:// 登录失败
                        // Failure still travels through onSuccess; the host tells it apart by the
                        // CallBack_LoginFail code.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "tianyu sdk login failed");
                        break;

                }
            }

            @Override
            public void onPayResult(int code, TYRPayBean tyrPayBean) {

            }

            @Override
            public void onLogout() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "注销成功");
            }

            @Override
            public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
                // The account switch is not passed to the host: the user is told, and the whole
                // process shuts down, so the next start has to log in again.
                Toast.makeText(mActivity, "切换账号成功!游戏即将退出!请重新登录", Toast.LENGTH_LONG).show();
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one, such as the main thread.
                Handler handler = new Handler();
                // 延迟后退出游戏
                handler.postDelayed(new Runnable() {
                    // Runs 2000 ms after the toast is shown.
                    public void run() {
                        //kill apk
                        activity.finish();
                        // Brings the home screen forward so the user lands on the launcher while
                        // the process is ended.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        // Ends the whole process, not only this activity, so every field of this
                        // adapter is lost with it.
                        System.exit(0);
                    }
                }, 2000);
            }

            @Override
            public void onInitChange(int code, String msg) {
                // Code 0 maps to CallBack_StartFail with the channel's message, and 1 maps to
                // CallBack_Start; other codes give no callback.
                switch (code) {
                    case 0:
                        mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
                        break;
                    case 1:
                        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                        break;
                }
            }
        };
        // This class gets no onCreate lifecycle event, so the channel's onCreate is sent from
        // here, after the listener is in place.
        TYRSDK.getInstance().TYRInit(activity, tyrsdkListener);
        TYRSDK.getInstance().onCreate(activity);
    }

    @Override
    public void openRealNamePage(Activity activity) {
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Only opens the channel login; the result comes later through onLoginChange of the
        // listener registered in init, so init must have run.
        TYRSDK.getInstance().login();
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Relogin is the same as login here; no logout is sent to the channel first.
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        TYRPayGameParams params = new TYRPayGameParams();
        // All fields share one try block: the first missing or mistyped key stops filling the
        // rest, and the order is reported as a payment failure instead of being paid partly
        // filled.
        try {
            params.setRoleid(jsonData.getString("Roleid"));
            params.setCporder_sn(jsonData.getString("Cporder_sn"));
            // Amount is read as an int, so a value that is not numeric lands in the catch below.
            params.setAmount(jsonData.getInt("Amount"));
            params.setProduct_name(jsonData.getString("Product_name"));
            params.setBuyNum(jsonData.getString("BuyNum"));
            params.setCoinNum(jsonData.getString("CoinNum"));
            params.setProduct_id(jsonData.getString("Product_id"));
            params.setProduct_des(jsonData.getString("Product_des"));
            params.setRoleLevel(jsonData.getString("RoleLevel"));
            params.setRolename(jsonData.getString("Rolename"));
            params.setServerId(jsonData.getString("ServerId"));
            params.setServerName(jsonData.getString("ServerName"));
            params.setVip(jsonData.getString("Vip"));
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message tells the host which key failed.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
            return;
        }
        // Reached only when all thirteen keys were read, so the order goes to the channel with
        // every field set.
        TYRSDK.getInstance().pay(params);
    }

    @Override
    public void showExitView(Activity activity) {
        // onGameExcit maps to CallBack_LoginExitGame and onChannelExcit maps to
        // CallBack_LoginExitGameFail, so the host learns which of the two the channel called.
        TYRSDK.getInstance().onKeyDown(activity, new ITYRBackCallBack() {
            @Override
            public void onGameExcit() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "退出游戏成功");
            }

            @Override
            public void onChannelExcit() {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "退出游戏失败");
            }
        });
    }

    @Override
    public boolean hasExitView() {
        // Returns true because showExitView hands the exit to the channel.
        return true;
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

    private void sendRoleInfo(Activity activity, RoleModel roleModel) {
        // 提交角色数据
        TYRUploadInfo data = new TYRUploadInfo();
        // Every field is copied straight from the RoleModel, and attach is sent as an empty
        // string.
        data.setRoleid(roleModel.roleId);
        data.setRolename(roleModel.roleName);
        data.setRolelevel(roleModel.roleLevel);
        data.setZoneid(roleModel.serverId);
        data.setZonename(roleModel.serverName);
        data.setBalance(roleModel.roleLastMoney);
        data.setVip(roleModel.vipLevel);
        data.setPartyname(roleModel.partyName); // 所属帮派
        data.setAttach("");
        data.setType(UserUploadType.CREATE_ROLE);
        // No result of the report reaches the host.
        TYRSDK.getInstance().reportedRoleInfo(data);
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleModel) {
        // Login, creation and upgrade all send the same upload, built by sendRoleInfo.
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
        return "5.1.2";
    }

    @Override
    public String getChannelName() {
        return "tianyu";
    }

    /**
     * Each lifecycle hook below forwards the same event to the channel singleton for the activity
     * it concerns.
     */
    @Override
    public void onDestroy(Activity activity) {
        TYRSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        TYRSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        TYRSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        TYRSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        TYRSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        TYRSDK.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The arguments are reordered to match the channel's signature, which takes the activity
        // last.
        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        TYRSDK.getInstance().onNewIntent(intent, activity);
    }

    @Override
    public void onCreateApplication(Application context) {
        TYRSDK.getInstance().onAppCreate(context);
    }

    @Override
    public void attachBaseContext(Application application, Context base) {
        // Android runs attachBaseContext before the Application's onCreate, so the channel sees
        // this call before onCreateApplication.
        TYRSDK.getInstance().onAppAttachBaseContext(application, base);
    }
}
