/*
 * Stand-in for the vh channel SDK (com.vh.sdk), used by SdkImplWeiHu, which is not available here:
 * only the members the adapters use.
 */
package com.vh.sdk.domain;

/** Login result: account, login time (seconds), signature */
public class LogincallBack {

    public String username;
    public String logintime;
    public String sign;
}
