/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls.
 */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int code, String msg);

    void onExitGameResult(int code);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void submitRoleEventResult(int code, String msg);

    void onInitResult(int code, String msg);

    void onLogoutFinished(int code);
}
