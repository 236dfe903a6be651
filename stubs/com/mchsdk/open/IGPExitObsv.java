/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

public interface IGPExitObsv {

    void onExitFinish(GPExitResult result);
}
