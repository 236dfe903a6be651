/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection).
 */
package com.zhongtui.sdk.callback;

public interface PayCallback {

    void onPaySuccess();

    void onPayFail(String msg);
}
