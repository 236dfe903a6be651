/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls.
 */
package com.mchsdk.sdk.host;

/** Result codes: login 0x21 ok / 0x22 failed, pay 0x11 paid / 0x12 failed / 0x13 cancelled, certify 0x41 / 0x42. */
public interface KWSDKCallBack {

    void onLoginResult(int resultCode, GPUserResult data);

    void onSwitchAccount();

    void onPayResult(int resultCode);

    void onCertifyResult(int resultCode, String name, String idcard, int age, String msg);
}
