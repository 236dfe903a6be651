/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.callback;

public interface SdkCallbackListener<T> {

    /** ret 0 成功，1、2 失败 */
    void callback(int ret, T data);
}
