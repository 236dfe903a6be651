/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls.
 */
package com.mchsdk.sdk.host;

/** An order as SdkImplMengke fills it; KWSDKHost keeps the last one paid. */
public class OrderInfo {

    public String productName;
    public String productDesc;
    public int amount;
    public String extendInfo;
    public String serverName;
    public String roleName;
    public String gameServerId;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }
}
