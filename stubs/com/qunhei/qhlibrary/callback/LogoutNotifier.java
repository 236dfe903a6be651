/*
 * Stand-in for the QunHei channel SDK (com.qunhei.qhlibrary), which is not available here: only
 * the members that SdkImplQunHei calls.
 */
package com.qunhei.qhlibrary.callback;

public interface LogoutNotifier {

    void onSuccess();

    void onCancel();
}
