/*
 * Adapts the BaiQu helper SDK to the common channel interface. init registers login,
 * switch-account and pay callbacks, starts the SDK with the GAME_APPID meta-data value, and sets
 * the SDK orientation from the activity's current configuration. Every SDK result is forwarded to
 * the stored PolyListener through onSuccess, with a CallbackCode telling success from failure.
 * login and charge call into the helper, and their results come back later through the callbacks
 * registered in init, so init must run before them. The role, exit, real-name and destroy hooks do
 * nothing here.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.HashMap;
import java.util.Map;

import master.net.sdkv2.commom.CommonCallback;
import master.net.sdkv2.dataView.BaiQuSDKHelper;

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
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplKuaiLeXingLian implements CommonInterface {

	private String sdkUserId;
	private PolyListener mPolyListener;
	private Activity mActivity;
	/**
	 * Holds the GAME_APPID meta-data value once init runs, and is zero until then.
	 */
	int appId = 0;

	@Override
	public void privateauthorization(Activity activity, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
	}

	@Override
	public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;

		// Callbacks are registered before BaiQuSDKHelper.init, so a listener is in place before
		// the SDK starts. Failures also go through onSuccess, carrying a fail code.
		BaiQuSDKHelper.registerCallbackLogon(new CommonCallback() {
			@Override
			public void onSuccess(String uid) {
				Map<String, String> map = new HashMap<>();
				map.clear();
				// The game receives only the SDK uid, under the key "uid".
				map.put("uid", uid);
				Logger.d("sdk登录回调：登录成功");
				mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
			}

			@Override
			public void onFailed(String message) {
				Logger.d("sdk登录回调：登录失败");
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, message);
			}
		});


		BaiQuSDKHelper.registerCallbackSwitchAccount(new CommonCallback() {
			@Override
			public void onSuccess(String result) {
				// A successful switch starts a fresh logon with the activity saved in init, so the
				// new account arrives through the logon callback above as CallBack_Login.
				BaiQuSDKHelper.todoLogon(mActivity);
			}

			@Override
			public void onFailed(String message) {
				Logger.d("sdk切换账号回调：切换账号失败");
				mPolyListener.onSuccess(CallbackCode.CallBack_CutLoginFail, message);
			}
		});


		BaiQuSDKHelper.registerCallbackPay(new CommonCallback() {
			@Override
			public void onSuccess(String result) {
				Logger.d("sdk支付回调：支付成功");
				mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "支付成功");
			}

			@Override
			public void onFailed(String message) {
				Logger.d("sdk支付回调：支付失败");
				mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, message);
			}
		});

		// The assignment stores the meta-data int in appId and passes its text form, so a value of
		// 1001 is sent as "1001".
		BaiQuSDKHelper.init(activity,
				String.valueOf(appId = MetaDataUtil.getMetaDataIntValue(activity, "GAME_APPID")));
		Logger.d("sdk初始化回调：初始化成功");
		// Start is reported as soon as the helper's init returns, not from an SDK callback.
		mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");

		BaiQuSDKHelper.requireFloatPerrmisssion(activity);

		// isScreenChange reads mActivity, which is set at the top of init, so this check must stay
		// after that assignment.
		if (isScreenChange()) {
			BaiQuSDKHelper.setmOrientation(BaiQuSDKHelper.DIRECTION.LANDSCAPE);
		} else {
			BaiQuSDKHelper.setmOrientation(BaiQuSDKHelper.DIRECTION.PORTRAIT);
		}

	}

	/**
	 * Returns true only for ORIENTATION_LANDSCAPE. Portrait and an undefined orientation both give
	 * false, which init maps to portrait.
	 */
	public boolean isScreenChange() {

		Configuration configuration = mActivity.getResources().getConfiguration(); // 获取设置的配置信息
		int orientation = configuration.orientation; // 获取屏幕方向
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			return true;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			return false;
		}
		return false;
	}

	@Override
	public void login(Activity activity, LoginModel loginModel) {
		BaiQuSDKHelper.todoLogon(activity);
	}

	@Override
	public void reLogin(final Activity activity, final LoginModel loginModel) {

	}

	@Override
	public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {

		try {

			// The amount is read from the key "total_momey" as written. Any missing key throws
			// JSONException and ends in the pay-failure callback below.
			String cp_order_id = jsonData.getString("cp_order_id");
			String prop_name = jsonData.getString("prop_name");
			String total_money = jsonData.getString("total_momey");

			// The amount is parsed as a double and cast to int, dropping any fraction, so "6.99"
			// is sent as 6.
			BaiQuSDKHelper.todoPayOrder(activity,cp_order_id,prop_name,(int)Double.parseDouble(total_money));

		} catch (JSONException e) {
			// A missing key prints the stack trace and sends a pay failure to the listener.
			e.printStackTrace();
			mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
		}
	}

	@Override
	public void showExitView(Activity activity) {
	}

	@Override
	public boolean hasExitView() {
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
		// Showing resumes the SDK and hiding pauses it.
		if (isShow){
			BaiQuSDKHelper.onResume(activity);
		}else {
			BaiQuSDKHelper.onPause(activity);
		}
	}

	@Override
	public void roleLogin(Activity activity, RoleModel roleModel) {

	}

	@Override
	public void roleCreate(Activity activity, RoleModel roleModel) {

	}

	@Override
	public void roleUpgrade(Activity activity, RoleModel roleModel) {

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
		return "2.0";
	}

	@Override
	public String getChannelName() {
		return "kuailexinglian";
	}

	@Override
	public void onDestroy(Activity activity) {

	}

}
