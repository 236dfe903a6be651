/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/** 1 = init succeeded */
public class XTSDKInitResult {

    public int mInitErrCode;

    public XTSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
