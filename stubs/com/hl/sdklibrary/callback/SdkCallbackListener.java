/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.callback;

public interface SdkCallbackListener<T> {

    /** ret 0 is success, 1 and 2 are failures. */
    void callback(int ret, T data);
}
