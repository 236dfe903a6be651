/*
 * Verifies an account through its security question, then resets the password or deletes the
 * account. The get button fetches the question list, and only its first entry is shown and kept.
 * The submit button checks the answer against that question's id. On success, reset mode opens the
 * password page with the account, question id and answer, while delete mode (isdeleteuser) calls
 * deleteUser and then shows the deleted-account page.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordQuestionPresenter;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;

import java.util.List;
import java.util.Map;

/**
 * 密保问题验证：取账号设置的问题，答对后重置密码（XXYForgetPasswordActivity，带 questionId、answer），
 * 注销模式（isdeleteuser）下注销账号。
 */
public class XXYForgetPasswordQuestionActivity extends BaseActivity<ForgetPasswordQuestionPresenter, XXYSdkModel> implements ForgetPasswordQuestionView {

    private EditText xxy_question_account, xxy_question_answer;
    private TextView xxy_question_text;
    /**
     * Read once from the intent; it decides both the locked account field and the step after a
     * correct answer.
     */
    private boolean isdeleteuser;
    /**
     * account is captured when the question is fetched and reused for the check and the reset, so
     * edits made afterwards are not used. questionId stays null until a question arrives.
     */
    private String account, questionId, answer;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_question");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_question_account = findViewById(MResource.getViewId("xxy_question_account"));
        xxy_question_answer = findViewById(MResource.getViewId("xxy_question_answer"));
        xxy_question_text = findViewById(MResource.getViewId("xxy_question_text"));
        for (String id : new String[]{"xxy_question_back", "xxy_question_get", "xxy_question_submit"}) {
            findViewById(MResource.getViewId(id)).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        // In delete mode the account is fixed to the logged-in nickname and cannot be edited.
        if (isdeleteuser) {
            xxy_question_account.setText(AppConfig.getNickName());
            xxy_question_account.setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_question_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_question_get")) {
            account = xxy_question_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            mPresenter.getSecretQuestionList(account);
        } else if (id == MResource.getViewId("xxy_question_submit")) {
            answer = xxy_question_answer.getText().toString().trim();
            // A null questionId means no question has been fetched yet.
            if (questionId == null || MyUtil.isEmpty(answer)) {
                ToastUtils.showToast(mContext, "请先获取问题并填写答案");
                return;
            }
            mPresenter.checkSecretQuestion(account, questionId, answer);
        }
    }

    @Override
    public void getSecretQuestionListSuccess(List<Map<String, String>> data) {
        // An empty list leaves questionId unchanged, so submit stays blocked unless an earlier
        // fetch succeeded.
        if (data.isEmpty()) {
            ToastUtils.showToast(mContext, "账号未设置密保问题");
            return;
        }
        // Only the first question is used, even when the account has several.
        questionId = data.get(0).get("questionId");
        xxy_question_text.setText(data.get(0).get("question"));
    }

    @Override
    public void getSecretQuestionListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void checkSecretQuestionSuccess(Object data) {
        if (isdeleteuser) {
            mPresenter.deleteUser();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("questionId", questionId);
            bundle.putString("answer", answer);
            // The reset page gets the account, the id and the answer the server just accepted,
            // along with a secretType of 3.
            bundle.putInt("secretType", 3);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretQuestionFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void deleteUserSuccess(Object data) {
        // This page stays open underneath, and XXYDeleteUserActivity finishes the deletion.
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
