/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {

    /** 2 login succeeded, 3 login failed */
    void onLoginChange(int code, TYRLoginBean bean);

    void onPayResult(int code, TYRPayBean bean);

    void onLogout();

    void onSwitchAccount(TYRLoginBean bean);

    /** 1 init succeeded, 0 failed */
    void onInitChange(int code, String msg);
}
