/*
 * Only currentLogin can change after filling, through its setter, so code holding a list can move
 * that mark between rows. The other three fields stay read-only.
 */
package com.talvedor.sdk.bean;
/**
 * 小号列表项
 */
public class XXYSmallListBean {
    private String mUid;
    private String mName;
    private boolean isDefault;
    private boolean currentLogin;

    public boolean isCurrentLogin() {
        return currentLogin;
    }

    public void setCurrentLogin(boolean currentLogin) {
        this.currentLogin = currentLogin;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

}
