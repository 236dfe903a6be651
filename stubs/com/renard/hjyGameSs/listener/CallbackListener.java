/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call.
 */
package com.renard.hjyGameSs.listener;

public interface CallbackListener {

    void onInitSDK(int code, Object object);

    void onLogin(int code, Object object, String uid, String uname);

    void onUploadInformation(int code, Object object);

    void onLogout(int code);

    void onRegister(int code, Object object);

    void onPay(int code);

    void onExit(int code);
}
