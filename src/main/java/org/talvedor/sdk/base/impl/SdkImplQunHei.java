/*
 * Bridges the common SDK interface to GameSdkLogic. init reads GAME_ID meta-data into gid and
 * starts the SDK. login saves the returned uid in preferences under game_uid, and charge, role
 * reporting and real-name verification read that uid and gid back. Every outcome, success or
 * failure, reaches the game through mPolyListener.onSuccess with a CallbackCode that tells the
 * cases apart. init must complete before login, because login uses mActivity and gid set there,
 * and the floating view is shown only once isInit is true.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qunhei.qhlibrary.bean.GameRoleBean;
import com.qunhei.qhlibrary.bean.PayBean;
import com.qunhei.qhlibrary.call.GameSdkLogic;
import com.qunhei.qhlibrary.callback.LogoutNotifier;
import com.qunhei.qhlibrary.callback.SdkCallbackListener;
import com.qunhei.qhlibrary.utils.MD5Utils;
import com.qunhei.qhlibrary.view.floating_view.FloatingView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PreferenceUtil;

public class SdkImplQunHei implements CommonInterface, IActivityCycle {

    /**
     * Set only in the SDK's init success callback; it gates controlFlow.
     */
    protected boolean isInit = false;
    protected PolyListener mPolyListener;
    protected Activity mActivity;
    /**
     * Only getUserId and setUserId touch this; login never writes it.
     */
    private String sdkUserId;
    /**
     * GAME_ID meta-data as text, set by init and null until then; it is passed to the login, pay,
     * verify and role calls.
     */
    private String gid;

    @Override
    public void privateauthorization(Activity activity, PolyListener listener) {
        // No channel call is made here. Authorization is reported as successful straight away, and
        // the listener and activity are kept so later callbacks have a target even before init.
        mPolyListener = listener;
        mActivity = activity;
        listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
    }

    @Override
    public void init(Activity activity, InitModel initModel, final PolyListener listener) {
        mActivity = activity;
        // The meta-data is read as an int and turned to text, so a GAME_ID of 123 becomes "123".
        gid = String.valueOf(MetaDataUtil.getMetaDataIntValue(activity, "GAME_ID"));
        mPolyListener = listener;
        GameSdkLogic.getInstance().sdkInit(mActivity, true, gid, new SdkCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                //悬浮框记得在onStart中控制显示隐藏
                Log.e("初始化成功", "新报");
                isInit = true;
                // The start notice goes out only after the SDK confirms. A failure also arrives
                // through onSuccess, with CallBack_StartFail.
                mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("初始化失败1111", code + msg);
                mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
            }
        });

    }

    @Override
    public void login(final Activity activity, LoginModel loginModel) {
        // Uses mActivity and gid from init rather than the activity argument, so init must have
        // run first.
        GameSdkLogic.getInstance().sdkLogin(mActivity, gid, new SdkCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                // getValue returns null for unparsable JSON or a missing key, so a malformed
                // result has a null code and takes the failure branch.
                String code = getValue(result, "code");
                String uid = getValue(result, "uid");
                String token = getValue(result, "token");


                // The uid is saved before the code check and cleared on failure, so after a failed
                // login game_uid is null and later pay and role calls send a null uid.
                PreferenceUtil.putString(activity, "game_uid", uid);
                // Only code "1" counts as success. The game then gets uid and token in a map;
                // otherwise it gets the raw result string.
                if ("1".equals(code)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", uid);
                    map.put("token", token);
                    mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
                } else {
                    PreferenceUtil.putString(activity, "game_uid", null);
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, result);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, msg);
            }
        });
    }

    @Override
    public void reLogin(Activity activity, LoginModel loginModel) {
        // A relogin is just a fresh login with the same arguments.
        login(activity, loginModel);
    }

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonObject) {
        PayBean buidler = new PayBean();
        //支付金额，单位元（必填），例如10.0（就是10元）
        float payfloat = payModel.amount / 100f;
        buidler.setGoodsName(payModel.productName);
        //支付金额，单位元（必填），例如10.0（就是10元）
        buidler.setMoney(payfloat);
        // The long and int are added before the string conversion, so a millis value of 5000 plus
        // a random 42 gives "5042". The goods id does not come from payModel.
        buidler.setGoodsId(System.currentTimeMillis() + new Random().nextInt(1000) + "");
        //ur由平台提供（必填）
        String gameUid = PreferenceUtil.getString(activity, "game_uid");
        buidler.setUid(gameUid);
        buidler.setRoleId(payModel.roleId);
        buidler.setRoleName(payModel.roleName);
        buidler.setServerId(payModel.serverId);

        String ext;
        try {
            // A missing "Ext" key throws JSONException, which reports CallBack_PayFail and returns
            // before sdkPay is called.
            ext = jsonObject.getString("Ext");
            Log.e("订单号1", payModel.toString());
            Log.e("订单号2", jsonObject.toString());
            buidler.setExt(ext);
            buidler.setGid(gid);
            String keyGid = "YOUR_PAY_KEY";

            // The sign is the lowercase MD5 of amount, uid, ext and key joined in that order. The
            // float prints with a decimal, so an amount of 1000 with uid u and ext e signs "10.0"
            // + u + e + key.
            String sign = MD5Utils.MD5(payfloat + gameUid + ext + keyGid).toLowerCase();
            buidler.setSign(sign);

            Log.e("支付得uid", gameUid);
            Log.e("支付得uid", buidler.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
            mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
            return;
        }


        GameSdkLogic.getInstance().sdkPay(activity, buidler, new SdkCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("成功", result);
                Log.e("成功", "新报");
                mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the numeric error code is passed on, not the SDK message.
                mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, code + "");
            }
        });
    }

    @Override
    public void showExitView(Activity activity) {
        // Only registers a logout notifier whose callbacks do nothing. No dialog is shown, which
        // matches hasExitView returning false.
        GameSdkLogic.getInstance().setLogOutNotifier(new LogoutNotifier() {
            //点击返回登录的回调
            @Override
            public void onSuccess() {
            }

            @Override
            public void onCancel() {
            }
        });

    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public void openRealNamePage(Activity activity) {
        String gameUid = PreferenceUtil.getString(activity, "game_uid");
        // The verification result is ignored either way, and the game gets no callback.
        GameSdkLogic.getInstance().sdkVerify(activity, gid, gameUid, new SdkCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean show) {
        // Before init succeeds the floating view is left as it is.
        if (!isInit) {
            return;
        }
        if (show) {
            FloatingView.get().attach(mActivity);
        } else {
            FloatingView.get().detach(mActivity);
        }
    }

    @Override
    public void roleLogin(final Activity activity, RoleModel roleModel) {
        // Role act type is 2 for login and upgrade and 1 for create.
        setUser(activity, 2, roleModel);
    }

    @Override
    public void roleCreate(final Activity activity, RoleModel roleModel) {
        setUser(activity, 1, roleModel);
    }

    @Override
    public void roleUpgrade(final Activity activity, RoleModel roleModel) {
        setUser(activity, 2, roleModel);
    }

    /**
     * Builds a GameRoleBean from the stored uid, gid and role fields and hands it to the SDK with
     * no result callback, so the game is not told whether the upload failed.
     */
    private void setUser(final Activity activity, int type, RoleModel roleModel) {
        String gameUid = PreferenceUtil.getString(activity, "game_uid");
        GameRoleBean roleBean = new GameRoleBean();
        roleBean.setAct(type);
        roleBean.setUid(gameUid);
        roleBean.setGid(gid);
        roleBean.setServerid(roleModel.serverId);
        roleBean.setRolename(roleModel.roleName);
        roleBean.setRoleid(roleModel.roleId);
        roleBean.setLevel(roleModel.roleLevel);
        roleBean.setPower(roleModel.fighting);
        Log.e("上传角色uid", gameUid);
        Log.e("上传角色uid", roleBean.getUid());
        GameSdkLogic.getInstance().sdkGameRoleInfo(roleBean);
    }

    @Override
    public String getUserId() {
        return sdkUserId;
    }

    @Override
    public void setUserId(String userId) {
        this.sdkUserId = userId;
    }

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "qunhei";
    }

    @Override
    public void onDestroy(Activity activity) {
        // Leaving the activity logs the user out of the SDK; both outcomes are ignored.
        GameSdkLogic.getInstance().sdkLogout(new SdkCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

    }

    @Override
    public void onStart(Activity activity) {
        // Attaches to mActivity, set by init or authorization, not to the activity being started,
        // whereas onStop detaches the activity passed in.
        FloatingView.get().attach(mActivity);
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
        FloatingView.get().detach(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }


    /**
     * 获取{@link JSONObject}中对应属性的值
     *
     * @param js    json
     * @param field key
     *
     * @return value
     */
    public static String getValue(String js, String field) {
        // Any exception, including a null or malformed string or a missing key, is printed and
        // turned into a null return.
        try {
            JSONObject json = new JSONObject(js);
            return json.getString(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
