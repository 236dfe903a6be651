/*
 * Two read-only strings. oauthid is text, so compare it as a string.
 */
package com.talvedor.sdk.bean;
/**
 * 第三方登录配置：oauthid 为登录类型
 */
public class XXYThirdLoginConfigBean {
    private String oauthid;
    private String name;

    public String getOauthid() {
        return oauthid;
    }

    public String getName() {
        return name;
    }
}
