/*
 * Has only getters: instances come from JsonUtils.jsonToList over the server's cookie array.
 */
package com.cy.yyjia.sdk.bean;

/**
 * 服务器返回的一条cookie：{"name","value"}
 */
public class CookiesInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
