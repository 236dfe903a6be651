/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

public class GPExitResult {

    /** -2: exit confirmed; -1: the dialog failed; 1: the player cancelled and plays on */
    public int mResultCode;
}
