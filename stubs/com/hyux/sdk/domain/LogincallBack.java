/*
 * Stand-in for the hyux channel SDK (com.hyux.sdk), used by SdkImplHuYu2, which is not available here:
 * only the members the adapters use.
 */
package com.hyux.sdk.domain;

/** 登录结果：账号、登录时间（秒）、签名 */
public class LogincallBack {

    public String username;
    public String logintime;
    public String sign;
}
