/*
 * Two read-only int ids that read 0 when never filled.
 */
package com.talvedor.sdk.bean;
/**
 * init_sdk 应答：游戏与区服编号
 */
public class XXYInitSdkBean {
    private int gid;
    private int sid;

    public int getGid() {
        return gid;
    }

    public int getSid() {
        return sid;
    }
}
