/*
 * Callbacks for account recovery: sending a code, then the lookup, whose success gives a list of
 * strings; each failure carries a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import java.util.List;

/**
 * 找回账号页的回调
 */
public interface ForgetAccountView extends BaseView {

    void sendCodeSuccess(Object data);

    void sendCodeFail(String msg);

    void findAccountSuccess(List<String> data);

    void findAccountFail(String msg);
}
