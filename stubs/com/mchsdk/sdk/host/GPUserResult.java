/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls.
 */
package com.mchsdk.sdk.host;

public class GPUserResult {

    private final String accountNo;
    private final String token;

    GPUserResult(String accountNo, String token) {
        this.accountNo = accountNo;
        this.token = token;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "GPUserResult{accountNo=" + accountNo + "}";
    }
}
