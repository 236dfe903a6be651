/*
 * Login dialog with two ways in. Account login checks that both fields are filled, shows the
 * loading dialog and calls HttpModel.login. On success it stores the cookies, session id, uid and
 * user profile in SPModel, hands over to SdkCenter.showSubsidiaryView and finishes the host
 * activity. A failed request or unreadable reply closes the loading dialog, shows the message and
 * passes it to the game's login listener. Third-party login hides the dialog, which stays
 * attached, and starts an external activity for request code 1000.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录框：账号密码登录，或第三方授权登录（由登录 Activity 以请求码 1000 接收结果）
 */
public class LoginDialog extends BaseDialog {
    /**
     * 第三方授权登录的 Activity
     */
    public static final String ACTION_THIRD_LOGIN = Config.MEDIATOR_SDK_PACKAGE_NAME + ".action.LOGIN";
    private EditText etAccount, etPassword;

    /**
     * Fragments need a public no-argument constructor to be recreated by the system; mActivity
     * then comes from onAttach.
     */
    public LoginDialog() {
    }

    /**
     * mActivity is set before attach, and onAttach later overwrites it with the hosting activity.
     */
    public LoginDialog(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_login";
    }

    @Override
    protected void initView(View v) {
        // The player can leave only by logging in one of the two ways.
        setCancelable(false);
        etAccount = (EditText) v.findViewById(ResourceUtils.getIdById(mActivity, "et_account"));
        etPassword = (EditText) v.findViewById(ResourceUtils.getIdById(mActivity, "et_password"));
        Button btnLogin = (Button) v.findViewById(ResourceUtils.getIdById(mActivity, "btn_login"));
        Button btnThirdLogin = (Button) v.findViewById(ResourceUtils.getIdById(mActivity, "btn_third_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        btnThirdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog.startDialog(mActivity);
                // Hidden rather than removed, so the host can show it again if the third-party
                // login does not finish.
                getFragmentManager().beginTransaction().hide(LoginDialog.this).commit();
                mActivity.startActivityForResult(new Intent(ACTION_THIRD_LOGIN), 1000);
            }
        });
    }

    /**
     * A hide or show transaction alone does not touch the dialog's window, so the window follows
     * the fragment's hidden state here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getDialog() != null) {
            if (hidden) {
                getDialog().hide();
            } else {
                getDialog().show();
            }
        }
    }

    private void login() {
        final String userName = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // With either field empty, a toast is shown and no request is made.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_account_is_empty"));
            return;
        }
        LoadingDialog.startDialog(mActivity);
        HttpModel.login(mActivity, userName, password, Constants.REGISTER_ACCOUNT, "", "", "", "", "", new CodeDataResult() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.stopDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String cookies = jsonObject.getString("cookies");
                    SPModel.setCookieStr(mActivity, cookies);
                    String cookiesStr = "";
                    // Each cookie adds "name=value;&". For
                    // [{"name":"x_auth","value":"v1"},{"name":"lang","value":"zh"}], the string is
                    // "x_auth=v1;&lang=zh;&", and v1 becomes the session id because its name
                    // contains "auth".
                    for (CookiesInfo cookiesInfo : JsonUtils.jsonToList(cookies, CookiesInfo.class)) {
                        if (cookiesInfo.getName().contains("auth")) {
                            SPModel.setSessionId(mActivity, cookiesInfo.getValue());
                        }
                        cookiesStr = cookiesStr + cookiesInfo.getName() + "=" + cookiesInfo.getValue() + ";&";
                    }
                    SPModel.setCookies(mActivity, cookiesStr);
                    // getString throws when a key is missing, so a userInfo without uid, telphone,
                    // idCard, realName or age ends in the catch below.
                    JSONObject userInfo = new JSONObject(jsonObject.getString("userInfo"));
                    SPModel.setUid(mActivity, userInfo.getString("uid"));
                    SPModel.setUserName(mActivity, userName);
                    SPModel.setPassword(mActivity, password);
                    SPModel.setLoginStatus(mActivity, true);
                    SPModel.setThirdLogin(mActivity, false);
                    SPModel.setLoginUser(mActivity, userName, password);
                    // Stored per user name; showSubsidiaryView reads this flag with the same name
                    // to decide on the bind-phone dialog.
                    SPModel.setBindingPhone(mActivity, !TextUtils.isEmpty(userInfo.getString("telphone")), userName);
                    SPModel.setAuthentication(mActivity, !TextUtils.isEmpty(userInfo.getString("idCard")), userName);
                    SPModel.setRealName(mActivity, userInfo.getString("realName"), userName);
                    SPModel.setIDCard(mActivity, userInfo.getString("idCard"), userName);
                    SPModel.setAge(mActivity, userInfo.getString("age"), userName);
                } catch (JSONException e) {
                    // A reply that cannot be read is reported through the same onError path as a
                    // failed request.
                    onError(-1, e.toString(), e);
                    return;
                }
                // showSubsidiaryView calls the game's onSuccess, and isInit is set only after it,
                // so a listener reading isInit during onSuccess still sees false.
                SdkCenter.getInstance().showSubsidiaryView();
                SdkCenter.getInstance().isInit = true;
                ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_success"));
                // Closes the hosting activity, not just the dialog.
                mActivity.finish();
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                LoadingDialog.stopDialog();
                ToastUtils.showShortToast(mActivity, msg);
                SdkCenter.getInstance().getLoginListener().onError(msg);
            }
        });
    }
}
