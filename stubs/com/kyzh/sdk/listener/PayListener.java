/*
 * Stand-in for the XiaoBingGame channel SDK (com.kyzh.sdk), which is not available here: only the
 * members that SdkImplXiaoBingGame calls.
 */
package com.kyzh.sdk.listener;

public interface PayListener {

    void success(String message);

    void error(String message);
}
