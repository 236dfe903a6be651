/*
 * Three outcomes of a payment: success, failure with a reason, or cancel.
 */
package com.cy.yyjia.sdk.interfaces;

/**
 * 游戏的支付回调：支付页通过 SdkJs 报告结果，返回则取消
 */
public interface PayListener {
    void onSuccess();

    void onFail(String msg);

    void onCancel();
}
