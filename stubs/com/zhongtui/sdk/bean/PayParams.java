/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection).
 */
package com.zhongtui.sdk.bean;

public class PayParams {

    public String extension, productID, productNAME, roleID, roleNAME, serverNAME;
    public int serverID;
    public float amount;

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductNAME(String productNAME) {
        this.productNAME = productNAME;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleNAME(String roleNAME) {
        this.roleNAME = roleNAME;
    }

    public void setServerNAME(String serverNAME) {
        this.serverNAME = serverNAME;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
