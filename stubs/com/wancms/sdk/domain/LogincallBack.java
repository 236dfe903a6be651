/*
 * Stand-in for the wancms channel SDK (com.wancms.sdk), used by SdkImplZhongYou, SdkImplMiLiYou, SdkImplShiKe and SdkImplShouZhiWan, which is not available here:
 * only the members the adapters use.
 */
package com.wancms.sdk.domain;

/** 登录结果：账号、登录时间（秒）、签名 */
public class LogincallBack {

    public String username;
    public String logintime;
    public String sign;
}
