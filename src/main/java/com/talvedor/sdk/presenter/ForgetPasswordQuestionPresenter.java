/*
 * Handles security-question checks: getSecretQuestionList fetches an account's questions,
 * checkSecretQuestion submits one answer, and deleteUser cancels the logged-in account. All three
 * subscribe to the model and report each result or error message to the view on the main thread;
 * the presenter keeps no state between calls, so ordering is left to the view.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 密保问题验证（找回密码或注销账号）
 */
public class ForgetPasswordQuestionPresenter extends BasePresenter<ForgetPasswordQuestionView, XXYSdkModel> {

    public void getSecretQuestionList(String account) {
        // Each list entry is a map with questionId and question keys, per the model's doc comment.
        mRxManager.add(mModel.getSecretQuestionList(account)
                .subscribe(new Consumer<List<Map<String, String>>>() {
                    @Override
                    public void accept(List<Map<String, String>> data) throws Exception {
                        mView.getSecretQuestionListSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getSecretQuestionListFail(e.getMessage());
                    }
                }));
    }

    public void checkSecretQuestion(String account, String questionId, String answer) {
        // Any non-200 reply, as well as network or parse failures, ends in
        // checkSecretQuestionFail.
        mRxManager.add(mModel.checkSecretQuestion(account, questionId, answer)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.checkSecretQuestionSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.checkSecretQuestionFail(e.getMessage());
                    }
                }));
    }

    public void deleteUser() {
        // No account is passed: the model identifies the account by the session token it adds to
        // the form.
        mRxManager.add(mModel.deleteUser()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.deleteUserSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteUserFail(e.getMessage());
                    }
                }));
    }
}
