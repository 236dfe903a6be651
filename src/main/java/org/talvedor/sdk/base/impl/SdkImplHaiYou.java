/*
 * Adapts the common SDK interface to the BRSdkApi singleton, where every outcome arrives
 * asynchronously. init registers one BREventListener that turns each init, login, logout, payment,
 * exit and role result into a CallbackCode on the stored PolyListener, always through onSuccess,
 * failures included. login, charge, showExitView and the role methods only start the SDK
 * operation, so init must run first for their results to be reported. init shows the protocol and
 * starts SDK init, and the first successful init starts login by itself. onCreateApplication hands
 * the Application to the SDK.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.brsdk.android.utils.BRLogger;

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

public class SdkImplHaiYou implements CommonInterface, IActivityCycle, IApplication {

    /**
     * Set by privateauthorization and init. The listener registered in init reads this field each
     * time an event fires, so the listener set most recently receives all results.
     */
    private PolyListener mPolyListener;
    private String sdkUserId;
    /**
     * Marks that init has already succeeded once since the last call to init.
     */
    private boolean isInit;

    @Override
    public void privateauthorization(Activity activity, PolyListener callback) {
        mPolyListener = callback;
        callback.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initData, PolyListener callback) {
        mPolyListener = callback;
        // Reset so that a new init call can report its own first success.
        isInit = false;
        // Each init call passes a new listener to the shared SDK instance.
        BRSdkApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onInitFinished(BRSdkState state) {
                if (state.getCode() == BRSdkState.Code.success) {
                    // Only the first success of this init call counts; a second one is dropped.
                    if (isInit) {
                        return;
                    }
                    isInit = true;
                    // A successful init starts login at once, so the game gets CallBack_Start and
                    // then a login result without calling login.
                    BRSdkApi.getInstance().onLogin();
                    mPolyListener.onSuccess(CallbackCode.CallBack_Start,"");
                } else {
                    // Failures are not guarded by isInit, so a failed init reports
                    // CallBack_StartFail even after an earlier success.
                    mPolyListener.onSuccess(CallbackCode.CallBack_StartFail,"");
                }
            }

            @Override
            public void onLoginFinished(BRSdkState state, BRSdkUser user) {
                if (state.getCode() == BRSdkState.Code.success) {
                    // uid and token are passed on under those key names; sdkUserId is not updated
                    // from this login.
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", user.getUid());
                    map.put("token", user.getToken());
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                } else {
                   mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
                }
            }

            @Override
            public void onLogoutFinished(BRSdkState state) {
                if (state.getCode() == BRSdkState.Code.success) {
                    // After a successful logout the game is told first, and the SDK login is then
                    // opened again.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit,"");
                    BRSdkApi.getInstance().onLogin();
                } else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail,"");
                }
            }

            @Override
            public void onPayFinished(BRSdkState state, BRSdkPay pay) {
                // Success, cancel and every other state map to three distinct pay codes.
                if (state.getCode() == BRSdkState.Code.success) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess,"");
                } else if (state.getCode() == BRSdkState.Code.cancel) {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayExit,"");
                } else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail,"");
                }
            }

            @Override
            public void onExitFinished(BRSdkState state) {
                // Success reports LoginExitGame alone. Cancel, and any state other than success,
                // leaves the switch and reports LoginExitGameFail below.
                switch (state.getCode()) {
                    case cancel:
                        break;
                    case success: {
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame,"");
                        return;
                    }
                }
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail,"");
            }

            @Override
            public void onUpRoleFinished(BRSdkState state, BRSdkRole role) {
                if (state.getCode() == BRSdkState.Code.success) {
                    // Uploads from sendRoleInfo end here, with one code for success and one for
                    // any other state.
                    mPolyListener.onSuccess(CallbackCode.CallBack_Role,"");
                } else {
                    mPolyListener.onSuccess(CallbackCode.CallBack_RoleFail,"");
                }
            }

            @Override
            public void onProtocolEnd(BRSdkState state) {
                if (state.getCode() == BRSdkState.Code.success) {
                    // Once the protocol is accepted, init is started again. Together with onInit
                    // right after showProtocol, onInitFinished can fire twice; it acts on the first
                    // success only.
                    BRSdkApi.getInstance().onInit();
                }
            }
        });

        BRSdkApi.getInstance().showProtocol();
        BRSdkApi.getInstance().onInit();
    }

    @Override
    public void login(Activity activity, LoginModel loginData) {
        // Only starts the SDK login, and loginData is not read. The result arrives in
        // onLoginFinished from the listener set in init.
        BRSdkApi.getInstance().onLogin();
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginData) {
        login(activity, loginData);
    }

    @Override
    public void charge(Activity activity, PayModel payData, JSONObject jsonData) {
        try {
            // Every field below is required. A missing key throws JSONException, which is logged
            // and reported as a payment failure, and no payment is started.
            String money= jsonData.getString("money");
            String serverId = jsonData.getString("serverId");
            String serverName = jsonData.getString("serverName");
            String roleId = jsonData.getString("roleId");
            String roleName = jsonData.getString("roleName");
            String productName = jsonData.getString("productName");
            String productDesc = jsonData.getString("productDesc");
            String extInfo = jsonData.getString("extInfo");
            String productCount = jsonData.getString("productCount");
            String productId = jsonData.getString("productId");
            String currencyName = jsonData.getString("currencyName");
            String exchangeRate = jsonData.getString("exchangeRate");

            // A money string that is not a number makes Double.parseDouble throw
            // NumberFormatException, which the JSONException catch below does not handle.
            BRSdkPay pay = new BRSdkPay();
            pay.setExtInfo(extInfo);
            pay.setProductId(productId);
            pay.setProductName(productName);
            pay.setProductDesc(productDesc);
            pay.setProductCount(productCount);
            // money is in yuan and is sent in fen, e.g. "6.5" becomes "650".
            pay.setProductPrice(String.valueOf(Math.round(Double.parseDouble(money)*100)));
            pay.setCurrencyName(currencyName);
            pay.setExchangeRate(exchangeRate);
            pay.setRoleId(roleId);
            pay.setRoleName(roleName);
            pay.setServerId(serverId);
            pay.setServerName(serverName);
            BRSdkApi.getInstance().onPay(pay);
        } catch (JSONException e) {
            e.printStackTrace();
            // The message sent with the failure is the JSONException text.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
        }
    }

    @Override
    public void showExitView(Activity activity) {
        // Starts the SDK exit flow, whose outcome comes back in onExitFinished as
        // CallBack_LoginExitGame or CallBack_LoginExitGameFail.
        BRSdkApi.getInstance().onExit();
    }

    @Override
    public boolean hasExitView() {
        // Returns true, matching showExitView, which starts an exit flow here.
        return true;
    }

    @Override
    public void openRealNamePage(Activity activity) {

    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean showOrHide) {

    }

    /**
     * Copies the game's role fields into a BRSdkRole and uploads it, with type as the event. The
     * result comes back in onUpRoleFinished as CallBack_Role or CallBack_RoleFail.
     */
    private void sendRoleInfo(Activity activity, RoleModel roleData, BRSdkRole.Event type) {
        BRSdkRole role = new BRSdkRole();
        role.setRoleId(roleData.roleId);
        role.setRoleName(roleData.roleName);
        role.setRoleLevel(roleData.roleLevel);
        role.setServerId(roleData.serverId);
        role.setServerName(roleData.serverName);
        // The balance is taken from roleLastMoney and, further down, the power from fighting, so
        // these RoleModel fields feed SDK fields with other names.
        role.setBalance(roleData.roleLastMoney);
        role.setCreateTime(roleData.roleCreateTime);
        role.setPartyId(roleData.partyId);
        role.setPartyName(roleData.partyName);
        role.setVipLevel(roleData.vipLevel);
        role.setRolePower(roleData.fighting);
        role.setRoleEvent(type);
        // Reincarnation is always sent as "1", whatever the RoleModel holds.
        role.setReincarnation("1");
        role.setProfession(roleData.profession);

        // Only the exact strings "女" and "男" map to female and male, and anything else becomes
        // unknown. A null gender throws NullPointerException, since a String switch cannot take
        // null.
        switch (roleData.gender){
            case "女":{
                role.setGender(BRSdkRole.Gender.female);
                break;
            }
            case "男":{
                role.setGender(BRSdkRole.Gender.male);
                break;
            }
            default:
                role.setGender(BRSdkRole.Gender.unknown);

        }
        BRSdkApi.getInstance().onUpRole(role);
    }

    @Override
    public void roleLogin(Activity activity, RoleModel roleData) {
        // Role login, create and upgrade map to the online, create and levelUp events.
        sendRoleInfo(activity, roleData, BRSdkRole.Event.online);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleData) {
        sendRoleInfo(activity, roleData, BRSdkRole.Event.create);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleData) {
        sendRoleInfo(activity, roleData, BRSdkRole.Event.levelUp);
    }


    @Override
    public String getUserId() {
        // Returns what setUserId last stored; onLoginFinished does not store the uid.
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "V931_20221103";
    }

    @Override
    public String getChannelName() {
        return "haiyou";
    }

    @Override
    public void onDestroy(Activity activity) {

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
        // Activity results are forwarded to the SDK; every other Activity lifecycle callback in
        // this class is empty.
        BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }


    @Override
    public void onCreateApplication(Application context) {
        Log.i(getClass().getName(), "onCreateApplication: ");
        // The SDK receives the Application here; attachBaseContext, the other IApplication hook,
        // is empty.
        BRSdkApi.getInstance().onAppCreate(context);
        BRLogger.d("");
    }


    @Override
    public void attachBaseContext(Application application, Context base) {

    }
}
