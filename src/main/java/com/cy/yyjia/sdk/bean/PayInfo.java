/*
 * Carries one order from the game to the payment page as a Serializable Intent extra. Each of its
 * seven values is a String, money included, and set only by the constructor, with no setters.
 */
package com.cy.yyjia.sdk.bean;

import java.io.Serializable;

/**
 * 游戏交给支付页的订单信息（SdkPayActivity 的 extra "PAY_INFO"）
 */
public class PayInfo implements Serializable {
    private String server;
    private String role;
    private String goodsId;
    private String goodsName;
    private String money;
    private String cpOrderId;
    private String ext;

    /**
     * All seven parameters are Strings, so the compiler cannot catch two of them passed in the
     * wrong order. Callers must keep the server, role, goods id, goods name, money, cp order id,
     * ext order.
     */
    public PayInfo(String server, String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        this.server = server;
        this.role = role;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.money = money;
        this.cpOrderId = cpOrderId;
        this.ext = ext;
    }

    public String getServer() {
        return server;
    }

    public String getRole() {
        return role;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMoney() {
        return money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExt() {
        return ext;
    }
}
