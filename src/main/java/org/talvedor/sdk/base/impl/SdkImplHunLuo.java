/*
 * Adapts the GameSdkLogic singleton to the CommonInterface contract. Each SDK call (init, login,
 * pay) takes its own SdkCallbackListener, which maps the integer ret code to a CallbackCode on
 * mPolyListener. init reads the app id, key and channel from initModel.initMaps. All callbacks use
 * mPolyListener, so privateauthorization or init must run before login or charge. Role login,
 * create and upgrade all go through sendRoleInfo.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;

import com.hl.sdklibrary.call.GameSdkLogic;
import com.hl.sdklibrary.callback.SdkCallbackListener;
import com.hl.sdklibrary.mvp.model.MVPPayBean;
import com.hl.sdklibrary.mvp.model.MVPPlayerBean;
import com.hl.sdklibrary.mvp.model.MVPSdkAppInfo;
import com.hl.sdklibrary.mvp.view.RoundView;
import com.hl.sdklibrary.tools.GsonUtils;
import com.hl.sdklibrary.tools.LoggerUtils;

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

public class SdkImplHunLuo implements CommonInterface {
    /**
     * Only setUserId writes this. The login callback sends the SDK user id to the listener but
     * does not store it here.
     */
    private String sdkUserId;

    private PolyListener mPolyListener;
    private Activity mActivity;

    /**
     * No SDK call is made. The listener and activity are stored, and success is reported at once.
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

        // The keys are case-sensitive, including "chanNel". A missing key gives null from Map.get,
        // and that null is passed to MVPSdkAppInfo.
        String AppId = initModel.initMaps.get("AppId");
        String AppKey = initModel.initMaps.get("AppKey");
        String chanNel = initModel.initMaps.get("chanNel");
        MVPSdkAppInfo appInfo = new MVPSdkAppInfo();
        appInfo.setAppId(AppId);
        appInfo.setAppKey(AppKey);
        appInfo.setchanNel(chanNel);
        GameSdkLogic.getInstance().sdkInit(activity, appInfo, new SdkCallbackListener<String>() {
            @Override
            public void callback(int ret, String data) {
                // 0 means success. 1 to 4 are reported as failure with the SDK's data string. Any
                // other value produces no callback.
                switch (ret) {
                    case 0:
                        Logger.d("hunluo sdkInit SUCCESS");
                        mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
                        break;
                    case 2:
                    case 1:
                    case 3:
                    case 4:
                        Logger.e("hunluo sdkInit fail:" + data);
                        mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, data);
                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // The result arrives later, in this listener. Nothing reaches mPolyListener when ret is
        // anything other than 0, 1 or 2.
        GameSdkLogic.getInstance().sdkLogin(activity, new SdkCallbackListener<String>() {
            @Override
            public void callback(int ret, String data) {
                switch (ret) {
                    case 0:
                        // data is a JSON string, and values are read from it by key. The "id"
                        // value is sent to the listener as "uid".
                        String hl_user_access_token = GsonUtils.getValue(data, "token");
                        String hl_user_id = GsonUtils.getValue(data, "id"); //如果需要验证登录信息的合法性，可以使用此id向服务端验证,或者存储起来，充值成功后验证id和服务端是否一致
                        // The floating round view is shown on the activity passed to login, before
                        // the listener hears of the success.
                        RoundView.getInstance().showRoundView(activity);
                        String is_ad = GsonUtils.getValue(data, "is_adult");//是否成年
                        Integer is_adult = Integer.parseInt(is_ad);//转换成数字  0 未成年  1成年
                        Map<String, String> sdkUserMap = new HashMap<>();
                        sdkUserMap.put("uid", hl_user_id);//用户ID
                        sdkUserMap.put("token",hl_user_access_token);//用户token
                        mPolyListener.onSuccess(CallbackCode.CallBack_Login, sdkUserMap);
                        break;
                    case 1:
                    case 2:
                        // Both failure codes pass the SDK's raw data string to the listener as the
                        // failure message.
                        mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, data);
                        break;
                }
            }
        });

    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // Re-login just starts a new SDK login. No logout or state reset happens first.
        login(activity, loginModel);

    }

    @Override
    public void charge(Activity activity, PayModel payModel,  JSONObject payParams) {
        MVPPayBean payBean = new MVPPayBean();
        try {
            // Keys are capitalised exactly as written. A missing key throws JSONException, so the
            // SDK pay call is never made and the listener gets CallBack_PayFail.
            payBean.setHl_user_id(payParams.getString("Hl_user_id"));                        //sdklogincallback回调中返回的用户id
            payBean.setHl_user_access_token(payParams.getString("Hl_user_access_token"));    //sdklogincallback回调中返回的用户token
            payBean.setNotify_url(payParams.getString("Notify_url"));                //支付结果通知地址,必须传合作商自己的公网通知地址
            payBean.setCooperator_trade_no(payParams.getString("Cooperator_trade_no"));      //合作商定义的唯一订单号
            // Price comes in as a string and is turned into an int, in fen by the comment: "600"
            // becomes 600.
            payBean.setPrice(Integer.parseInt(payParams.getString("Price")));                              //单位:分  必须与礼包一致,如果是通用礼包则无所谓
            payBean.setSid(payParams.getString("Sid"));                                      //游戏区服
            payBean.setProduct_name(payParams.getString("Product_name"));           //道具名称
            payBean.setProduct_desc(payParams.getString("Product_desc"));           //道具描述
            payBean.setExtra_info(payParams.getString("Extra_info"));                        //扩展字段，角色、区服id存到此字段
            // Unlike the listener, the activity here is the method argument, not mActivity.
            GameSdkLogic.getInstance().sdkPay(activity, payBean, new SdkCallbackListener<String>() {
                @Override
                public void callback(int ret, String data) {
                    // Codes 1 and 2 are both reported as CallBack_PayFail. data is only logged and
                    // never forwarded.
                    switch (ret) {
                        case 0:
                            LoggerUtils.i("支付成功-callBack data : " + data + ret);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
                            break;

                        case 1:
                            LoggerUtils.i("支付失败-callBack data : " + data + ret);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                            break;

                        case 2:
                            LoggerUtils.i("支付失败-callBack data : " + data + ret);
                            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Failure is reported with onSuccess and a fail code, the same way the SDK's own
            // failure codes are.
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
        }


    }

    @Override
    public void showExitView(Activity activity) {
        //如果不要这个功能把这个方法置空

    }

    @Override
    public boolean hasExitView() {
        // Returns false, which tells the caller there is no channel exit view. showExitView above
        // is empty to match.
        return false;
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
     * Only four fields are sent: name, server name, server id (through setId) and level. The other
     * RoleModel fields are dropped.
     */
    private void sendRoleInfo(Activity activity,RoleModel roleInfo){
        MVPPlayerBean playerBean = new MVPPlayerBean();
        playerBean.setName(roleInfo.roleName);//角色名
        playerBean.setServer(roleInfo.serverName);//所在服务器
        playerBean.setId(roleInfo.serverId);//服务器ID
        playerBean.setDengji(roleInfo.roleLevel);//角色等级
        // The SDK call takes no callback, so its result is never passed to the PolyListener.
        GameSdkLogic.getInstance().subGameInfoMethod(activity, playerBean);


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
        // A fixed string reported as the channel version, not read from the SDK.
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "hunluo";
    }

    /**
     * Nothing is released here. The GameSdkLogic singleton gets no teardown call from this class.
     */
    @Override
    public void onDestroy(Activity activity) {

    }
}
