/*
 * Drives account recovery: sendCode asks the server to send a verification code, then findAccount
 * submits that code with the phone or email and passes the matching account names to the view.
 * Each call reports success or the error's message to the view on the main thread.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetAccountView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 找回账号：手机或邮箱验证码查出账号
 */
public class ForgetAccountPresenter extends BasePresenter<ForgetAccountView, XXYSdkModel> {

    public void sendCode(String account, int accountType) {
        // accountType follows the model's convention: 1 phone, 2 email.
        mRxManager.add(mModel.sendCode(account, accountType)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.sendCodeSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.sendCodeFail(e.getMessage());
                    }
                }));
    }

    public void findAccount(int secretType, String value, String code) {
        // data is the reply's list of account names as parsed by the model; e.getMessage() can be
        // null for exceptions built without a message.
        mRxManager.add(mModel.findAccount(secretType, value, code)
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> data) throws Exception {
                        mView.findAccountSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.findAccountFail(e.getMessage());
                    }
                }));
    }
}
