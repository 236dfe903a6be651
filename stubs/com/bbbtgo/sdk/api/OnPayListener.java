/*
 * Stand-in for the bbbtgo channel SDK (Btgo), which is not available here: only the members that
 * SdkImplBtgo calls.
 */
package com.bbbtgo.sdk.api;

public interface OnPayListener {

    void onPaySuccess(String orderId);

    void onPayFailed(String errorMsg);

    void onPayCancel();
}
