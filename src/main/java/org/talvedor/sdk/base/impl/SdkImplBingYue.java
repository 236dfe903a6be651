/*
 * Adapts the common channel interface to the KyzhLib SDK. Authorization, init, login, logout, pay,
 * role reporting and the exit dialog are each passed to a KyzhLib static method, and each
 * asynchronous result becomes a CallbackCode sent to the shared PolyListener. privateauthorization
 * or init stores the listener and activity. One of them must therefore run before login, reLogin,
 * charge, sendRoleInfo or onRequestPermissionsResult, which all read those fields. Every outcome,
 * failures included, goes through onSuccess and is told apart only by its code. Application-level
 * setup runs separately in onCreateApplication, and permission and destroy events go to
 * WsdkManger.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.init.KyzhSdk;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.EmptyListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;
import com.sum.wsdk.WsdkManger;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplBingYue implements CommonInterface , IActivityOnRequestPermissionsResult, IApplication {

    /**
     * Set by both privateauthorization and init, and the later call wins. Every SDK callback below
     * reads this field when it fires, so it reports through whichever listener is stored at that
     * moment.
     */
    private PolyListener mPolyListener;
    /**
     * Read only by onRequestPermissionsResult, which has no activity parameter of its own.
     */
    private Activity mActivity;
    /**
     * Set only through setUserId. The login callback does not store the uid it receives, so
     * getUserId returns null until a caller sets it.
     */
    private String sdkUserId;
    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        // Reports success at once with no SDK call, so authorization cannot fail on this channel.
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        Logger.d("sdk init activity = " + activity.toString());
        // Without the init map the SDK is never initialised and the failure is reported at once,
        // before init returns. With the map, a key it lacks is passed to KyzhLib.init as null.
        if(initModel.initMaps!=null){
            String APPID = initModel.initMaps.get("APP_ID");
            String LOGIN_KEY = initModel.initMaps.get("LOGIN_KEY");
            String PAY_KEY = initModel.initMaps.get("PAY_KEY");
            // The outcome reaches the caller only through this InitListener. Nothing is sent on
            // the success path until the SDK calls back.
            KyzhLib.init(activity, APPID, LOGIN_KEY, PAY_KEY, true, true, new InitListener() {
                @Override
                public void success() {
                    Logger.d("SDK初始化回调：初始化成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
                }

                @Override
                public void error() {
                    Logger.e("SDK初始化回调：初始化失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
                }
            });
        }else{
            mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "初始化失败");
        }
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // The activity and loginModel arguments are not passed to the SDK. A successful result is
        // a map keyed "uid" and "token".
        KyzhLib.startLogin(true, new AccountListener() {
            @Override
            public void error(String msg) {
                Logger.d("SDK登录回调：登录失败");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail,msg);
            }

            @Override
            public void success(String token, String uid) {
                Map<String, String> map = new HashMap<>();
                map.clear();

                //利用HashMap存放数据
                map.put("uid",uid);
                map.put("token",token);
                Logger.d("SDK登录回调：登录成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_Login,map);
            }
        });
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Switching account is done as a plain SDK logout. Success sends CallBack_LoginExit with
        // an empty message, and no new login is started here.
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Logger.e("success: 账号切换成功");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit,"");
            }

            @Override
            public void error(String msg) {
                Logger.e("error: 切换账号失败");
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail,msg);
            }
        });
    }

    @Override
    public void charge(Activity activity, PayModel payModel,JSONObject jsonData) {
        // All four keys are required, because getString throws when any of them is absent. In that
        // case startPay is never called and the listener gets CallBack_PayFail.
        try {
            String cpOrderId = jsonData.getString("cpOrderId");
            String serverId = jsonData.getString("serverId");
            String amount = jsonData.getString("amount");
            String extinfo = jsonData.getString("extinfo");
            // The role ID comes from payModel and the other order fields from jsonData.
            // payModel.amount is not read, so the charged amount is the "amount" string in
            // jsonData.
            String charid = payModel.roleId;
            KyzhLib.startPay(activity, cpOrderId, serverId, amount, charid, extinfo, new PayListener() {
                @Override
                public void success(String msg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess,msg);
                }

                @Override
                public void error(String msg) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail,msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // The exception message becomes the failure text passed to the caller.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }

    @Override
    public void showExitView(Activity activity) {
        // The EmptyListener's notice does nothing, so closing the dialog sends no code to the
        // PolyListener.
        KyzhLib.showExitAppDialog(activity, 0, new EmptyListener() {
            @Override
            public void notice() {
            }
        });
    }

    @Override
    public boolean hasExitView() {
        // Returning true tells the caller that this channel draws its own exit dialog through
        // showExitView.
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
     * Shared by roleLogin, roleCreate and roleUpgrade, so the SDK gets the same report for all
     * three events. roleModel.fighting is sent as the power value, and both results are forwarded
     * to the PolyListener.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleModel) {
        String role_name = roleModel.roleName;
        String charid = roleModel.roleId;
        String level = roleModel.roleLevel;
        String power = roleModel.fighting;
        String serverid = roleModel.serverId;
        String servername = roleModel.serverName;
        KyzhLib.pushRoleInfo(role_name, charid, level, power, serverid, servername, new GuestLoginListener() {
            @Override
            public void success() {
                mPolyListener.onSuccess(CallbackCode.CallBack_Role,"");
                Logger.i("sdk上传角色回调：上传角色成功");
            }

            @Override
            public void error(String msg) {
                // The message is joined to an empty string, so a null msg is forwarded as the text
                // "null".
                mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail,""+msg);
                Logger.e("sdk上传角色回调：上传角色失败" + msg);
            }
        });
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
        // A fixed string returned to the caller, not read from the SDK.
        return "20230315";
    }

    @Override
    public String getChannelName() {
        return "bingyue";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Uses the activity passed in, unlike onRequestPermissionsResult, which relies on the
        // stored mActivity.
        WsdkManger.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        // ArrayUtils.toPrimitive unboxes the Integer[] into the int[] the manager takes. A null
        // array becomes null, and a null element throws.
        WsdkManger.getInstance(mActivity).onRequestPermissionsResult(requestCode, permissions, ArrayUtils.toPrimitive(grantResults));
    }

    @Override
    public void onCreateApplication(Application context) {
        // Runs at application creation, separate from the per-activity KyzhLib.init done in init.
        KyzhSdk.init(context);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }
}
