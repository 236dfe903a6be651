/*
 * Kept as text, so callers compare strings; null if never filled.
 */
package com.talvedor.sdk.bean;
/**
 * assets/xxy_splash.txt：是否显示闪屏（"true"/"false"）
 */
public class XXYAssetsSplash {
    private String isShowSplash;

    public String getIsShowSplash() {
        return isShowSplash;
    }
}
