/*
 * Backs the login screen: each public method starts one request on XXYSdkModel, subscribes to it
 * and adds the subscription to mRxManager. The requests are third-party config, code login,
 * registration check, password, third-party and one-tap login, registration, sub-account entry,
 * sending a code and user info. Success values go unchanged to the matching LoginView Success
 * method, and errors go to the matching Fail method. Only codeLogin and checkAccountIsRegister
 * also pass a numeric code: the one from RxServerIOException when the error is of that type, and
 * -1 otherwise. Every other failure carries only the message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView, XXYSdkModel> {

    /**
     * 第三方账号配置
     */
    public void getThirdLoginConfig(){
        // The list is passed on as the model emitted it, so an empty list still goes to
        // getThirdLoginConfigSuccess, not to the fail path.
        mRxManager.add(mModel.getThirdLoginConfig()
                .subscribe(new Consumer<List<XXYThirdLoginConfigBean>>() {
                    @Override
                    public void accept(List<XXYThirdLoginConfigBean> xxyThirdLoginConfigBeans) throws Exception {
                        mView.getThirdLoginConfigSuccess(xxyThirdLoginConfigBeans);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getThirdLoginConfigFail(e.getMessage());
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
    public void codeLogin(String account,String password,String code,String ip){
        mRxManager.add(mModel.codeLogin(account,password,code,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.codeLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // For example, an RxServerIOException whose getCode() returns 1001 reaches
                        // the view as codeLoginFail(1001, message). A Throwable of any other type
                        // becomes codeLoginFail(-1, message).
                        if (e instanceof RxServerIOException){
                            // This int code shadows codeLogin's String code parameter. That is
                            // legal inside an anonymous class, but turning this callback into a
                            // lambda would not compile unless the variable is renamed.
                            int code = ((RxServerIOException) e).getCode();
                            mView.codeLoginFail(code,e.getMessage());
                        }else {
                            // The view cannot tell this -1 fallback apart from an
                            // RxServerIOException whose own code is -1.
                            mView.codeLoginFail(-1,e.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * 验证账号是否注册
     *
     * @param account 账号（手机号）
     */
    public void checkAccountIsRegister(String account){
        mRxManager.add(mModel.checkAccountIsRegister(account)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.checkAccountIsRegisterSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxServerIOException){
                            int code = ((RxServerIOException) e).getCode();
                            // Same mapping as codeLogin: an RxServerIOException keeps its code,
                            // and any other error reports -1.
                            mView.checkAccountIsRegisterFail(code,e.getMessage());
                        }else {
                            mView.checkAccountIsRegisterFail(-1,e.getMessage());
                        }

                    }
                })
        );
    }

    /**
     * 密码登录
     *
     * @param account 账号（手机号）
     * @param password 密码
     * @param extra
     * @param ip
     */
    public void accountLogin(String account,String password,String extra,String ip){
        mRxManager.add(mModel.accountLogin(account,password,extra,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.accountLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Unlike codeLogin, this failure drops any server code and passes only the
                        // message, which may be null.
                        mView.accountLoginFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 第三方登录
     *
     * @param openid
     * @param oauthid
     * @param extra
     * @param ip
     */
    public void thirdLogin(String openid,String oauthid,String extra,String ip){
        // openid, oauthid, extra and ip are forwarded as given. Nothing here validates them or
        // checks that getThirdLoginConfig ran first.
        mRxManager.add(mModel.thirdLogin(openid,oauthid,extra,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.thirdLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.thirdLoginFail(e.getMessage());

                    }
                })
        );
    }

    /**
     * 注册接口
     *
     * @param account 账号（手机号）
     * @param password 密码(游客传递为空)
     * @param regType 注册方式（手机注册与游客模式） 1手机注册，2游客
     * @param extra
     * @param ip
     */
    public void register(String account,String password,String regType,String extra,String ip){
        // regType is typed String, so its values travel as text, such as "2". Nothing here
        // restricts it to the documented choices.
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
     *阿里云一键登录
     *
     * @param accessToken 获取的token值
     * @param extra
     * @param ip
     */
    public void getAliYunPhone(String accessToken,String extra,String ip){
        // accessToken is forwarded unchanged, and the result is the same XXYLoginBean type the
        // other login paths return, so the view gets the same shape of login result.
        mRxManager.add(mModel.getAliYunPhone(accessToken,extra,ip)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.getAliYunPhoneSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getAliYunPhoneFail(e.getMessage());
                    }
                })
        );
    }


    /**
     * 检测小号是否存在并且获取游戏需要进入的信息
     *
     * @param mUid 小号MUID
     */
    public void smallToGame(String mUid){
        // Duplicates SmallManagerPresenter.smallToGame, except that the results go to LoginView.
        mRxManager.add(mModel.smallToGame(mUid)
                .subscribe(new Consumer<XXYSmallToGameInfoBean>() {
                    @Override
                    public void accept(XXYSmallToGameInfoBean xxySmallToGameInfoBean) throws Exception {
                        mView.smallToGameSuccess(xxySmallToGameInfoBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.smallToGameFail(e.getMessage());
                    }
                })
        );
    }

    /**发送验证码
     *
     * @param account 手机号码
     * @param accountType
     */
    public void sendCode(String account,int accountType){
        // accountType is an int forwarded unchanged, and its meaning is not checked here.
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
     * 获取用户信息
     *
     * @param xytoken 用户登录标识
     * @param xyuid
     */
    public void getUserInfo(String xytoken,String xyuid){
        // Any failure, whatever its cause, reaches the view only as getUserInfoFail with the
        // message text; no error code is extracted.
        mRxManager.add(mModel.getUserInfo(xytoken,xyuid)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.getUserInfoSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getUserInfoFail(e.getMessage());
                    }
                })
        );
    }
}
