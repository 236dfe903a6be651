package com.caldarex.messagesdk.a;

/**
 * 请求信息：地址、方法（1 为 GET，其余为 POST）、重试次数
 */
public class b {
    private final String url;
    private final int method;
    int a;

    public b(String url, int method, int retry) {
        this.url = url;
        this.method = method;
        this.a = retry;
    }

    String a() {
        return url;
    }

    int b() {
        return method;
    }
}
