/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls. Pay answers onPayFail (not paid) unless a test sets payAnswer.
 */
package com.huosdk.huounion.sdk.pay;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {

    private static final HuoUnionPay INSTANCE = new HuoUnionPay();

    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    public static Order lastOrder;

    public static HuoUnionPay getInstance() {
        return INSTANCE;
    }

    public void pay(Order order) {
        lastOrder = order;
        if (payAnswer) {
            HuoUnionHelper.callback.onPaySuccess();
        } else {
            HuoUnionHelper.callback.onPayFail(-1, "未支付");
        }
    }
}
