/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

/** A login result as MCApi fills it: code 1 success, -1 logged out. */
public class GPUserResult {

    int errCode;
    String accountNo;
    String token;
    String extraParam;
    int ageStatus;
    String birthday;

    public int getmErrCode() {
        return errCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public String getExtra_param() {
        return extraParam;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getBirthday() {
        return birthday;
    }
}
