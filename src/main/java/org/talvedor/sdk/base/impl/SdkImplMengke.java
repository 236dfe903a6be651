/*
 * Connects the game's common SDK calls to the KWSDKHost channel SDK. init reads the channel
 * settings from manifest meta-data and passes them to KWSDKHost. It then registers one callback
 * that turns login, account-switch, pay and real-name results into PolyListener codes. Login,
 * charge and role calls are forwarded to KWSDKHost, and application lifecycle events go to
 * KWProxyApplication. Every callback reports through mPolyListener, so privateauthorization or
 * init must run before results can reach the game; role uploads reuse the gameId stored by init.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.mchsdk.sdk.host.GPUserResult;
import com.mchsdk.sdk.host.KWProxyApplication;
import com.mchsdk.sdk.host.KWSDKCallBack;
import com.mchsdk.sdk.host.KWSDKHost;
import com.mchsdk.sdk.host.LogUtil;
import com.mchsdk.sdk.host.OrderInfo;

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
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplMengke implements CommonInterface, IActivityCycle, IApplication {
	/**
	 * The receiver for every result. It is replaced each time privateauthorization or init runs,
	 * and the registered callback reads the field only when it fires, so results go to the newest
	 * listener.
	 */
	protected PolyListener mPolyListener;
	protected Activity mActivity;
	/**
	 * Only setUserId fills this value; the login callback does not store the account number here.
	 */
	protected String sdkUserId;
	/**
	 * Empty until init stores the meta-data game id as text; sendRoleInfo uploads whatever value
	 * is here at call time.
	 */
	private String gameId = "";

	private String TAG= "SdkImplMengke";
	/**
	 * Written at the end of init; no method in this class reads it.
	 */
	protected boolean isInit = false;

	@Override
	public void privateauthorization(Activity activity, final PolyListener listener) {
		mPolyListener = listener;
		mActivity = activity;
		// Reports success at once without calling the channel SDK, but stores the listener and
		// activity that later callbacks use.
		listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "\u6388\u6743\u6210\u529f");
	}

	@Override
	public void init(Activity activity, InitModel initModel, final PolyListener listener) {
		mPolyListener = listener;
		mActivity = activity;
		// The id is read as an int and turned into decimal text, so a meta-data value of 1024
		// becomes "1024".
		String promoteId = String.valueOf(MetaDataUtil.getMetaDataIntValue(activity, "mengke_promoteid"));
		String promoteAccount = MetaDataUtil.getMetaDataValue(activity, "mengke_promotename");

		gameId = String.valueOf(MetaDataUtil.getMetaDataIntValue(activity, "mengke_gameid"));
		String gameName = MetaDataUtil.getMetaDataValue(activity, "mengke_gamename");

		String gameAppId = MetaDataUtil.getMetaDataValue(activity, "mengke_gameappid");
		String paySdkSignKey = MetaDataUtil.getMetaDataValue(activity, "mengke_signkey");

		// The channel parameters are handed over before initListener calls KWSDKHost.init with the
		// callback.
		KWSDKHost.getInstance().setParams(promoteId, promoteAccount, gameId, gameName, gameAppId, paySdkSignKey);

		// CallBack_Start is sent before KWSDKHost.init is called, so the game learns of start
		// before the callback is registered.
		listener.onSuccess(CallbackCode.CallBack_Start, "");

        //初始化监听。
		initListener();
		// Set only after initListener returns, so an exception from KWSDKHost.init leaves it
		// false.
		isInit = true;
	}

	/**
	 * Registers the single KWSDKCallBack with KWSDKHost using mActivity, so init or
	 * privateauthorization must have set that field first.
	 */
	protected void initListener() {
		// 登录回调
        KWSDKHost.getInstance().init(mActivity, new KWSDKCallBack() {

			@Override
			public void onLoginResult(int resultCode, GPUserResult data) {
				// data is used for logging before the result code is checked.
				LogUtil.e("onLoginResult" + data.toString());
				switch (resultCode) {
					// LOGIN_SUCCESS returns once it has reported the login; LOGIN_FAIL reports
					// the failure and logs it. Codes other than these two return without logging.
					case KWSDKResultCode.LOGIN_SUCCESS:
						String userid = data.getAccountNo();
						String token = data.getToken();
						// 获取用户 UID、Token值
						Map<String, String> extendUserInfo = new HashMap<String, String>();
						// The game receives the account number under "uid" and the token under
						// "token"; nothing else from GPUserResult is passed on.
						extendUserInfo.put("uid", userid);
						extendUserInfo.put("token", token);
						mPolyListener.onSuccess(CallbackCode.CallBack_Login, extendUserInfo);
						return;
					case KWSDKResultCode.LOGIN_FAIL:
						mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
						break;
					default:
						return;
				}
				Log.e(TAG, "onLoginResult: \u767b\u9646\u5931\u8d25");
			}

			// Reports a logout to the game first and then starts a new KWSDKHost login, whose
			// outcome arrives later through onLoginResult.
			@Override
			public void onSwitchAccount() { 
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
				LogUtil.e(TAG,"onSwitchAccount");
				KWSDKHost.getInstance().login();
			}

			@Override
			public void onPayResult(int resultCode) { 
				LogUtil.e(TAG,"onPayResult");
				// A code other than the three listed is logged on entry but never reported to the
				// game.
				switch (resultCode) {
				case KWSDKResultCode.PAY_SUCCESS:
					LogUtil.e("\u652f\u4ed8\u6210\u529f");
					mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
					break;
				case KWSDKResultCode.PAY_CANCEL:
					LogUtil.e("\u652f\u4ed8\u53d6\u6d88");
					mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, "");
					break;
				case KWSDKResultCode.PAY_FAIL:
					LogUtil.e("\u652f\u4ed8\u5931\u8d25");
					mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
					break;
				}
			}
			@Override
			public void onCertifyResult(int resultCode, String name,
										String idcard, int age, String msg) {
				LogUtil.e(TAG,"onCertifyResult");
				// Only the success and cancel codes are passed on, each with an empty message;
				// name, idcard, age and msg are not forwarded.
				switch (resultCode) {
				case KWSDKResultCode.CERTIFY_SUCCESS:
					LogUtil.e("\u5b9e\u540d\u8ba4\u8bc1\u6210\u529f");
					mPolyListener.onSuccess(CallbackCode.CallBack_Renzheng, "");
					break;
				case KWSDKResultCode.CERTIFY_CANCEL:
					LogUtil.e("\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25");
					mPolyListener.onSuccess(CallbackCode.CallBack_RenzhengFail, "");
					break;

				}
			}
		});
	}

	@Override
	public void login(Activity activity, LoginModel loginModel) {
		// When KWSDKHost already reports a logged-in user, nothing happens and no callback reaches
		// the game.
		if (!KWSDKHost.getInstance().isLogin()) {
			KWSDKHost.getInstance().login();
		}
	}


	@Override
	public void reLogin(Activity activity, LoginModel loginModel) {
		// Logging out first lets the isLogin guard in login allow a fresh login.
		KWSDKHost.getInstance().logout();
		login(activity, loginModel);
	}

	@Override
	public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
		// payModel and jsonData are used here before the try block, so a null argument throws out
		// of charge instead of being reported as a payment failure.
		Log.i(TAG, "charge: paymode:" + payModel.toString());
		Log.i(TAG, "charge: jsonData:" + jsonData.toString());

		try {
			OrderInfo order = new OrderInfo();
			// The product name is used for both the name and the description. A missing key throws
			// JSONException, the order is not sent, and the game gets a payment failure.
			order.setProductName(jsonData.getString("ProductName"));
			order.setProductDesc(jsonData.getString("ProductName"));
			String amount = jsonData.getString("Amount");
			// Amount arrives as text and is parsed to int, so "600" becomes 600. A non-numeric
			// value throws NumberFormatException, which the JSONException handler does not catch.
			order.setAmount(Integer.parseInt(amount));
			order.setExtendInfo(jsonData.getString("ExtendInfo"));
			order.setServerName(payModel.serverName);
			order.setRoleName(payModel.roleName);
			order.setGameServerId(jsonData.getString("GameServerId"));
			// The outcome comes back later through onPayResult, not from this call.
			KWSDKHost.getInstance().pay(order);
		}catch (JSONException e) {
			e.printStackTrace();
			mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
		}

	}

	@Override
	public void showExitView(Activity activity) {
	}

	@Override
	public boolean hasExitView() {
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
	public void controlFlow(Activity activity, boolean isShow) {

	}

	@Override
	public void roleLogin(Activity activity, final RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
	}

	@Override
	public void roleCreate(Activity activity, final RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
	}

	@Override
	public void roleUpgrade(Activity activity, final RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
	}

	/**
	 * Used by roleLogin, roleCreate and roleUpgrade alike. It uploads the role with the gameId
	 * stored by init, using fighting as combat power, and reports CallBack_Role right after the
	 * upload call without waiting for any channel result.
	 */
	protected void sendRoleInfo(Activity activity, final RoleModel roleModel) {
		String roleName = roleModel.roleName;
		String role_lv = roleModel.roleLevel;
		String serverId = roleModel.serverId;
		String serverName = roleModel.serverName;
		String combatPower = roleModel.fighting;
		KWSDKHost.getInstance().uploadRole(gameId, serverId, serverName, roleName, role_lv, combatPower);
		mPolyListener.onSuccess(CallbackCode.CallBack_Role, "");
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
		return "mengke";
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
    public void onDestroy(Activity activity) {
		KWSDKHost.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreateApplication(Application context) {
		// The Application hooks only forward to KWProxyApplication; attachBaseContext passes the
		// Application itself, not the base context.
		KWProxyApplication.onCreate();
	}

	@Override
	public void attachBaseContext(Application context, Context base) {
		KWProxyApplication.attachBaseContext(context);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		KWProxyApplication.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		KWProxyApplication.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		KWProxyApplication.onTrimMemory(level);
	}

	/**
	 * Result codes that onLoginResult, onPayResult and onCertifyResult compare against. The high
	 * hex digit groups them: 0x1_ pay, 0x2_ login, 0x3_ account switch, 0x4_ real-name. This class
	 * uses only the login, pay and certify codes, and it never reads the string constants.
	 */
	public class KWSDKResultCode {
		public static final int INIT_SUCCESS = 1;
		public static final int INIT_FAIL = 0;

		// 登录
		public static final int LOGIN_SUCCESS = 0x21;
		public static final int LOGIN_FAIL = 0x22;
		public static final int SWITCH_ACCOUNT = 0x31;


		// 支付
		public static final int PAY_SUCCESS = 0x11;
		public static final int PAY_FAIL = 0x12;
		public static final int PAY_CANCEL = 0x13;

		public static final int CERTIFY_SUCCESS = 0x41;
		public static final int CERTIFY_CANCEL = 0x42;

		public static final String DATA = "data";
		public static final String CODE = "code";

		// 初始化
		public static final String SUCCESS_MSG = "\u521d\u59cb\u5316\u6210\u529f";
		public static final String CONFIG_FAIL_MSG = "\u8bf7\u5728\u6e38\u620f\u6240\u5728\u7684Activity\u4e2d\u521d\u59cb\u5316\u6b64\u914d\u7f6e";
		public static final String CONTEXT_FAIL_MSG = "context\u4e0d\u80fd\u4e3a\u7a7a";
	}
}
