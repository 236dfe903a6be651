/*
 * Stand-in for the HaiYou channel SDK (com.brsdk.android), which is not available here: only the
 * members that SdkImplHaiYou calls.
 */
package com.brsdk.android.bean;

public class BRSdkState {

    public enum Code { success, cancel }

    private final Code code;

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
