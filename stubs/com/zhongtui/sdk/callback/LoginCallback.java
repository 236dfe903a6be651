/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection).
 */
package com.zhongtui.sdk.callback;

public interface LoginCallback {

    void onLoginSucceed(String usId, String token);

    void onLoginFailed(String msg);
}
