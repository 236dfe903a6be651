/*
 * Submits a password reset to the model and reports the reply object, or the error's message, to
 * the view on the main thread.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordView;

import io.reactivex.functions.Consumer;

/**
 * 重置密码
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView, XXYSdkModel> {

    public void setPassword(String account, String password, int secretType, String phone, String email, String code, String questionId, String answer) {
        // Null string arguments are left out of the request form; secretType is always sent, as
        // decimal text.
        mRxManager.add(mModel.setPassword(account, password, secretType, phone, email, code, questionId, answer)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.setPasswordSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setPasswordFail(e.getMessage());
                    }
                }));
    }
}
