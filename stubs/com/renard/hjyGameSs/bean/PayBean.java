/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call.
 */
package com.renard.hjyGameSs.bean;

public class PayBean {

    public final String gameId, serverId, roleId, productId, productName, money, extInfo;

    public PayBean(String gameId, String serverId, String roleId, String productId, String productName, String money, String extInfo) {
        this.gameId = gameId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.productId = productId;
        this.productName = productName;
        this.money = money;
        this.extInfo = extInfo;
    }
}
