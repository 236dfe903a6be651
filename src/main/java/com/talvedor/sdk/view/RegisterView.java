/*
 * Callbacks for a registration screen, reusing LoginView's signatures for sending a code, code
 * login and registration, each as a success/fail pair.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;

public interface RegisterView extends BaseView{
    //发送验证码
    void sendCodeSuccess(Object object);
    void sendCodeFail(String msg);

    //验证码登陆
    void codeLoginSuccess(XXYLoginBean bean);
    void codeLoginFail(int code, String msg);
    //注册账号
    void registerSuccess(XXYLoginBean bean);
    void registerFail(String msg);
}
