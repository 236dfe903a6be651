/*
 * Stand-in for the gw channel SDK (NanJingHongChu), which is not available here: only the members
 * that SdkImplNanJingHongChu calls.
 */
package com.gw.sdk.callback;

public interface UserCenterCallback {

    void userCallback();
}
