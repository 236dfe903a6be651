/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

public class GPExitResult {

    /** -2: 确认退出；-1: 弹窗失败；1: 玩家取消，继续游戏 */
    public int mResultCode;
}
