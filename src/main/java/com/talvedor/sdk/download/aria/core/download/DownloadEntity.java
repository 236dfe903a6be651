/*
 * Holds one download task's name, icon address, sizes, state and completion flag, exposed through
 * getters only.
 */
package com.talvedor.sdk.download.aria.core.download;

/**
 * 下载任务：名称、图标地址、文件大小、已下载大小（字节）、状态（4 下载中，0 暂停，其他为出错）、是否完成
 */
public class DownloadEntity {
    private String fileName;
    private String apkImg;
    private long fileSize;
    /**
     * Progress as a fraction is currentProgress / fileSize: 512 of 2048 bytes gives 25%; a
     * fileSize of 0 has to be handled before dividing.
     */
    private long currentProgress;
    private int state;
    private boolean downloadComplete;

    public String getFileName() {
        return fileName;
    }

    public String getApkImg() {
        return apkImg;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public int getState() {
        return state;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }
}
