/*
 * An IOException that also carries a server business code; RxServerError passes it on unchanged
 * instead of replacing it with the network-failure message.
 */
package com.talvedor.sdk.rx;

import java.io.IOException;

/**
 * 服务器返回的业务错误：code 为服务器的业务码（-1 留给“无服务器业务码”），message 为服务器的提示
 */
public class RxServerIOException extends IOException {

    private final int code;

    public RxServerIOException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
