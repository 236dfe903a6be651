/*
 * Same two outcomes as CodeDataResult, used where success carries the server message.
 */
package com.cy.yyjia.sdk.http.result;

/**
 * 请求结果（主线程）：成功时为返回的 msg
 */
public interface CodeMsgResult {
    void onSuccess(String msg);

    void onError(int errorCode, String errorMsg, Exception e);
}
