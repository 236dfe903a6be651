/*
 * Looks up the accounts bound to a secret phone (secretType 1) or email (any other value) with a
 * verification code. The same input field serves both kinds, and secretType, read once from the
 * intent, picks the hint, the send-code target and the lookup. A code is sent first, then the
 * value and code are submitted together, and the found accounts are shown in the result text.
 */
package com.talvedor.sdk.ui.login.forget.account;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetAccountPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetAccountView;

import java.util.List;

/**
 * 忘记账号：以密保手机（secretType 1）或邮箱（2）及其验证码查出绑定的账号
 */
public class XXYForgetAccountCheckSecretActivity extends BaseActivity<ForgetAccountPresenter, XXYSdkModel> implements ForgetAccountView {

    private EditText xxy_forget_account_value, xxy_forget_account_code;
    private TextView xxy_forget_account_result;
    private int secretType;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_account");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_forget_account_value = findViewById(MResource.getViewId("xxy_forget_account_value"));
        xxy_forget_account_code = findViewById(MResource.getViewId("xxy_forget_account_code"));
        xxy_forget_account_result = findViewById(MResource.getViewId("xxy_forget_account_result"));
        for (String id : new String[]{"xxy_forget_account_back", "xxy_forget_account_send_code", "xxy_forget_account_find"}) {
            findViewById(MResource.getViewId(id)).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Defaults to 1, the phone mode, when the intent has no extra.
        secretType = getIntent().getIntExtra("secretType", 1);
        xxy_forget_account_value.setHint(secretType == 1 ? "请输入密保手机" : "请输入密保邮箱");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The input is read on every click, the back button included, even though only the send
        // and find branches use it.
        String value = xxy_forget_account_value.getText().toString().trim();
        if (id == MResource.getViewId("xxy_forget_account_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_account_send_code")) {
            if (MyUtil.isEmpty(value)) {
                ToastUtils.showToast(mContext, secretType == 1 ? "请输入密保手机" : "请输入密保邮箱");
                return;
            }
            // secretType is passed as the code type, so the code goes to the phone or the email to
            // match the mode.
            mPresenter.sendCode(value, secretType);
        } else if (id == MResource.getViewId("xxy_forget_account_find")) {
            String code = xxy_forget_account_code.getText().toString().trim();
            // Only emptiness is checked here; unlike the login page, the phone format is not
            // validated.
            if (MyUtil.isEmpty(value) || MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入号码和验证码");
                return;
            }
            mPresenter.findAccount(secretType, value, code);
        }
    }

    @Override
    public void sendCodeSuccess(Object data) {
        ToastUtils.showToast(mContext, "验证码已发送");
    }

    @Override
    public void sendCodeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void findAccountSuccess(List<String> data) {
        // Example: with data ["a", "b"] the text becomes the label followed by "a、b"; an empty
        // list leaves only the label.
        xxy_forget_account_result.setText("您的账号：" + TextUtils.join("、", data));
    }

    @Override
    public void findAccountFail(String msg) {
        // Clears any earlier result so that a failed lookup doesn't leave stale accounts on
        // screen.
        xxy_forget_account_result.setText("");
        ToastUtils.showToast(mContext, msg);
    }
}
