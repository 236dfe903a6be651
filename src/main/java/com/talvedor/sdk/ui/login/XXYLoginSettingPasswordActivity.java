/*
 * Collects a password on one screen and hands it back to the launching activity as a result,
 * without submitting it itself. initView binds the back and finish views and routes their clicks
 * to onClick. initData sets a white status bar and attaches a watcher that enables the finish
 * button only while the trimmed input is non-empty. onClick either closes the screen or returns
 * the trimmed text under the "password" extra, and of the view callbacks only the failure one
 * acts.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginSettingPasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginSettingView;

public class XXYLoginSettingPasswordActivity extends BaseActivity<LoginSettingPasswordPresenter, XXYSdkModel> implements LoginSettingView {

    private TextView xxy_login_setting_password_finish;

    private ImageView xxy_login_setting_password_back;

    private EditText xxy_login_setting_password;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_setting_password");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_setting_password_back = findViewById(MResource.getViewId("xxy_login_setting_password_back"));
        xxy_login_setting_password = findViewById(MResource.getViewId("xxy_login_setting_password"));
        xxy_login_setting_password_finish = findViewById(MResource.getViewId("xxy_login_setting_password_finish"));

        xxy_login_setting_password_back.setOnClickListener(this);
        xxy_login_setting_password_finish.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        //EditText实时监听
        xxy_login_setting_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, and trimming first decides the button state: input of only
            // spaces such as "   " trims to "" and disables finish, while " ab " trims to "ab" and
            // enables it.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!MyUtil.isEmpty(editable.toString().trim())) {
                    xxy_login_setting_password_finish.setEnabled(true);
                } else {
                    xxy_login_setting_password_finish.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_login_setting_password_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_login_setting_password_finish")) {
            // Trimmed again so the returned value matches what the watcher judged non-empty, so
            // leading and trailing spaces are never sent back.
            String password = xxy_login_setting_password.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("password", password);
            // Result code 1008 with the "password" extra is what the caller reads in its result
            // handler, and finish() right after delivers it.
            setResult(1008, intent);
            finish();
        }
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {

    }

    @Override
    public void codeLoginFail(int code, String message) {
        // Reports the failure message to the globally registered login listener first and then
        // shows it to the user as a toast.
        XXYManagerListener.getInstance().getLoginListener().loginFail(message);
        ToastUtils.showToast(mContext, message);
    }

}
