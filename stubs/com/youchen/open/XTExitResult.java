/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/** -2 退出游戏，-1 退出弹框失败，-5/-6 注销成功/失败 */
public class XTExitResult {

    public int mResultCode;

    public XTExitResult(int code) {
        mResultCode = code;
    }
}
