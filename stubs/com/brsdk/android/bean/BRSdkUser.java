/*
 * Stand-in for the HaiYou channel SDK (com.brsdk.android), which is not available here: only the
 * members that SdkImplHaiYou calls.
 */
package com.brsdk.android.bean;

public class BRSdkUser {

    private final String uid;
    private final String token;

    public BRSdkUser(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
