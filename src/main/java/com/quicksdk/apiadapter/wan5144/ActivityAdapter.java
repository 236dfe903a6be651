/*
 * Forwards each lifecycle callback of the game's main activity, received through the
 * IActivityAdapter interface, to the matching juhexykjsdk method and logs every step under the
 * shared tag. onApplicationInit must run first, because it builds the tag and stores the
 * application context that getResId needs. onResume calls showFlat and onPause calls hindFlat, but
 * only while UserAdapter returns user info for the activity. One shared instance is reached
 * through getInstance.
 */
package com.quicksdk.apiadapter.wan5144;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

import sdk.newsdk.com.juhesdk.juhexykjsdk;

/**
 * ActivityAdapter用于处理与游戏主Activity交互的回调
 */
public class ActivityAdapter implements IActivityAdapter {
	final int init_requestcode = 1000;
	public static final int login_requestcode = 1001;
	public static final int update_role_requestcode = 1002;
	/**
	 * Log tag for the adapter classes. SdkAdapter and PayAdapter copy it once when they are loaded
	 * or created, so they keep whatever value it had at that moment.
	 */
	public static String tag = "";
	public static String pid = "";
	public static String gid = "";
	/**
	 * Needs mContext, which is set in onApplicationInit and onCreate and cleared in onDestroy; a
	 * call outside that window throws NullPointerException.
	 */
	public static int getResId(String name, String defType) {
		return mContext.getResources().getIdentifier(name, defType,
				mContext.getPackageName());
	}

	/**
	 * This field is static so that the static getResId can reach it. It holds the application
	 * context, never the activity itself.
	 */
	private static Context mContext;
	/**
	 * Set in onCreate, because onNewIntent receives no activity and has to use this one.
	 */
	private Activity mActivity = null;

	/**
	 * 调用时机：Application.onCreate()
	 * 作用：进行一些和渠道相关的初始化
	 */
	@Override
	public void onApplicationInit(Context applicationContext) {
		mContext = applicationContext;
		// A configured channel name of abc, for example, gives the tag channel.abc.
		tag = "channel." + AppConfig.getInstance().getConfigValue(
				"quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onCreate时调用
	 */
	@Override
	public void onCreate(Activity activity) {
		Log.i(tag, "onCreate");
		mActivity = activity;
		// Replaces the context stored by onApplicationInit. This also restores it after an earlier
		// onDestroy set it to null.
		mContext = activity.getApplicationContext();
		juhexykjsdk.getInstance(activity).juheonCreate();
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onStart时调用
	 */
	@Override
	public void onStart(Activity activity) {
		Log.i(tag, "onStart");
		juhexykjsdk.getInstance(activity).juheonStart();
	
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onResume时调用
	 */
	@Override
	public void onResume(Activity activity) {
		Log.i(tag, "onResume");
		juhexykjsdk.getInstance(activity).juheonResume();
		
		// showFlat runs only once UserAdapter knows a user, and onPause applies the same check
		// before calling hindFlat.
		if(UserAdapter.getInstance().getUserInfo(activity)!=null){
			juhexykjsdk.getInstance(activity).showFlat();
		}
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onPause时调用
	 */
	@Override
	public void onPause(Activity activity) {
		Log.i(tag, "onPause");
		juhexykjsdk.getInstance(activity).juheonPause();
		if(UserAdapter.getInstance().getUserInfo(activity)!=null){
			juhexykjsdk.getInstance(activity).hindFlat();
		}
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onStop时调用
	 */
	@Override
	public void onStop(Activity activity) {
		Log.i(tag, "onStop");
		juhexykjsdk.getInstance(activity).juheonStop();

	}

	/**
	 * 调用时机：当游戏主Activity 执行到onRestart时调用
	 */
	@Override
	public void onRestart(Activity activity) {
		Log.i(tag, "onRestart");
		juhexykjsdk.getInstance(activity).juheonRestart();
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onDestory时调用
	 */
	@Override
	public void onDestroy(Activity activity) {
		Log.i(tag, "onDestroy");
		juhexykjsdk.getInstance(activity).juheonDestroy();
		// The application context is dropped when the activity is destroyed; onCreate takes it
		// again when the main activity is made anew.
		mContext = null;
	}

	/**
	 * 调用时机：当游戏主Activity onNewIntent时调用
	 */

	@Override
	public void onNewIntent(Intent intent) {
		Log.i(tag, "onNewIntent");
		// Uses the activity stored in onCreate. If onCreate has not run yet, null is passed to
		// getInstance as it is.
		juhexykjsdk.getInstance(mActivity).juheonNewIntent(intent);
	}

	/**
	 * 调用时机：当游戏主Activity 执行到onActivityResult时调用
	 */

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(tag, "onActivityResult");
		juhexykjsdk.getInstance(activity).juheonActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holder idiom: the JVM creates the single instance the first time getInstance touches this
	 * class, and that class initialisation is thread-safe.
	 */
	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

}
