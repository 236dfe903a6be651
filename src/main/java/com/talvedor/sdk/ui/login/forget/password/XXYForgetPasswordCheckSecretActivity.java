/*
 * Checks identity through a code sent to the account's bound phone or email. The result leads
 * either to the password reset screen or to user deletion. The intent's secretType and
 * isdeleteuser choose the title; in the delete flow they also fill the account box with the
 * nickname and lock it. Sending a code takes two presenter calls in order: checkIsBindSecret, and
 * only after it succeeds, getSecretPhoneOrEmailCode, whose reply stores the phone or email and
 * starts a 60-second countdown on the send button. Finishing checks the account and the code
 * length, then calls checkSecretPhoneOrEmail; success runs deleteUser in the delete flow,
 * otherwise it opens XXYForgetPasswordActivity with the collected values.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordCheckSecretPresenter;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;
import com.talvedor.sdk.widget.LoadingDialog;

public class XXYForgetPasswordCheckSecretActivity extends BaseActivity<ForgetPasswordCheckSecretPresenter, XXYSdkModel> implements ForgetPasswordCheckSecretView, TextWatcher {
    private TextView xxy_secret_check_finish_auth;
    private EditText xxy_secret_check_code;
    private ImageView xxy_forget_password_email_back;
    private ImageView xxy_forget_password_email_close;
    private EditText xxy_forget_password_email_account;
    private TextView xxy_forget_password_title;
    private TextView xxy_secret_check_send_code;
    /**
     * Both clicks overwrite account from the input box, and the success callbacks use whatever
     * value the latest click stored.
     */
    private String account;
    private int secretType;
    private boolean isdeleteuser;
    /**
     * timer is null until the first code has been sent, which is why onDestroy checks it before
     * cancelling.
     */
    private MyCountDownTimer timer;
    /**
     * Only one of phone and email is filled by the code reply, depending on secretType; the other
     * stays null when forwarded.
     */
    private String phone;
    private String email;
    private String code;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password_check_secret");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_secret_check_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_finish_auth"));
        xxy_secret_check_code = findViewById(MResource.getViewId("xxy_secret_check_code"));

        xxy_forget_password_email_back = findViewById(MResource.getViewId("xxy_forget_password_email_back"));
        xxy_forget_password_email_close = findViewById(MResource.getViewId("xxy_forget_password_email_close"));
        xxy_forget_password_email_account = findViewById(MResource.getViewId("xxy_forget_password_email_account"));
        xxy_forget_password_title = findViewById(MResource.getViewId("xxy_forget_password_title"));
        xxy_secret_check_send_code = findViewById(MResource.getViewId("xxy_secret_check_send_code"));

        xxy_forget_password_email_account.addTextChangedListener(this);
        xxy_forget_password_email_back.setOnClickListener(this);
        xxy_forget_password_email_close.setOnClickListener(this);
        xxy_secret_check_send_code.setOnClickListener(this);
        xxy_secret_check_finish_auth.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        secretType = getIntent().getIntExtra("secretType", 0);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser",false);
        if(isdeleteuser){
            xxy_forget_password_email_account.setText(AppConfig.getNickName());
            // The field no longer takes focus, so the prefilled nickname cannot be edited from the
            // keyboard.
            xxy_forget_password_email_account.setFocusable(false);
        }

        // 1: phone, 2: email
        if(secretType==1){
            if(isdeleteuser){
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_delete_user")));
            }else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_rest_password")));
            }
        }else if(secretType==2){
            if(isdeleteuser){
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_delete_user")));
            }else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_reset_password")));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_forget_password_email_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_email_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_password_account")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword",false);
            bundle.putBoolean("isdeleteuser",false);
            readyGo(XXYForgetModeActivity.class,bundle);
        } else if(id == MResource.getViewId("xxy_secret_check_send_code")){
            // Only emptiness is checked here; whether the account has a bound phone or email is
            // left to the presenter's first call.
            account = xxy_forget_password_email_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            // This is only the first step; the code itself is requested in
            // checkIsBindSecretSuccess.
            mPresenter.checkIsBindSecret(account, secretType);

        }else if(id == MResource.getViewId("xxy_secret_check_finish_auth")){
            account = xxy_forget_password_email_account.getText().toString().trim();
            code = xxy_secret_check_code.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Only the length is checked: "1234" and "123456" pass, while "12345" is rejected
            // without any request.
            if(code.length()!=6 && code.length()!=4){
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // account and code are kept in fields here, so the success callback can forward them.
            mPresenter.checkSecretPhoneOrEmail(account, secretType, code);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String data = xxy_forget_password_email_account.getText().toString().trim();
        if(MyUtil.isEmpty(data)){
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding happens only when data is non-null, requestCode is 1005 and resultCode is
        // 1006. The code, phone and email come from the returned Intent, which shadows the fields,
        // while account and secretType come from the fields.
        if(data!=null){
            if(requestCode==1005){
                if(resultCode==1006){
                    String code = data.getStringExtra("code");
                    String phone = data.getStringExtra("phone");
                    String email = data.getStringExtra("email");

                    Bundle bundle = new Bundle();
                    bundle.putString("account",account);
                    bundle.putString("phone",phone);
                    bundle.putString("email",email);
                    bundle.putString("code",code);
                    bundle.putInt("secretType",secretType);
                    readyGo(XXYForgetPasswordActivity.class, bundle);
                }
            }
        }
    }

    @Override
    public void checkIsBindSecretSuccess(Object data) {
        // The same account captured at the send click is reused for the second call.
        mPresenter.getSecretPhoneOrEmailCode(account,secretType);
    }

    @Override
    public void checkIsBindSecretFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean data) {
        // The loading dialog is closed before the stored values and the button change.
        LoadingDialog.dismissLoading();
        // Any secretType other than 1 takes the email branch.
        if(secretType==1){
            phone = data.getPhone();
        }else {
            email = data.getEmail();
        }
        // A total of 60000 ms with 1000 ms steps gives about one onTick per second until onFinish
        // re-enables the button.
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void getSecretPhoneOrEmailCodeFail(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext,message);
    }

    @Override
    public void checkSecretPhoneOrEmailSuccess(Object data) {
        // The delete flow never reaches the reset screen; it waits for deleteUserSuccess or
        // deleteUserFail.
        if(isdeleteuser){
            mPresenter.deleteUser();
        }else {
            ToastUtils.showToast(mContext, "验证成功");
            Bundle bundle = new Bundle();
            bundle.putString("account",account);
            bundle.putString("phone",phone);
            bundle.putString("email",email);
            bundle.putString("code",code);
            bundle.putInt("secretType",secretType);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretPhoneOrEmailFail(String message) {
        ToastUtils.showToast(mContext, message);
    }
    @Override
    public void deleteUserSuccess(Object data) {
        readyGo(XXYDeleteUserActivity.class);
    }
    @Override
    public void deleteUserFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the send button after the activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * An inner class, so its callbacks change the outer activity's send-code button directly.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: for example, 59400 ms left gives "59".
            String format = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_secret_check_send_code.setText(format);
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
            // The button is disabled again on every tick, so it cannot be clicked during the
            // countdown.
            xxy_secret_check_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // The label, the enabled state and the dark background are restored, so another code
            // can be requested.
            xxy_secret_check_send_code.setText("发送验证码");
            xxy_secret_check_send_code.setEnabled(true);
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

}
