/*
 * Stand-in for the bbbtgo channel SDK (Btgo), which is not available here: only the members that
 * SdkImplBtgo calls.
 */
package com.bbbtgo.sdk.api;

public interface OnLoginListener {

    void onLoginSuccess(String userId, String token);

    void onLogout();

    void onSwitchAccount(String userId, String token);
}
