/*
 * Manages account security bindings: getSecretManager reads the current phone, email and question
 * bindings, sendCode requests a verification code, and bindSecret submits the value with that
 * code. Each call reports its result or error message to the view on the main thread; the
 * presenter does not keep the code, so the view must pass it back to bindSecret.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardView;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 密保管理：查看与绑定手机、邮箱
 */
public class SecretGuardPresenter extends BasePresenter<SecretGuardView, XXYSdkModel> {

    public void getSecretManager() {
        mRxManager.add(mModel.getSecretManager()
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> data) throws Exception {
                        mView.getSecretManagerSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getSecretManagerFail(e.getMessage());
                    }
                }));
    }

    public void sendCode(String account, int accountType) {
        // The reply object is passed through unchanged; for a reply with no data it is the
        // server's msg string.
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

    public void bindSecret(int secretType, String value, String code) {
        // value is the phone or email the code from sendCode went to; secretType uses the same 1
        // phone, 2 email numbering as accountType.
        mRxManager.add(mModel.bindSecret(secretType, value, code)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.bindSecretSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.bindSecretFail(e.getMessage());
                    }
                }));
    }
}
