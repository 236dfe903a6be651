/*
 * ApiRequest.httpLogin fills all three fields from the login answer.
 */
package org.talvedor.sdk.base.model;

/**
 * 分发登录成功后返回的账号。
 */
public class LoginBackModel {

    public String uid;
    public String token;
    public String uname;
}
