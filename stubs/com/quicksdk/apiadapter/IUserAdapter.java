/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. The user calls the framework makes of a plug-in.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate);

    UserInfo getUserInfo(Activity activity);
}
