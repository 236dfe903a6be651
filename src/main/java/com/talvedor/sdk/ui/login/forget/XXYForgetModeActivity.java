/*
 * Lets the user pick how to prove who they are (bound phone, bound email or security question)
 * when they have lost their account, lost their password or want to delete the user. initData
 * reads two intent flags and the AppConfig switches, and from them decides which of the three
 * options are visible. onClick then opens the next screen with a Bundle that tells it which method
 * was chosen and, on the password path, whether this is the delete flow.
 */
package com.talvedor.sdk.ui.login.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.forget.account.XXYForgetAccountCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.utils.MResource;

/**
 * forgetType and isdeleteuser are false until initData reads the intent, and after that onClick
 * only reads them.
 */
public class XXYForgetModeActivity extends BaseActivity {
    private TextView xxy_xxyfoget_title;
    private ImageView xxy_forget_back;
    private ImageView xxy_forget_close;
    private TextView xxy_forget_secret_phone;
    private TextView xxy_forget_secret_email;
    private TextView xxy_forget_secret_question;
    private boolean forgetType;
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        // Layouts and view ids are looked up by name through MResource at runtime, so these
        // strings must match the resource names exactly.
        return MResource.getLayoutId("xxy_activity_forget_mode");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_xxyfoget_title = findViewById(MResource.getViewId("xxy_xxyfoget_title"));
        xxy_forget_back = findViewById(MResource.getViewId("xxy_forget_back"));
        xxy_forget_close = findViewById(MResource.getViewId("xxy_forget_close"));
        xxy_forget_secret_phone = findViewById(MResource.getViewId("xxy_forget_secret_phone"));
        xxy_forget_secret_email = findViewById(MResource.getViewId("xxy_forget_secret_email"));
        xxy_forget_secret_question = findViewById(MResource.getViewId("xxy_forget_secret_question"));

        // All five views send their clicks to this activity's onClick, which tells them apart by
        // id.
        xxy_forget_back.setOnClickListener(this);
        xxy_forget_close.setOnClickListener(this);
        xxy_forget_secret_phone.setOnClickListener(this);
        xxy_forget_secret_email.setOnClickListener(this);
        xxy_forget_secret_question.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        forgetType = getIntent().getBooleanExtra("forgetPassword",false); //true 忘记密码，false 忘记账号
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser",false);
        // Only the delete flow changes the title; in the other flows the layout's own title text
        // stays.
        if(isdeleteuser){
            xxy_xxyfoget_title.setText(getString(MResource.getStringId("xxy_please_selected_delete_user_mode")));
        }

        // When the master switch is off, all three options are hidden whatever their own switches
        // say, and only back and close remain.
        if(AppConfig.isIsOpenSecretManager()){
            xxy_forget_secret_phone.setVisibility(AppConfig.isIsOpenSecretPhone()?View.VISIBLE:View.GONE);
            xxy_forget_secret_email.setVisibility(AppConfig.isIsOpenSecretEmail()?View.VISIBLE:View.GONE);
            // In account mode the question option is hidden even when its switch is on, so only
            // phone and email can lead to the account screen.
            if(!forgetType){
                xxy_forget_secret_question.setVisibility(View.GONE);
            }else {
                xxy_forget_secret_question.setVisibility(AppConfig.isIsOpenSecretQuestion()?View.VISIBLE:View.GONE);
            }
        }else {
            xxy_forget_secret_phone.setVisibility(View.GONE);
            xxy_forget_secret_email.setVisibility(View.GONE);
            xxy_forget_secret_question.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this method matches the id against names
        // resolved on each click.
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_forget_back")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_forget_secret_phone")) {
            Bundle bundle = new Bundle();
            // secretType 1 marks phone, and the next screen uses it to choose its title and which
            // code to request.
            bundle.putInt("secretType",1);
            // In account mode the bundle carries only secretType and no isdeleteuser value.
            if(!forgetType){
                readyGo(XXYForgetAccountCheckSecretActivity.class,bundle);
            }else {
                // Both branches write isdeleteuser explicitly, so the next screen always receives
                // the same value this screen got.
                if(isdeleteuser){
                    bundle.putBoolean("isdeleteuser",true);
                }else {
                    bundle.putBoolean("isdeleteuser",false);
                }
                readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
            }
        } else if (id == MResource.getViewId("xxy_forget_secret_email")) {
            Bundle bundle = new Bundle();
            bundle.putInt("secretType",2);
            if(!forgetType){
                readyGo(XXYForgetAccountCheckSecretActivity.class,bundle);
            }else {
                if(isdeleteuser){
                    bundle.putBoolean("isdeleteuser",true);
                }else {
                    bundle.putBoolean("isdeleteuser",false);
                }
                readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
            }
        } else if (id == MResource.getViewId("xxy_forget_secret_question")) {
            // The question path sends no secretType, only the delete flag.
            Bundle bundle = new Bundle();
            if(isdeleteuser){
                bundle.putBoolean("isdeleteuser",true);
            }else {
                bundle.putBoolean("isdeleteuser",false);
            }
            readyGo(XXYForgetPasswordQuestionActivity.class, bundle);
        }
    }
}
