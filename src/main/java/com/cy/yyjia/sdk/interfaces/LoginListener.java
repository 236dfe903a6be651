/*
 * Reports a login as a user id and name, or a failure message.
 */
package com.cy.yyjia.sdk.interfaces;

/**
 * 游戏的登录回调
 */
public interface LoginListener {
    void onSuccess(String uid, String userName);

    void onError(String msg);
}
