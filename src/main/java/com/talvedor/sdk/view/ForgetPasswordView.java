/*
 * Reports whether setting a new password succeeded, with a message on failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;

/**
 * 重置密码页的回调
 */
public interface ForgetPasswordView extends BaseView {

    void setPasswordSuccess(Object data);

    void setPasswordFail(String msg);
}
