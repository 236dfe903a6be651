/*
 * Starts the channel SDK and routes its results back to QuickSDK. init builds one
 * JuheXinyouListener and keeps it in the static callback field, which PayAdapter.pay and exit also
 * hand to the channel. It then starts the channel with gid and pid taken from AppConfig. Every
 * later channel event reaches that listener's onSuccess as a code, which is checked against each
 * JuheXinyouCallBackNumber constant and passed to the matching UserAdapter, PayAdapter or local
 * notifier method. Each notifier method skips the call when QuickSDK has no notifier of that kind
 * registered.
 */
package com.quicksdk.apiadapter.wan5144;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;

public class SdkAdapter implements ISdkAdapter {
	final int init_requestcode = 1000;
	/**
	 * Static, so it is copied from ActivityAdapter.tag once, when this class is initialised.
	 */
	private static String tag = ActivityAdapter.tag;
	/**
	 * Stays null until init runs. pay and exit pass whatever this field holds at the time of the
	 * call.
	 */
	public static JuheXinyouListener callback=null;
	// 渠道是否带有退出框
	private boolean channelHasExitDialog = true;

	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");
		try {
			final PayAdapter payAdapter = PayAdapter.getInstance();
			final UserAdapter userAdapter = UserAdapter.getInstance();

			// All channel results reach onSuccess, failures included. The checks are separate if
			// statements, so every one is tested, and a code that matches none of them is ignored.
			callback = new JuheXinyouListener() {

				@Override
				public void onSuccess(int callbackcode, Object data) {
					Log.d(tag, "init callback " + callbackcode);
					if(callbackcode==JuheXinyouCallBackNumber.CallBack_Start) {
						initSuccessed();
					}
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_CutLogin) {
						
						// For account-switch codes, data is cast to JuheLoginback. showFlat is
						// called before the switch is reported.
						JuheLoginback mode=(JuheLoginback)data;
						String username=mode.getUname();
						String userId = mode.getUid();
						String token = mode.getToken();
						juhexykjsdk.getInstance(activity).showFlat();
						userAdapter.switchAccountSuccessed(activity, userId, username, token);
					}
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_StartFail) {
						initFailed("");
					}
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_LoginExitFail) {
						userAdapter.logoutFailed("");
					}
					// 支付成功
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_PaySuccess) {
						payAdapter.paySuccessed();
					}
					
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_PayExit) {
						payAdapter.payCanceled();
					}
					
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_PayFail) {
						payAdapter.payFailed("支付失败");
					}
					
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_Login) {
						JuheLoginback mode=(JuheLoginback)data;
						String username=mode.getUname();
						String userId = mode.getUid();
						String token = mode.getToken();

						juhexykjsdk.getInstance(activity).showFlat();
						// While needSwitAccount is false, the login is reported as a first login
						// and the flag is then set. After that, CallBack_Login goes to
						// switchAccountSuccessed for as long as the flag stays true.
						if (UserAdapter.needSwitAccount) {
							userAdapter.switchAccountSuccessed(activity, userId, username, token);
						} else {
							userAdapter.loginSuccessed(activity, userId, username, token);
							UserAdapter.needSwitAccount = true;
						}
					}
					//退出回调监听
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_LoginExit) {
						// Logout is reported first, and then hindFlat is called.
						userAdapter.logoutSuccessed();
						juhexykjsdk.getInstance(activity).hindFlat();
					}
					
					//退出游戏监听
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_LoginExitGame) {
						exitSuccessed();
					}
					//创建角色成功
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_CreatRole) {
						Log.d(tag, "setGameRoleInfo succeed");
					}
					//上传角色成功
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_Role) {
						Log.d(tag, "setGameRoleInfo succeed");
					}
					//创建角色失败
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_CreatRoleFail) {
						Log.d(tag, "setGameRoleInfo CallBack_CreatRoleFail");
					}
					
					//上传角色失败
					if (callbackcode == JuheXinyouCallBackNumber.CallBack_RoleFail) {
						Log.d(tag, "setGameRoleInfo succeCallBack_RoleFailed");
					}
				
				}
			};
		
			// gid and pid come from the QuickSDK configuration under those exact keys.
			JuheIninModel mode=new JuheIninModel();
			mode.setXy_gid(AppConfig.getInstance().getConfigValue("gid"));
			mode.setXy_pid(AppConfig.getInstance().getConfigValue("pid"));
			
			// The init result comes back through the CallBack_Start or CallBack_StartFail code.
			// The catch below only covers exceptions thrown while building and sending the
			// request.
			juhexykjsdk.getInstance(activity).init(mode, callback);
			
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}

	}

	
	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");
		try {
			// Passes the listener stored by init. Success is reported to QuickSDK only when
			// CallBack_LoginExitGame arrives.
			juhexykjsdk.getInstance(activity).loginoutGame(callback);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}

	@Override
	public String getSdkSubVersion() {
		return "8";
	}

	// 若渠道有更新可以填写，没有则为空字符串
	@Override
	public String getChannelSdkVersion() {
		return "3.3.2";
	}

	/**
	 * No update check is done for this channel.
	 */
	@Override
	public void checkUpdate(Activity activity) {

	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/**
	 * Logs the full trace, then reports the throwable's message as the failure text and an empty
	 * second argument.
	 */
	public void initFailed(Throwable ex) {
		Log.e(tag, "init failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

	/**
	 * A null content is sent as an empty string, so the notifier never receives null here.
	 */
	public void initFailed(String content) {
		Log.e(tag, "init failed:"+content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(content==null?"":content, "");
		}
	}
	
	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable ex) {
		Log.e(tag, "exit failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

	public void exitFailed(String content) {
		Log.e(tag, "exit failed :"+content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(content==null?"":content, "");
		}
	}

	/**
	 * Renders the whole stack trace into one string through a StringWriter and logs it as a single
	 * entry between begin and end markers. The init, exit and pay failure paths all use it.
	 */
	public static void printThrowableInfo(Throwable ex) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Log.e(tag, writer.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

	/**
	 * Same holder idiom as the other adapters: the single instance is created lazily and
	 * thread-safely on the first getInstance call.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
