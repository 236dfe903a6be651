/*
 * Stand-in for the wsdk channel SDK (com.sum.wsdk), which is not available here: only the members
 * that SdkImplM2 and SdkImplBingYue call.
 */
package com.sum.wsdk.domain;

public class UserInfo {

    private final String token;
    private final String username;

    public UserInfo(String token, String username) {
        this.token = token;
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
