/*
 * Connects the game's common SDK interface to GuowanInit. init registers a user-centre callback,
 * initialises the SDK and passes appid, loginkey and paykey from initModel.initMaps. Login and
 * account switch store the token returned by GuowanInit in userToken, and charge sends that token
 * with each order, so a login must succeed before paying. Every result goes back through
 * mPolyListener, which privateauthorization or init sets. Application start-up initialises
 * GuowanInit and its helper libraries.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gw.sdk.app.GuowanInit;
import com.gw.sdk.callback.CancelCallback;
import com.gw.sdk.callback.LoginCallback;
import com.gw.sdk.callback.PayResultCallBack;
import com.gw.sdk.callback.UploadRoleCallback;
import com.gw.sdk.callback.UserCenterCallback;
import com.gw.sdk.litepal.LitePal;
import com.gw.sdk.utils.CommonUtil;
import com.gw.sdk.xutils.Xutil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplNanJingHongChu implements CommonInterface, IApplication {

	private Activity mActivity;
	private PolyListener mPolyListener;
	private String sdkUserId;
	/**
	 * Stays null until a login or account-switch callback sets it; charge passes it on as it is.
	 */
	String userToken;
	String appId;
	String loginKey;
	String payKey;
	public SdkImplNanJingHongChu() {
	}

	@Override
	public void privateauthorization(Activity activity, final PolyListener listener) {
		mPolyListener = listener;
		mActivity = activity;
		listener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess,"\u6388\u6743\u6210\u529f");
	}

	@Override
	public void init(Activity activity, InitModel initModel, final PolyListener listener) {
		mPolyListener = listener;
		mActivity = activity;

		// The user-centre callback is registered before init and takes no action when called.
		GuowanInit.getInstance().switchBack(new UserCenterCallback() {
			@Override
			public void userCallback() {

			}
		});
		//初始化SDK
		GuowanInit.getInstance().init(activity);
		//从初始化参数获取配置信息
		appId = initModel.initMaps.get("appid");
		loginKey = initModel.initMaps.get("loginkey");
		payKey = initModel.initMaps.get("paykey");
		// The three values are looked up in initMaps by exact lower-case key and passed to
		// GuowanInit after its init call.
		GuowanInit.getInstance().setValues(activity,appId,loginKey,payKey);

		mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
	}




	/**
	 * Only a success callback exists here and its code argument is ignored; the game receives a
	 * map holding just the token.
	 */
	@Override
	public void login(Activity activity, LoginModel loginModel) {
		//登录
		GuowanInit.getInstance().login(new LoginCallback() {
			@Override
			public void setLoginSuccess(final String usertoken, int code) {
				//用于支付

				userToken = usertoken;
				Logger.d("userToken = " + userToken);
				Map<String, String> loginResult = new HashMap();
				loginResult.put("token", usertoken);
				mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginResult);
			}
		});

	}

	@Override
	public void reLogin(Activity activity, LoginModel loginModel) {
		// Reports CallBack_CutLogin rather than CallBack_Login, so the game can tell an account
		// switch from a first login, and it also replaces userToken.
		GuowanInit.getInstance().switchAccount(new LoginCallback() {
			@Override
			public void setLoginSuccess(final String usertoken, int code) {
				//用于支付
				userToken = usertoken;
				Map<String, String> loginResult = new HashMap();
				loginResult.put("token", usertoken);
				mPolyListener.onSuccess(CallbackCode.CallBack_CutLogin, loginResult);
			}
		});

	}


	@Override
	public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
		try {
			// Keys are case-sensitive here ("cpOrderId" but "serverid"). A missing key throws, the
			// pay screen does not open and CallBack_PayFail is reported.
			String cpOrderId = jsonData.getString("cpOrderId");
			String serverid = jsonData.getString("serverid");
			String roleId = jsonData.getString("roleId");
			String amount = jsonData.getString("amount");
			// The amount is passed on as text, unchanged. The outcome arrives through
			// PayResultCallBack, so this call reports nothing by itself.
			GuowanInit.getInstance().openPayActivity(appId, userToken, cpOrderId, serverid, roleId, amount, new PayResultCallBack() {
				@Override
				public void paySuccess(String msg) {
					mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, msg);
				}

				@Override
				public void payError(String msg) {
					mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, msg);
				}
			});
		}catch (JSONException e) {
			e.printStackTrace();
			mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
		}
	}

	@Override
	public void showExitView(Activity activity) {
		// Only registers the cancel-out callback; CallBack_LoginExitGame reaches the game only
		// when GuowanInit calls cancelSuccess.
		GuowanInit.getInstance().setCancelout(new CancelCallback() {
			@Override
			public void cancelSuccess() {
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
			}
		});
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
	/**
	 * 显示个人中心悬浮框
	 */

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
				// true shows the float window and false hides it, with no check that init has run.
				if (isShow) {
					GuowanInit.getInstance().showFloatWindow();
				} else {
					GuowanInit.getInstance().hideFloatWindow();
				}

	}

	/**
	 * roleLogin, roleCreate and roleUpgrade all use this, so each reports CallBack_CreatRole or
	 * CallBack_CreatRoleFail whatever the event was. The message from the channel is passed
	 * through.
	 */
	private void sendRoleInfo(Activity activity, final RoleModel roleModel) {
		String role_name = roleModel.roleName;
		String role_lv = roleModel.roleLevel;
		String role_id = roleModel.roleId;
		// 角色所在区服ID
		String serverid = roleModel.serverId;
		//角色所在游戏中区服名字
		String servername = roleModel.serverName;
		GuowanInit.getInstance().uploadRoleInfo(activity,role_name,role_lv,role_id,serverid,servername, new UploadRoleCallback() {
			@Override
			public void postSuccess(String msg) {
				mPolyListener.onSuccess(CallbackCode.CallBack_CreatRole, msg);
			}

			@Override
			public void postFailed(String msg) {
				mPolyListener.onSuccess(CallbackCode.CallBack_CreatRoleFail, msg);
			}
		});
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
		return "nanjinghongchu";
	}

	@Override
	public void onDestroy(Activity activity) {
		// Forwards activity destruction to GuowanInit; the other lifecycle hooks are not
		// overridden here.
		GuowanInit.getInstance().destroy();
	}

	/**
	 * GuowanInit is initialised with the Application first, then each helper library gets the same
	 * context; Xutil debug output is switched off right after its init.
	 */
	@Override
	public void onCreateApplication(Application context) {
		//初始化SDK
		GuowanInit.getInstance().initGwApp(context);  // 初始化SDK服务。
		LitePal.initialize(context);
		CommonUtil.initFolderPath(context);
		Xutil.Ext.init(context);
		Xutil.Ext.setDebug(false);
	}

		@Override
		public void attachBaseContext(Application context, Context base) {

		}

	}
