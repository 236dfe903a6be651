/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

public interface XTUserObsv {

    void onFinish(XTUserResult result);
}
