/*
 * Stand-in for the wancms channel SDK (com.wancms.sdk), used by SdkImplZhongYou, SdkImplMiLiYou, SdkImplShiKe and SdkImplShouZhiWan, which is not available here:
 * only the members the adapters use.
 */
package com.wancms.sdk.domain;

public interface OnLoginListener {

    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
