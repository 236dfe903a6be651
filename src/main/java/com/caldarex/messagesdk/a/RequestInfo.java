/*
 * Holds one request's address, method code and retry count for the HTTP code in this package.
 */
package com.caldarex.messagesdk.a;

/**
 * 请求信息：地址、方法（1 为 GET，其余为 POST）、重试次数
 */
public class RequestInfo {
    private final String url;
    private final int method;
    /**
     * Unlike url and method, this is not final and is package-visible, so code in this package can
     * change it after construction.
     */
    int retryCount;

    public RequestInfo(String url, int method, int retry) {
        this.url = url;
        this.method = method;
        this.retryCount = retry;
    }

    String getUrl() {
        return url;
    }

    int getMethod() {
        return method;
    }
}
