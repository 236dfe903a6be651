/*
 * Five read-only contact strings. Any field left unfilled reads as null, so a screen showing them
 * needs a null check for each one.
 */
package com.talvedor.sdk.bean;
/**
 * 客服信息
 */
public class XXYCustomerInfoBean {
    private String serviceTime;
    private String serviceTel;
    private String serviceQQ;
    private String serviceWeChat;
    private String serviceMail;

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public String getServiceWeChat() {
        return serviceWeChat;
    }

    public String getServiceMail() {
        return serviceMail;
    }
}
