/*
 * Stand-in for the vh channel SDK (com.vh.sdk), used by SdkImplWeiHu, which is not available here:
 * only the members the adapters use.
 */
package com.vh.sdk.domain;

/** 登录结果：账号、登录时间（秒）、签名 */
public class LogincallBack {

    public String username;
    public String logintime;
    public String sign;
}
