/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call.
 */
package com.renard.hjyGameSs;

public class SDKInitInfo {
}
