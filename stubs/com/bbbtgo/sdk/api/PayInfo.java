/*
 * Stand-in for the bbbtgo channel SDK (Btgo), which is not available here: only the members that
 * SdkImplBtgo calls.
 */
package com.bbbtgo.sdk.api;

public class PayInfo {

    public int money;
    public int buyNum;
    public String orderId, roleId, roleName, roleLevel, serverId, serverName, ext;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
