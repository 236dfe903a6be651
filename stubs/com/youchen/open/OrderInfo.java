/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/**
 * Keeps an order's fields in public fields; each setter only stores its argument, with no check,
 * so they can be read back.
 */
public class OrderInfo {

    public String productName;
    public String productDesc;
    public double productPrice;
    public String cpNumber;
    public String gameServerId;
    public String gameServerName;
    public String gameUserId;
    public String gameUserName;

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }

    public void setCpNumber(String cpNumber) { this.cpNumber = cpNumber; }

    public void setGameServerId(String gameServerId) { this.gameServerId = gameServerId; }

    public void setGameServerName(String gameServerName) { this.gameServerName = gameServerName; }

    public void setGameUserId(String gameUserId) { this.gameUserId = gameUserId; }

    public void setGameUserName(String gameUserName) { this.gameUserName = gameUserName; }
}
