/*
 * Binds a guard phone number or email to the account with a verification code, offering only the
 * types that AppConfig has switched on. initData shows the allowed type buttons, picks a default
 * type and requests the current binding status. The type buttons change secretType. The send
 * button checks the value's format before sendCode, and the bind button needs both value and code
 * before bindSecret. After a successful bind, the need-to-bind flag in AppConfig is cleared.
 * During login the page returns result 1010 and closes; otherwise it reloads the status.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SecretGuardPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardView;

import java.util.Map;

/**
 * 密保管理：以验证码绑定密保手机或邮箱（init_system 开启的类型）。登录流程中（isLogin）绑定成功后以结果 1010 返回。
 */
public class XXYSecretGuardManagerActivity extends BaseActivity<SecretGuardPresenter, XXYSdkModel> implements SecretGuardView {

    private EditText xxy_secret_value, xxy_secret_code;
    private TextView xxy_secret_status, xxy_secret_type_phone, xxy_secret_type_email;
    private boolean isLogin;
    /**
     * 1 means phone and 2 means email; the same number is passed to sendCode and bindSecret.
     */
    private int secretType = 1;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard");
    }

    @Override
    protected void initView() {
        xxy_secret_value = findViewById(MResource.getViewId("xxy_secret_value"));
        xxy_secret_code = findViewById(MResource.getViewId("xxy_secret_code"));
        xxy_secret_status = findViewById(MResource.getViewId("xxy_secret_status"));
        xxy_secret_type_phone = findViewById(MResource.getViewId("xxy_secret_type_phone"));
        xxy_secret_type_email = findViewById(MResource.getViewId("xxy_secret_type_email"));
        for (String id : new String[]{"xxy_secret_back", "xxy_secret_type_phone", "xxy_secret_type_email", "xxy_secret_send_code", "xxy_secret_bind"}) {
            findViewById(MResource.getViewId(id)).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Set by the caller when this page is part of login; it decides whether bindSecretSuccess
        // closes the page or refreshes it.
        isLogin = getIntent().getBooleanExtra("isLogin", false);
        xxy_secret_type_phone.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
        xxy_secret_type_email.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
        // Phone is the default unless only email is open: phone on gives 1, phone off with email
        // on gives 2, and both off gives 1 with both buttons hidden.
        selectType(AppConfig.isIsOpenSecretPhone() || !AppConfig.isIsOpenSecretEmail() ? 1 : 2);
        mPresenter.getSecretManager();
    }

    /**
     * Keeps secretType, the two selected states and the input hint in step; every type change goes
     * through here.
     */
    private void selectType(int type) {
        secretType = type;
        xxy_secret_type_phone.setSelected(type == 1);
        xxy_secret_type_email.setSelected(type == 2);
        xxy_secret_value.setHint(type == 1 ? "请输入手机号" : "请输入邮箱");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Read on every click, although only the send and bind branches use it.
        String value = xxy_secret_value.getText().toString().trim();
        if (id == MResource.getViewId("xxy_secret_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_secret_type_phone")) {
            selectType(1);
        } else if (id == MResource.getViewId("xxy_secret_type_email")) {
            selectType(2);
        } else if (id == MResource.getViewId("xxy_secret_send_code")) {
            // A phone number must pass MyUtil.isMobile, but an email only needs an @, so a value
            // such as a@ passes.
            if (secretType == 1 ? !MyUtil.isMobile(value) : !value.contains("@")) {
                ToastUtils.showToast(mContext, secretType == 1 ? "手机号码格式不正确" : "邮箱格式不正确");
                return;
            }
            mPresenter.sendCode(value, secretType);
        } else if (id == MResource.getViewId("xxy_secret_bind")) {
            String code = xxy_secret_code.getText().toString().trim();
            // Bind checks only that both fields are non-empty, not the format of the value.
            if (MyUtil.isEmpty(value) || MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入号码和验证码");
                return;
            }
            mPresenter.bindSecret(secretType, value, code);
        }
    }

    @Override
    public void getSecretManagerSuccess(Map<String, String> data) {
        // An empty or absent phone or email is shown as 未绑定 instead of a value.
        xxy_secret_status.setText(String.format("密保手机：%s\n密保邮箱：%s", MyUtil.isEmpty(data.get("phone")) ? "未绑定" : data.get("phone"),
                MyUtil.isEmpty(data.get("email")) ? "未绑定" : data.get("email")));
    }

    @Override
    public void getSecretManagerFail(String msg) {
        ToastUtils.showToast(mContext, msg);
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
    public void bindSecretSuccess(Object data) {
        ToastUtils.showToast(mContext, "绑定成功");
        // Clears AppConfig's need-to-bind flag once either type is bound.
        AppConfig.setIsNeedBindSecret(false);
        if (isLogin) {
            // Result 1010 tells the login caller, which started this page for a result, that
            // binding finished.
            setResult(1010);
            finish();
        } else {
            // Outside login the page stays open and refreshes its status lines.
            mPresenter.getSecretManager();
        }
    }

    @Override
    public void bindSecretFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
