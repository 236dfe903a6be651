/*
 * Stand-in for the vh channel SDK (com.vh.sdk), used by SdkImplWeiHu, which is not available here:
 * only the members the adapters use.
 */
package com.vh.sdk.domain;

public class PaymentErrorMsg {

    public String msg;
}
