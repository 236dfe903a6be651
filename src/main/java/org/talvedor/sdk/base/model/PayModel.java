/*
 * ApiRequest.httpPay sends amount as its decimal text, so 600 goes as "600". rate, roleLastMoney,
 * callbackURL and curCode are not sent.
 */
package org.talvedor.sdk.base.model;

/**
 * 支付参数，amount 单位为分。
 */
public class PayModel {

    public String uid;
    public String uname;
    public String xy_sid;
    public String orderId;
    public int amount;
    public int rate;
    public String serverId;
    public String serverName;
    public String productId;
    public String productName;
    public String productDes;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleLastMoney;
    public String callbackURL;
    public String extra;
    public String curCode;
}
