/*
 * Stand-in for the QunHei channel SDK (com.qunhei.qhlibrary), which is not available here: only
 * the members that SdkImplQunHei calls.
 */
package com.qunhei.qhlibrary.bean;

public class PayBean {

    public String goodsName;
    public float money;
    public String goodsId;
    public String uid;
    public String roleId;
    public String roleName;
    public String serverId;
    public String ext;
    public String gid;
    public String sign;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
