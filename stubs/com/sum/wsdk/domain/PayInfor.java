/*
 * Stand-in for the wsdk channel SDK (com.sum.wsdk), which is not available here: only the members
 * that SdkImplM2 and SdkImplBingYue call.
 */
package com.sum.wsdk.domain;

public class PayInfor {

    public double amount;
    public String serverId;
    public String roleId;
    public String goodsID;
    public String goodsName;
    public String cpOrderID;
    public int count;
    public String goodsdesc;
    public String extrasParams;
    public String serverName;
    public String roleName;
    public String userLevel;
    public String vipLevel;
    public String gameRoleBalance;
    public String partyName;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsdesc(String goodsdesc) {
        this.goodsdesc = goodsdesc;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
