/*
 * Callbacks for the three requests of the guard-question page: loading the question list as string
 * maps, checking the answers, and deleting the user. Each reports success data or a failure
 * message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import java.util.List;
import java.util.Map;

/**
 * 密保问题验证页的回调
 */
public interface ForgetPasswordQuestionView extends BaseView {

    void getSecretQuestionListSuccess(List<Map<String, String>> data);

    void getSecretQuestionListFail(String msg);

    void checkSecretQuestionSuccess(Object data);

    void checkSecretQuestionFail(String msg);

    void deleteUserSuccess(Object data);

    void deleteUserFail(String msg);
}
