/*
 * Fixed once built: the constructor sets all four values and there are no setters, so a different
 * current account means building new beans. XXYSwitchAccountAdapter reads only account and
 * isCurrent.
 */
package com.talvedor.sdk.bean;

/**
 * 本设备的登录记录：isCurrent 为当前登录的账号
 */
public class XXYSwitchAccountBean {
    private String account;
    private String token;
    private String uid;
    private boolean isCurrent;

    public XXYSwitchAccountBean(String account, String token, String uid, boolean isCurrent) {
        this.account = account;
        this.token = token;
        this.uid = uid;
        this.isCurrent = isCurrent;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isCurrent() {
        return isCurrent;
    }
}
