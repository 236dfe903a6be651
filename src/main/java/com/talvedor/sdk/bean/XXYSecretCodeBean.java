/*
 * Two read-only strings; either is null when the reply omits it.
 */
package com.talvedor.sdk.bean;
/**
 * 密保验证码应答：绑定的手机与邮箱
 */
public class XXYSecretCodeBean {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
