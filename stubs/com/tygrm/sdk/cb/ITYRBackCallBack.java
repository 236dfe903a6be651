/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {

    /** The player confirmed leaving the game */
    void onGameExcit();

    /** The channel's exit dialog handled it (the player cancelled) */
    void onChannelExcit();
}
