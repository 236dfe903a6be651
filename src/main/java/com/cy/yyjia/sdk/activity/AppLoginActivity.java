/*
 * Takes a third-party login that has already finished elsewhere and records it locally. It reads
 * the user fields and a JSON cookie list from the launching Intent, stores the session, profile
 * and flags in SPModel, and tells SdkCenter that login is done. It then shows a success toast and
 * finishes inside onCreate, so the activity never stays on screen when an Intent is present. The
 * back key is ignored.
 */
package com.cy.yyjia.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.dialog.LoginDialog;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.util.List;

/**
 * 第三方登录页面
 */
public class AppLoginActivity extends FragmentActivity {
    /**
     * 上下文
     */
    private AppLoginActivity mActivity;
    private LoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (getIntent() != null) {
            String userName = getIntent().getStringExtra("userName");
            // The password for this path is always empty, and that empty value is what gets stored
            // below.
            String password = "";
            String userId = getIntent().getStringExtra("userId");
            String phone = getIntent().getStringExtra("phone");
            String idCard = getIntent().getStringExtra("idCard");
            String realName = getIntent().getStringExtra("realName");
            String age = getIntent().getStringExtra("age");
            String cookie = getIntent().getStringExtra("cookie");
            // The raw JSON is saved as is, while the loop below builds a flattened copy for later
            // requests.
            SPModel.setCookieStr(mActivity, cookie);
            //获取cookies
            List<CookiesInfo> list = JsonUtils.jsonToList(cookie, CookiesInfo.class);
            String cookiesStr = "";
            // Builds "name=value;&" per entry, e.g. entries a=1 and b=2 give "a=1;&b=2;&". Every
            // entry whose name contains "auth" overwrites the session id, so the last such entry
            // wins.
            for (CookiesInfo cookiesInfo : list) {
                if (cookiesInfo.getName().contains("auth")) {
                    SPModel.setSessionId(mActivity, cookiesInfo.getValue());
                }
                cookiesStr = cookiesStr + cookiesInfo.getName() + "=" + cookiesInfo.getValue() + ";&";
            }

            SPModel.setCookies(mActivity, cookiesStr);
            SPModel.setUid(mActivity, userId);
            SPModel.setUserName(mActivity, userName);
            SPModel.setPassword(mActivity, password);
            SPModel.setLoginStatus(mActivity, true);
            //三方登录状态
            SPModel.setThirdLogin(mActivity, true);
            SPModel.setLoginUser(mActivity, userName, password);
            // The phone-binding, authentication, real-name, ID-card and age records are keyed by
            // the stored user name, so setUserName must run before them.
            if (TextUtils.isEmpty(phone)) {
                SPModel.setBindingPhone(mActivity, false, SPModel.getUserName(mActivity));
            } else {
                SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
            }
            if (TextUtils.isEmpty(idCard)) {
                SPModel.setAuthentication(mActivity, false, SPModel.getUserName(mActivity));
            } else {
                SPModel.setAuthentication(mActivity, true, SPModel.getUserName(mActivity));
            }
            SPModel.setRealName(mActivity, realName, SPModel.getUserName(this));
            SPModel.setIDCard(mActivity, idCard, SPModel.getUserName(this));
            SPModel.setAge(mActivity, age, SPModel.getUserName(mActivity));
            SdkCenter.getInstance().showSubsidiaryView();
            SdkCenter.getInstance().isInit = true;
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_success"));
            // finish sits inside the Intent check, so the activity is only closed when an Intent
            // was present.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty on purpose so the back key cannot close the activity.
     */
    @Override
    public void onBackPressed() {
    }
}
