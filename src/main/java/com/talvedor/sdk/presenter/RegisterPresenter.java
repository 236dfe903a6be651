/*
 * Backs the registration screen with three requests on XXYSdkModel: register, sendCode and
 * codeLogin. Each is subscribed once, added to mRxManager and reported to RegisterView. Nothing
 * links the calls, so sending a code before a code login is left to the caller.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.RegisterView;

import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresenter<RegisterView, XXYSdkModel> {

    /**
     * 注册接口
     *
     * @param account 账号（手机号）
     * @param password 密码(游客传递为空)
     * @param regType 注册方式（手机注册与游客模式） 1手机注册，2游客
     * @param extra
     * @param ip
     */
    public void register(String account, String password, String regType, String extra, String ip){
        // A registration error reports only its message. Unlike codeLogin below, no server code
        // reaches the view, so the view cannot branch on the reason registration failed.
        mRxManager.add(mModel.register(account,password,regType,extra,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.registerSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.registerFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 发送验证码
     *
     * @param account 手机号
     * @param accountType
     */
    public void sendCode(String account,int accountType){
        // accountType is forwarded as is, and a successful send yields an untyped Object that the
        // view receives unchanged.
        mRxManager.add(mModel.sendCode(account,accountType)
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
                })
        );
    }

    /**
     * 验证码登录
     *
     * @param account 账号（手机号）
     * @param password 密码
     * @param code 验证码
     * @param ip
     */
    public void codeLogin(String account, String password, String code, String ip){
        // Mirrors LoginPresenter.codeLogin and LoginSettingPasswordPresenter.codeLogin, so a
        // change to the error mapping has to be repeated in each copy to keep the screens
        // consistent.
        mRxManager.add(mModel.codeLogin(account,password,code,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.codeLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // For example, an RxServerIOException with code 1002 gives
                        // codeLoginFail(1002, message), and any other Throwable gives
                        // codeLoginFail(-1, message).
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
