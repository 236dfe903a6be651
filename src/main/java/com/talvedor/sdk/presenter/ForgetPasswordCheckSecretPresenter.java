/*
 * Drives the password-recovery steps that go through a bound email or phone. Each method asks
 * XXYSdkModel for an RxJava stream, subscribes with a success consumer and an RxServerError, and
 * registers the resulting subscription with mRxManager. Results go back to
 * ForgetPasswordCheckSecretView through a matching Success or Fail call, and a failure is reduced
 * to the throwable's message text. The presenter keeps no state between calls, so the order of the
 * check, code-request and verify steps is not enforced here.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;

import io.reactivex.functions.Consumer;

/**
 * 密保手机邮箱找回密码
 */
public class ForgetPasswordCheckSecretPresenter extends BasePresenter<ForgetPasswordCheckSecretView, XXYSdkModel> {

    /**
     * 密保类型检测接口
     *
     * @param account 账号
     * @param secretType 状态类型 2：密保邮箱 3：密保手机
     */
    public void checkIsBindSecret(String account,int secretType){
        // secretType is forwarded unchanged with no range check, so a value other than 2 or 3
        // reaches the model as is.
        mRxManager.add(mModel.checkIsBindSecret(account,secretType)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.checkIsBindSecretSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Throwable.getMessage() may return null, so the view's fail handler can
                        // receive null instead of text.
                        mView.checkIsBindSecretFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 密保手机邮箱获取验证码接口
     *
     * @param account 账号，如果是密保手机，账号就是密保手机号，如果密保邮箱，传邮箱地址
     * @param secretType 2密保邮箱3密保手机
     */
    public void getSecretPhoneOrEmailCode(String account,int secretType){
        mRxManager.add(mModel.getSecretPhoneOrEmailCode(account,secretType)
                .subscribe(new Consumer<XXYSecretCodeBean>() {
                    @Override
                    public void accept(XXYSecretCodeBean xxySecretCodeBean) throws Exception {
                        mView.getSecretPhoneOrEmailCodeSuccess(xxySecretCodeBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getSecretPhoneOrEmailCodeFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 密保手机邮箱验证接口
     *
     * @param account
     * @param secretType 2密保邮箱3密保手机
     * @param code 密保手机或邮箱接收到的验证码
     */
    public void checkSecretPhoneOrEmail(String account,int secretType,String code){
        // The code argument goes straight to the model. Nothing here confirms that
        // getSecretPhoneOrEmailCode ran first for the same account and type.
        mRxManager.add(mModel.checkSecretPhoneOrEmail(account,secretType,code)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.checkSecretPhoneOrEmailSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.checkSecretPhoneOrEmailFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 注销账号接口
     */
    public void deleteUser(){
        // Takes no account argument, so the account to remove is not chosen by this presenter. The
        // success payload reaches the view as an untyped Object.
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
                })
        );
    }

}
