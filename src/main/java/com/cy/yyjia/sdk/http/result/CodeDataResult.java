/*
 * Receives one outcome per request: success text, or error code, message and cause.
 */
package com.cy.yyjia.sdk.http.result;

/**
 * 请求结果（主线程）：成功时为返回的 data 文本
 */
public interface CodeDataResult {
    void onSuccess(String data);

    void onError(int code, String msg, Exception e);
}
