/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls.
 */
package com.huosdk.huounion.sdk.pay;

/**
 * Holds an order's fields as public fields, and each setter stores its argument unchanged;
 * HuoUnionPay.pay keeps the last order passed to it.
 */
public class Order {

    public String cpOrderId, currency, productName, ext, productDesc, productId;
    public float productPrice;
    public int productCnt, isStandard;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    public void setIsStandard(int isStandard) {
        this.isStandard = isStandard;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
