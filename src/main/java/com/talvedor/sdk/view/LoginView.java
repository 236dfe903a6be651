/*
 * Callbacks a login screen receives for its requests, each as a success/fail pair. Most success
 * methods deliver an XXYLoginBean, and fail methods deliver a message. Only codeLoginFail and
 * checkAccountIsRegisterFail also pass an integer code, letting the screen branch on the kind of
 * failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;

import java.util.List;

public interface LoginView extends BaseView{
    //获取第三方登陆信息
    void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> list);
    void getThirdLoginConfigFail(String msg);
    //第三方登陆
    void thirdLoginSuccess(XXYLoginBean bean);
    void thirdLoginFail(String msg);
    //验证码登陆
    void codeLoginSuccess(XXYLoginBean bean);
    void codeLoginFail(int code,String msg);
    //小号转游戏账后获取游戏账号信息
    void smallToGameSuccess(XXYSmallToGameInfoBean bean);
    void smallToGameFail(String msg);
    //注册账号
    void registerSuccess(XXYLoginBean bean);
    void registerFail(String msg);

    //发送验证码
    void sendCodeSuccess(Object object);
    void sendCodeFail(String msg);

    //获取阿里云号码
    void getAliYunPhoneSuccess(XXYLoginBean bean);
    void getAliYunPhoneFail(String msg);

    //根据账号登陆
    void accountLoginSuccess(XXYLoginBean bean);
    void accountLoginFail(String msg);

    //获取用户信息
    void getUserInfoSuccess(XXYLoginBean bean);
    void getUserInfoFail(String msg);

    /**
     * The success result is untyped, while the failure pairs a numeric code with its message.
     */
    void checkAccountIsRegisterSuccess(Object object);
    void checkAccountIsRegisterFail(int code,String msg);


}
