/*
 * Stand-in for the BingYue channel SDK (com.kyzh.sdk2), which is not available here: only the
 * members that SdkImplBingYue calls.
 */
package com.kyzh.sdk2.listener;

public interface InitListener {

    void success();

    void error();
}
