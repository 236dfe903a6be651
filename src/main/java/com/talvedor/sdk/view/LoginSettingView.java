/*
 * Callbacks for code login: success gives the login bean, and failure gives a numeric code with
 * its message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;

/**
 * 设置密码页的回调
 */
public interface LoginSettingView extends BaseView {

    void codeLoginSuccess(XXYLoginBean xxyLoginBean);

    void codeLoginFail(int code, String msg);
}
