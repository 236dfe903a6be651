/*
 * Fixed once built: the constructor sets all three values and there are no setters. Nothing here
 * checks that only one entry is main.
 */
package com.talvedor.sdk.bean;

/**
 * 进入游戏时可选的账号：第一行为主账号（isMain），其余为小号
 */
public class XXYSmallToGameBean {
    private String mUid;
    private String mName;
    private boolean isMain;

    public XXYSmallToGameBean(String mUid, String mName, boolean isMain) {
        this.mUid = mUid;
        this.mName = mName;
        this.isMain = isMain;
    }

    public String getmUid() {
        return mUid;
    }

    public String getmName() {
        return mName;
    }

    public boolean isMain() {
        return isMain;
    }
}
