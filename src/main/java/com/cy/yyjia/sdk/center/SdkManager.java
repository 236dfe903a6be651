/*
 * Gives the float ball a config entry point that always asks SdkCenter, so it sees the ConfigInfo
 * set by the latest init and not one captured earlier.
 */
package com.cy.yyjia.sdk.center;

import com.cy.yyjia.sdk.constants.ConfigInfo;

/**
 * 悬浮球读取配置的入口，与 SdkCenter 共用一份配置
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public ConfigInfo getConfigInfo() {
        return SdkCenter.getInstance().getConfigInfo();
    }
}
