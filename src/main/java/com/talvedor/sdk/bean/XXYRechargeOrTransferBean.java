/*
 * Read-only. An unfilled reply gives rechargeType 0, not 1, and orderCode null.
 */
package com.talvedor.sdk.bean;
/**
 * 创建充值订单应答：rechargeType 1 时 orderCode 为支付页地址
 */
public class XXYRechargeOrTransferBean {
    private int rechargeType;
    private String orderCode;

    public int getRechargeType() {
        return rechargeType;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
