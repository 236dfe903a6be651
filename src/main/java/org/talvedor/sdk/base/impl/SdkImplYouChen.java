/*
 * Adapts the channel's XTApiFactory singleton to CommonInterface and turns its observer callbacks
 * into PolyListener events. init reads promote, game and access values from manifest meta-data and
 * passes them to setParams before calling init. It then registers the exit, sub-account switch and
 * logout observers. Every callback writes to mPolyListener and uses mActivity, so
 * privateauthorization or init must run before anything else. A successful login starts the
 * floating window and registers the anti-addiction callback. setRole stores the role id that
 * charge later puts on each order.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.youchen.open.AnnounceTimeCallBack;
import com.youchen.open.OrderInfo;
import com.youchen.open.PayCallback;
import com.youchen.open.UpdateRoleInfo;
import com.youchen.open.XTApiFactory;
import com.youchen.open.XTExitObsv;
import com.youchen.open.XTExitResult;
import com.youchen.open.XTSDKInitObsv;
import com.youchen.open.XTSDKInitResult;
import com.youchen.open.XTUserObsv;
import com.youchen.open.XTUserResult;
import com.youchen.paysdk.utils.TextUtils;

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
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.MyUtil;

public class SdkImplYouChen implements CommonInterface {

    /**
     * Set by privateauthorization or init. login, setRole, the exit observers, onDestroy and
     * onKeyDown use this stored activity, not the activity passed into each call.
     */
    private Activity mActivity;
    private PolyListener mPolyListener;
    private RoleModel mRoleModel;
    /**
     * Only setUserId writes this; login results in this class never fill it.
     */
    private String sdkUserId;

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "youchen";
    }

    @Override
    public void privateauthorization(Activity activity, PolyListener polyListener) {
        mPolyListener = polyListener;
        mActivity = activity;
        polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, PolyListener polyListener) {

        mActivity = activity;
        mPolyListener = polyListener;
        String appName = MyUtil.getAppName(activity);
        // The int value is made a string through + "". PromoteAccount goes through + "" as well,
        // so a null result becomes the text "null", while AccessKey and IpAddress are passed on
        // exactly as returned.
        String PromoteId = MetaDataUtil.getMetaDataIntValue(activity, "PromoteId") + "";
        String PromoteAccount = MetaDataUtil.getMetaDataValue(activity, "PromoteAccount") + "";
        String GameId = MetaDataUtil.getMetaDataIntValue(activity, "GameId") + "";
        String AccessKey = MetaDataUtil.getMetaDataValue(activity, "AccessKey");
        String IpAddress = MetaDataUtil.getMetaDataValue(activity, "IpAddress");
        // Parameters are set before init is called. The observers handed over after it are
        // instance fields built when this object is constructed, so none of them is null at this
        // point.
        XTApiFactory.getInstance().setParams(PromoteId, PromoteAccount, GameId, appName, AccessKey, IpAddress);
        //sdk初始化
        XTApiFactory.getInstance().init(activity, initObsv, false);
        //个人中心退出方法回调设置
        XTApiFactory.getInstance().initExitFromPersonInfoParams(mCenterLogoutObsv);
        //SDK小号切换回调
        XTApiFactory.getInstance().initSwitchSmallCallback(mSwitchSmallObsv);
        //设置sdk注销回调
        XTApiFactory.getInstance().setExitCallback(logoutCallback);
    }

    /**
     * 初始化回调
     */
    private XTSDKInitObsv initObsv = new XTSDKInitObsv() {
        @Override
        public void onInitFinish(XTSDKInitResult initResult) {
            // Only code 1 counts as success. Any other value, 0 included, is forwarded as
            // CallBack_StartFail with the raw integer as its data.
            if (initResult.mInitErrCode == 1) {
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
            } else {
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, initResult.mInitErrCode);
            }
        }
    };

    @Override
    public void login(Activity activity, LoginModel loginModel) {
        // Passes mActivity instead of the activity argument, so init or privateauthorization must
        // already have stored one.
        XTApiFactory.getInstance().startLogin(mActivity, loginCallback);
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {

    }

    /**
     * 登录回调
     */
    private XTUserObsv loginCallback = new XTUserObsv() {
        @Override
        public void onFinish(XTUserResult result) {
            // Only the codes 1, 2 and -1 are matched; any other code ends the callback without a
            // listener event.
            int errCode = result.getmErrCode();
            switch (errCode) {
                case 1://登录成功
                    // The floating window is started before the login is reported to the listener.
                    XTApiFactory.getInstance().startFloating();
                    String uid = result.getUid();
                    String token = result.getToken();
                    String idCard = result.getIdCard();
                    String realName = result.getRealName();
                    // The listener receives the uid, token, idCard and realName keys as strings,
                    // exactly as the result returned them.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("uid", uid);
                    map.put("token", token);
                    map.put("idCard", idCard);
                    map.put("realName", realName);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                    //设置防沉迷回调
                    XTApiFactory.getInstance().initAnnounceTimeCallBack(announceTimeCallBack);
                    break;
                case 2://实名认证回调
                    String certifiedToken = result.getToken();
                    String certifiedUid = result.getUid();
                    String certifiedIdCard = result.getIdCard();
                    String certifiedRealName = result.getRealName();

                    break;
                case -1://登录失败
                    // The failure is reported through onSuccess with the integer code as data, not
                    // a message.
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, result.getmErrCode());
                    break;
            }
        }
    };

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        // A missing key makes getString throw JSONException. startPay is then never called and
        // the listener gets CallBack_PayFail.
        try {
            String ProductName = jsonData.getString("ProductName");
            String ProductDesc = jsonData.getString("ProductDesc");
            String ProductPrice = jsonData.getString("ProductPrice");
            // The price text becomes a Double, e.g. "6.00" gives 6.0, which setProductPrice
            // receives.
            final Double priceValue = Double.valueOf(ProductPrice);
            String CpNumber = jsonData.getString("CpNumber");
            String GameserverId = jsonData.getString("GameserverId");
            String GameserverName = jsonData.getString("GameserverName");
            String GameUserName = jsonData.getString("GameUserName");
            OrderInfo orderinfo = new OrderInfo();
            orderinfo.setProductName(ProductName);
            orderinfo.setProductDesc(ProductDesc);
            orderinfo.setProductPrice(priceValue);
            orderinfo.setCpNumber(CpNumber);
            orderinfo.setGameServerId(GameserverId);
            orderinfo.setGameServerName(GameserverName);
            // roleid holds the id from the latest roleLogin, roleCreate or roleUpgrade. Before any
            // of these it is the empty string.
            orderinfo.setGameUserId(roleid);
            orderinfo.setGameUserName(GameUserName);
            // The payment result arrives later in payCallback, not as a return value here.
            XTApiFactory.getInstance().startPay(activity, orderinfo, payCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "支付失败");
        }
    }

    /**
     * sdk支付回调
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void callback(String paycode) {
            // Exactly "1" means success and any other non-empty code means failure. A code that
            // TextUtils.isEmpty accepts is only logged, so the listener hears nothing for it.
            if (!TextUtils.isEmpty(paycode)) {
                if (paycode.equals("1")) {
                    //支付成功
                    mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "支付成功");
                } else {
                    //支付失败
                    mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "支付失败");
                }
            } else {
                Log.w("TAG", "" + paycode);
            }
        }
    };

    @Override
    public void showExitView(Activity activity) {

    }

    @Override
    public boolean hasExitView() {
        // Returns false while showExitView does nothing; the exit dialog here is reached only
        // through onKeyDown.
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
        setRole(roleModel);
    }

    @Override
    public void roleCreate(Activity activity, RoleModel roleModel) {
        setRole(roleModel);
    }

    /**
     * Shared between setRole, which writes it, and charge, which reads it; it starts empty.
     */
    private String roleid = "";

    // 角色信息上传
    private void setRole(RoleModel roleModel) {
        // Stored before the upload so that a later charge can use it even if the upload fails.
        roleid = roleModel.roleId;

        UpdateRoleInfo userPlayInfo = new UpdateRoleInfo();
        userPlayInfo.setServerid(roleModel.serverId);
        userPlayInfo.setServername(roleModel.serverName);
        userPlayInfo.setRoleid(roleModel.roleId);
        userPlayInfo.setRolename(roleModel.roleName);
        userPlayInfo.setRolelevel(roleModel.roleLevel);
        userPlayInfo.setRoleviplevel(roleModel.vipLevel);
        userPlayInfo.setRolegold(roleModel.roleLastMoney);
        userPlayInfo.setRolediamond(roleModel.roleLastMoney);
        userPlayInfo.setRoleprofession(roleModel.profession);
        userPlayInfo.setReincarnationlevel(roleModel.coins);
        userPlayInfo.setCombat(roleModel.fighting);
        userPlayInfo.setExtend("");
        // Sent with mActivity, the activity stored by init, rather than the activity given to the
        // role event.
        XTApiFactory.getInstance().setUserPlayInfo(userPlayInfo,mActivity);
    }

    @Override
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        setRole(roleModel);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    /**
     * Registered in init for logouts started from the personal center. Code -5 maps to
     * CallBack_LoginExit and -6 to CallBack_LoginExitFail; other codes are ignored.
     */
    private XTExitObsv mCenterLogoutObsv = new XTExitObsv() {
        @Override
        public void onExitFinish(XTExitResult exitResult) {
            int resultCode = exitResult.mResultCode;
            switch (resultCode) {
                case -5://注销成功
                    Log.i("TAG", "注销回调：执行SDK注销登录成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "退出成功");
                    break;
                case -6://注销失败
                    Log.i("TAG", "注销回调：执行SDK注销登录失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "退出失败");
                    break;
            }
        }
    };

    /**
     * Switch results are only logged; no listener event is sent for either code.
     */
    private XTExitObsv mSwitchSmallObsv = new XTExitObsv() {

        @Override
        public void onExitFinish(XTExitResult exitResult) {
            int resultCode = exitResult.mResultCode;
            switch (resultCode) {
                case -7://执行切换成功回调
                    Log.i("TAG", "小号切换回调：执行SDK小号切换成功");
                    break;
                case -8://执行切换失败回调
                    Log.i("TAG", "小号切换回调：执行SDK小号切换失败");
                    break;
            }
        }
    };

    /**
     * Handles both exit-dialog results and logout results. -1 and -6 both report
     * CallBack_LoginExitFail, and -5 reports CallBack_LoginExit.
     */
    private XTExitObsv logoutCallback = new XTExitObsv() {

        @Override
        public void onExitFinish(XTExitResult exitResult) {
            int resultCode = exitResult.mResultCode;

            switch (resultCode) {
                case -2://执行退出方法回调
                    Log.e("TAG", "退出回调:" + "退出方法回调");
                    // On -2 no listener event is sent. The floating window is stopped, the home
                    // screen is brought up, and then this process is killed.
                    XTApiFactory.getInstance().stopFloating();
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    mActivity.startActivity(homeIntent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case -1://调用退出弹框失败回调
                    Log.e("TAG", "退出回调:" + "调用退出弹框失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "退出失败");
                    break;
                case -5://注销成功
                    Log.i("TAG", "注销回调：执行SDK注销登录成功");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "退出成功");
                    break;
                case -6://注销失败
                    Log.i("TAG", "注销回调：执行SDK注销登录失败");
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "退出失败");
                    break;
            }
        }
    };

    //小号防沉迷回调处理
    private AnnounceTimeCallBack announceTimeCallBack = new AnnounceTimeCallBack() {

        @Override
        public void callback(String result) {
            Log.i("TAG", "result: " + result);
            // Only "2" and "3" act, and both log the user out through loginout. "0" and "1" are
            // only logged, and any other value does nothing.
            if (TextUtils.isEmpty(result)) return;
            if ("0".equals(result))
                Log.i("TAG", "用户满足防沉迷限制不做处理");
            if ("1".equals(result))
                Log.i("TAG", "限制用户游戏收益");
            if ("2".equals(result)) {
                Log.i("TAG", "超过限定防沉迷时间，用户下线");
                //退出登录
                XTApiFactory.getInstance().loginout(mActivity);
            }
            if ("3".equals(result)) {
                Log.e("TAG", "疲劳时间，用户下线！");
                //退出登录
                XTApiFactory.getInstance().loginout(mActivity);
            }
        }

    };

    @Override
    public void onDestroy(Activity activity) {
        // Uses mActivity, not the activity argument.
        XTApiFactory.getInstance().onDestroy(mActivity);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    XTApiFactory.getInstance().exitDialog(mActivity);
                }
                break;

        }
        return false;
    }
}
