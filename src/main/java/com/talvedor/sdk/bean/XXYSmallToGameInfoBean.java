/*
 * isFcmTwo returns the int field despite its is prefix.
 */
package com.talvedor.sdk.bean;
/**
 * 小号进入游戏应答
 */
public class XXYSmallToGameInfoBean {
    private String mUid;
    private int fcmTwo;

    public String getmUid() {
        return mUid;
    }

    public int isFcmTwo() {
        return fcmTwo;
    }
}
