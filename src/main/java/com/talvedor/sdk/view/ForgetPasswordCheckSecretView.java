/*
 * Callbacks for the password-recovery screen's four requests, each reported through a success
 * method carrying the result and a fail method carrying a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYSecretCodeBean;

public interface ForgetPasswordCheckSecretView extends BaseView{

    void checkIsBindSecretSuccess(Object object);
    void checkIsBindSecretFail(String msg);

    void checkSecretPhoneOrEmailSuccess(Object object);
    void checkSecretPhoneOrEmailFail(String msg);


    void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean xxySecretCodeBean);
    void getSecretPhoneOrEmailCodeFail(String msg);

    void deleteUserSuccess(Object object);
    void deleteUserFail(String msg);

}
