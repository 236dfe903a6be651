/*
 * Changes only start-up and listener setup of the inherited SdkImplZhongYou behaviour. init reads
 * the app id from meta-data, reports start and builds the login and logout listeners, while the
 * Application hook initialises WancmsSDKManager. The listeners live in inherited fields and are
 * created only once. controlFlow shows the float view only after init has set isInit.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;

import java.util.HashMap;
import java.util.Map;

import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplMiLiYou extends SdkImplZhongYou implements IApplication {

	@Override
	public String getChannelVersion() {
		return "1.0";
	}

	@Override
	public String getChannelName() {
		return "miliyou";
	}


	@Override
	public void init(Activity activity, InitModel initModel, final PolyListener listener) {
		mPolyListener = listener;
		mActivity = activity;
		// The app id comes from WANCMS_APPID meta-data, and loginSuccess later copies it into the
		// login result.
		appId = MetaDataUtil.getMetaDataIntValue(activity, "WANCMS_APPID");
		listener.onSuccess(CallbackCode.CallBack_Start, "");
		initListener();
		isInit = true;
	}


	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		// Before init this returns silently, and isShow false also does nothing, since there is no
		// hide branch.
		if (!isInit) {
			return;
		}
		if (isShow) {
			// Calling initListener again here is harmless, because it builds each listener only
			// while its field is still null.
			initListener();
			WancmsSDKManager.getInstance(activity).showFloatView(logoutListener);
		}
	}

	@Override
	public void initListener() {
		// 监听只创建一次
		if (logoutListener == null) {
			// Only logoutSuccess reports to the game; logoutError is only logged.
			logoutListener = new OnLogoutListener() {
				@Override
				public void logoutSuccess(LogoutcallBack logoutcallBack) {
					// logoutcallBack  注销回调
					Log.e("TAG", "\u9000\u51fa\u6210\u529f");
					mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
				}

				@Override
				public void logoutError(LogoutErrorMsg logoutErrorMsg) {
					//logoutErrorMsg  注销回调信息
					Log.e("TAG", "\u9000\u51fa\u5931\u8d25");
				}
			};
		}

		// Built once, like logoutListener; every later call reuses the same instance.
		if (onLoginListener ==null) {
			onLoginListener =new OnLoginListener() {
				@Override
				public void loginSuccess(LogincallBack user) {
					// 登录成功，获取用户数据
					Map<String, String> loginResult = new HashMap();
					// Each value goes through "%s", so an appId of 1001 becomes "1001" and a null
					// field becomes the text "null".
					loginResult.put("appid", String.format("%s", appId));
					loginResult.put("logintime", String.format("%s", user.logintime));
					loginResult.put("username", String.format("%s",user.username));
					loginResult.put("sign",  String.format("%s",user.sign));
					mPolyListener.onSuccess(CallbackCode.CallBack_Login, loginResult);
				}

				// The failure reaches the game with the channel's message text as the payload.
				@Override
				public void loginError(LoginErrorMsg loginErrorMsg) {
					//loginErrorMsg  登录回调信息
					mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
				}
			};
		}

	}


	/**
	 * Stores the Application passed to onCreateApplication; no method in this class reads it.
	 */
	Application mcontext;
	@Override
	public void onCreateApplication(Application context) {
		mcontext = context;
		//初始化SDK
		WancmsSDKManager.HumdataInit(context);
	}

	@Override
	public void attachBaseContext(Application context, Context base) {

	}


}
