/*
 * Provides only verification-code login for the password-setting screen. It subscribes to
 * XXYSdkModel.codeLogin, registers the subscription with mRxManager and reports the outcome to
 * LoginSettingView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginSettingView;

import io.reactivex.functions.Consumer;

/**
 * 设置登录密码
 */
public class LoginSettingPasswordPresenter extends BasePresenter<LoginSettingView, XXYSdkModel> {

    /**
     * 验证码登录
     *
     * @param account 账号（手机号）
     * @param password 密码
     * @param code 验证码
     * @param ip
     */
    public void codeLogin(String account, String password, String code, String ip){
        mRxManager.add(mModel.codeLogin(account,password,code,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.codeLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as LoginPresenter.codeLogin: an RxServerIOException
                        // passes its own getCode(), and any other error passes -1. The local int
                        // code shadows the String parameter, which an anonymous class allows but a
                        // lambda would not.
                        if (e instanceof RxServerIOException){
                            int code = ((RxServerIOException) e).getCode();
                            mView.codeLoginFail(code,e.getMessage());
                        }else {
                            mView.codeLoginFail(-1,e.getMessage());
                        }
                    }
                })
        );
    }
}
