/*
 * Final step of a password reset. It reads what earlier verification gathered (account, phone or
 * email, code, question id and answer, secretType) from the intent, takes the new password twice,
 * and sends everything to the presenter's setPassword. On success, setPasswordSuccess hides the
 * title and the form and shows a success panel in the same activity. From that panel the
 * reset-login button saves the account and the new password to preferences, clears the activity
 * stack that BaseAppManager tracks, and opens the login screen.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordPresenter;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordView;

public class XXYForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, XXYSdkModel> implements ForgetPasswordView, TextWatcher {
    private LinearLayout xxy_forget_password_edit_layout;
    private RelativeLayout xxy_forget_password_title_layout;
    private LinearLayout xxy__reset_sucess;
    private TextView xxy_reset_login;
    private ImageView xxy_forget_password_success_back;
    private ImageView xxy_forget_password_success_close;
    private EditText xxy_forget_password_success_setting_password;
    private EditText xxy_forget_password_success_setting_password_sure;
    private TextView xxy_forget_password_success_finish;
    /**
     * Any extra the caller did not put stays null. For example, the code-check screen never sets
     * questionId or answer, and it fills only one of phone or email.
     */
    private String account;
    private String phone;
    private String email;
    private String code;
    private String questionId;
    private String answer;
    /**
     * password keeps the value from the most recent finish click, and reset-login later saves that
     * value.
     */
    private String password;
    private String passwordsure;
    private int secretType;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_forget_password_edit_layout = findViewById(MResource.getViewId("xxy_forget_password_edit_layout"));
        xxy_forget_password_title_layout = findViewById(MResource.getViewId("xxy_forget_password_title_layout"));

        xxy__reset_sucess = findViewById(MResource.getViewId("xxy__reset_sucess"));
        xxy_reset_login = findViewById(MResource.getViewId("xxy_reset_login"));
        xxy_forget_password_success_back = findViewById(MResource.getViewId("xxy_forget_password_success_back"));
        xxy_forget_password_success_close = findViewById(MResource.getViewId("xxy_forget_password_success_close"));
        xxy_forget_password_success_setting_password = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password"));
        xxy_forget_password_success_setting_password_sure = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password_sure"));
        xxy_forget_password_success_finish = findViewById(MResource.getViewId("xxy_forget_password_success_finish"));

        xxy_forget_password_success_back.setOnClickListener(this);
        xxy_forget_password_success_close.setOnClickListener(this);
        xxy_forget_password_success_finish.setOnClickListener(this);
        xxy_forget_password_success_setting_password.addTextChangedListener(this);
        xxy_forget_password_success_setting_password_sure.addTextChangedListener(this);
        xxy_reset_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        account = getIntent().getStringExtra("account");
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");
        questionId = getIntent().getStringExtra("questionId");
        answer = getIntent().getStringExtra("answer");
        // A missing secretType becomes 0, and that 0 is passed to setPassword as it is.
        secretType = getIntent().getIntExtra("secretType", 0);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_forget_password_success_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_success_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_success_finish")) {
            // Both inputs are trimmed, so " abc " and "abc" count as the same password.
            password = xxy_forget_password_success_setting_password.getText().toString().trim();
            passwordsure = xxy_forget_password_success_setting_password_sure.getText().toString().trim();
            // If either box is empty, the method stops here before the two values are compared.
            if (MyUtil.isEmpty(password) || MyUtil.isEmpty(passwordsure)) {
                ToastUtils.showToast(mContext,"请输入密码");
                return;
            }
            // The comparison is exact and case-sensitive, so "Abc" and "abc" do not match and the
            // request is not sent.
            if(!password.equals(passwordsure)){
                ToastUtils.showToast(mContext,"两次密码输入不一致");
            }else {
                // All eight values are passed through unchanged, nulls included, so the presenter
                // decides which of them matter for this secretType.
                mPresenter.setPassword(account,password,secretType,phone,email,code,questionId,answer);
            }
        } else if (id == MResource.getViewId("xxy_reset_login")) {
            // These preference keys hold the account and the password entered at the last finish
            // click.
            PreferenceUtil.putString(mContext,"account",account);
            PreferenceUtil.putString(mContext,"password",password);
            // The stack is cleared before the login activity is started, so the login screen does
            // not open on top of the forget screens.
            BaseAppManager.getInstance().clear();
            readyGo(XXYLoginActivity.class);
        }
    }

    @Override
    public void setPasswordSuccess(Object data) {
        // The success panel replaces the form in place, and the activity stays open until the user
        // acts on the panel.
        xxy__reset_sucess.setVisibility(View.VISIBLE);
        xxy_forget_password_title_layout.setVisibility(View.GONE);
        xxy_forget_password_edit_layout.setVisibility(View.GONE);
    }

    @Override
    public void setPasswordFail(String message) {
        // The presenter's message is shown unchanged, and the typed passwords stay in the boxes so
        // the user can submit again.
        ToastUtils.showToast(mContext,message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String data = s.toString().trim();
        if(MyUtil.isEmpty(data)){
            return;
        }
    }
}
