/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/** -2 exit the game, -1 exit dialog failed, -5/-6 logout succeeded/failed */
public class XTExitResult {

    public int mResultCode;

    public XTExitResult(int code) {
        mResultCode = code;
    }
}
