/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {

    /** 玩家确认退出游戏 */
    void onGameExcit();

    /** 渠道退出框已处理（玩家取消） */
    void onChannelExcit();
}
