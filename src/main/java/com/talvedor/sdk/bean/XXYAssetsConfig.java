/*
 * Holds eight strings behind getters only. Nothing in the class assigns them, so any value never
 * filled comes back null. Each getter returns its field as stored, with no default or trimming.
 */
package com.talvedor.sdk.bean;
/**
 * assets/xxy_box.txt：账号服务地址与启动参数
 */
public class XXYAssetsConfig {
    private String url;
    private String pid;
    private String key;
    private String sourceId;
    private String boxName;
    private String packageId;
    private String installId;
    private String channelId;

    public String getUrl() {
        return url;
    }

    public String getPid() {
        return pid;
    }

    public String getKey() {
        return key;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getChannelId() {
        return channelId;
    }
}
