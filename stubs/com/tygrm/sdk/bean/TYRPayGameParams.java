/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.bean;

/** amount in fen */
public class TYRPayGameParams {

    public String roleid;
    public String cporder_sn;
    public int amount;
    public String product_name;
    public String buyNum;
    public String coinNum;
    public String product_id;
    public String product_des;
    public String roleLevel;
    public String rolename;
    public String serverId;
    public String serverName;
    public String vip;

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setCporder_sn(String cporder_sn) { this.cporder_sn = cporder_sn; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setProduct_name(String product_name) { this.product_name = product_name; }

    public void setBuyNum(String buyNum) { this.buyNum = buyNum; }

    public void setCoinNum(String coinNum) { this.coinNum = coinNum; }

    public void setProduct_id(String product_id) { this.product_id = product_id; }

    public void setProduct_des(String product_des) { this.product_des = product_des; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setVip(String vip) { this.vip = vip; }
}
