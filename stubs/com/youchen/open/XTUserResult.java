/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/** 1 login succeeded, -1 login failed */
public class XTUserResult {

    private final int errCode;
    private final String uid;
    private final String token;
    private final String idCard;
    private final String realName;

    public XTUserResult(int errCode, String uid, String token, String idCard, String realName) {
        this.errCode = errCode;
        this.uid = uid;
        this.token = token;
        this.idCard = idCard;
        this.realName = realName;
    }

    public int getmErrCode() {
        return errCode;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }
}
