/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.bean;

public class TYRLoginBean {

    private final String sID;
    private final String token;

    public TYRLoginBean(String sID, String token) {
        this.sID = sID;
        this.token = token;
    }

    public String getsID() {
        return sID;
    }

    public String getToken() {
        return token;
    }
}
