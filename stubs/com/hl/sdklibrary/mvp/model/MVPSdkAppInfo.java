/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.mvp.model;

public class MVPSdkAppInfo {

    public String appId;
    public String appKey;
    public String chanNel;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setchanNel(String chanNel) {
        this.chanNel = chanNel;
    }
}
