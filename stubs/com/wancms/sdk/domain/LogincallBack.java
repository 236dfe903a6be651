/*
 * Stand-in for the wancms channel SDK (com.wancms.sdk), used by SdkImplZhongYou, SdkImplMiLiYou, SdkImplShiKe and SdkImplShouZhiWan, which is not available here:
 * only the members the adapters use.
 */
package com.wancms.sdk.domain;

/** Login result: account, login time (seconds), signature */
public class LogincallBack {

    public String username;
    public String logintime;
    public String sign;
}
