/*
 * Keeps the framework's view of the current user in step with juhexykjsdk. Outgoing calls that
 * throw are reported to ExCollector and turned into a failure notification right away. The success
 * and failure handlers update the cached UserInfo and forward to whichever framework notifier is
 * registered. One shared instance is reached through getInstance.
 */
package com.quicksdk.apiadapter.wan5144;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;

/**
 * The framework's user calls, forwarded to juhexykjsdk with SdkAdapter's shared callback; the
 * results SdkAdapter receives come back here and go to the framework's notifiers.
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * Set after the first login, so later logins are reported as account switches; a logout
	 * clears it.
	 */
	public static boolean needSwitAccount = false;
	private String tag = ActivityAdapter.tag;
	/** The logged-in user, null while nobody is logged in. */
	private UserInfo userInfo;

	@Override
	public void login(Activity activity) {
		Log.d(tag, "login");
		try {
			// The catch covers only exceptions thrown by this call; other outcomes come back
			// through the shared callback.
			juhexykjsdk.getInstance(activity).login(SdkAdapter.callback);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e.getMessage());
		}
	}

	@Override
	public void switchAccount(Activity activity) {
		Log.d(tag, "switchAccount");
		try {
			// Errors here are reported as login failures under the LOGIN node, not as switch
			// failures.
			juhexykjsdk.getInstance(activity).cutLogin(SdkAdapter.callback);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e.getMessage());
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			juhexykjsdk.getInstance(activity).loginout(SdkAdapter.callback);
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e.getMessage());
		}
	}

	/**
	 * 上传角色信息：isCreate 为创建角色，否则为角色升级
	 */
	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(tag, "setGameRoleInfo");
		JuheCreatRoleModel role = new JuheCreatRoleModel();
		// Before any login, or after logout, the uid is sent empty.
		role.setUid(userInfo == null ? "" : userInfo.getUID());
		role.setSid(roleInfo.getServerID());
		role.setSname(roleInfo.getServerName());
		role.setRoleid(roleInfo.getGameRoleID());
		role.setRolename(roleInfo.getGameRoleName());
		String level = roleInfo.getGameUserLevel();
		// isDigitsOnly is true for an empty string, hence the isEmpty check: '35' gives 35, while
		// '', null or '3a' give 0.
		role.setLevel(!TextUtils.isEmpty(level) && TextUtils.isDigitsOnly(level) ? Integer.parseInt(level) : 0);
		role.setCreateTime(roleInfo.getRoleCreateTime());
		// The same role object is sent either way; only the SDK method differs.
		if (isCreate) {
			juhexykjsdk.getInstance(activity).creatRole(role, SdkAdapter.callback);
		} else {
			juhexykjsdk.getInstance(activity).upRole(role, SdkAdapter.callback);
		}
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		// Null until a login or switch succeeds, and again after logout.
		return userInfo;
	}

	private UserInfo setUser(String userId, String username, String token) {
		// Each success replaces the user object rather than updating it, so earlier references
		// keep the old values.
		userInfo = new UserInfo();
		userInfo.setUID(userId);
		userInfo.setUserName(username);
		userInfo.setToken(token);
		return userInfo;
	}

	public void loginSuccessed(Activity activity, String userId, String username, String token) {
		Log.d(tag, "login successed");
		UserInfo user = setUser(userId, username, token);
		// If no notifier is set, the result is only logged.
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onSuccess(user);
		}
	}

	public void loginFailed(String content) {
		Log.e(tag, "login failed:" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// A null message becomes '' for the notifier, and the second argument is always empty.
			QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	public void switchAccountSuccessed(Activity activity, String userId, String username, String token) {
		Log.d(tag, "switchAccount successed");
		UserInfo user = setUser(userId, username, token);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Clearing both means the next login is handled as a first login.
		userInfo = null;
		needSwitAccount = false;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void logoutFailed(String content) {
		Log.e(tag, "logout failed:" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
		}
	}

	private static class AdapterHolder {
		/**
		 * Created on the first getInstance call through class initialisation, which the JVM runs
		 * once and thread-safely.
		 */
		private static UserAdapter adapter = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}
}
