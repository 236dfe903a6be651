/*
 * Stand-in for the hyux channel SDK (com.hyux.sdk), used by SdkImplHuYu2, which is not available here:
 * only the members the adapters use.
 */
package com.hyux.sdk.domain;

public class LoginErrorMsg {

    public String msg;
}
