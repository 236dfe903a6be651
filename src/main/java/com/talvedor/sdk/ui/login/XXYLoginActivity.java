/*
 * Drives every login route to one shared ending. Each click stores account and password in fields
 * before it starts a presenter request. Every success callback funnels into onLogin, which saves
 * the session and those fields, may first enter the default small account through smallToGame, and
 * then calls continueLogin. continueLogin hands off to small-account selection, detours through
 * the secret-guard page, or calls finishLogin, which reports success or opens real-name auth and
 * then closes the page. Most failures end in fail, which tells the game's login listener.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginPresenter;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.util.List;

import standin.OAuthSignIn;

/**
 * 登录页：账号密码登录、手机验证码登录（新号码未设密码时服务器答 303，先设密码）、第三方登录、本机号码一键登录，
 * 以及注册、试玩、忘记密码、忘记账号入口。保存过的登录（xytoken、xyuid）先用 getUserInfo 自动登录。
 * 登录后：开启“选择小号进游戏”时进入 XXYSmallToGameActivity；需绑定密保时先进密保页（1009/1010）；
 * 未实名时打开实名认证；否则通知游戏登录成功并显示悬浮球。
 */
public class XXYLoginActivity extends BaseActivity<LoginPresenter, XXYSdkModel> implements LoginView {

    private EditText xxy_login_account, xxy_login_password, xxy_login_phone, xxy_login_code;
    private LinearLayout xxy_login_third_layout;
    /**
     * Passed unchanged to every login and register request; it is null when the intent has no
     * "pid" extra.
     */
    private String pid;
    /**
     * Set just before each login request and read back in onLogin: a null account makes onLogin
     * save the server's nickname instead, and a null password leaves the saved password untouched.
     */
    private String account, password, phone, code;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_account = findViewById(MResource.getViewId("xxy_login_account"));
        xxy_login_password = findViewById(MResource.getViewId("xxy_login_password"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_login_code = findViewById(MResource.getViewId("xxy_login_code"));
        xxy_login_third_layout = findViewById(MResource.getViewId("xxy_login_third_layout"));
        for (String id : new String[]{"xxy_login_submit", "xxy_login_send_code", "xxy_login_code_submit", "xxy_login_register",
                "xxy_login_try", "xxy_login_forget_password", "xxy_login_forget_account", "xxy_login_one_click"}) {
            findViewById(MResource.getViewId(id)).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        pid = getIntent().getStringExtra("pid");
        // Prefills the last credentials that onLogin saved, so a returning user can submit at
        // once.
        xxy_login_account.setText(PreferenceUtil.getString(mContext, "account", ""));
        xxy_login_password.setText(PreferenceUtil.getString(mContext, "password", ""));
        findViewById(MResource.getViewId("xxy_login_register")).setVisibility(AppConfig.isIsOpenRegister() ? View.VISIBLE : View.GONE);
        findViewById(MResource.getViewId("xxy_login_try")).setVisibility(AppConfig.isIsOpenTryPlay() ? View.VISIBLE : View.GONE);
        findViewById(MResource.getViewId("xxy_login_phone_layout")).setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
        // The third-party buttons are built only when this request succeeds; if it fails, their
        // row is hidden.
        mPresenter.getThirdLoginConfig();
        String xytoken = PreferenceUtil.getString(mContext, "xytoken", "");
        String xyuid = PreferenceUtil.getString(mContext, "xyuid", "");
        // Auto-login runs only when both values were saved. A failure clears them in
        // getUserInfoFail, so the next start shows the form instead of retrying.
        if (!MyUtil.isEmpty(xytoken) && !MyUtil.isEmpty(xyuid)) {
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.getUserInfo(xytoken, xyuid);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_login_submit")) {
            account = xxy_login_account.getText().toString().trim();
            password = xxy_login_password.getText().toString().trim();
            if (MyUtil.isEmpty(account) || MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入账号和密码");
                return;
            }
            // No loading dialog is shown yet. On success the check shows one and logs in; a 404
            // may register the account instead (see checkAccountIsRegisterFail).
            mPresenter.checkAccountIsRegister(account);
        } else if (id == MResource.getViewId("xxy_login_send_code")) {
            phone = xxy_login_phone.getText().toString().trim();
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            mPresenter.sendCode(phone, 1);
        } else if (id == MResource.getViewId("xxy_login_code_submit")) {
            phone = xxy_login_phone.getText().toString().trim();
            code = xxy_login_code.getText().toString().trim();
            if (MyUtil.isEmpty(phone) || MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入手机号和验证码");
                return;
            }
            // The phone number is saved as the account. A null password keeps any saved password,
            // and phone and code stay in the fields so that the retry after setting a password
            // (request 1007) can reuse them.
            account = phone;
            password = null;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.codeLogin(phone, null, code, null);
        } else if (id == MResource.getViewId("xxy_login_register")) {
            // The register and try-play pages share request code 1002; they return 1003 once they
            // have logged in themselves.
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (id == MResource.getViewId("xxy_login_try")) {
            readyGoForResult(XXYLoginTryActivity.class, 1002);
        } else if (id == MResource.getViewId("xxy_login_forget_password") || id == MResource.getViewId("xxy_login_forget_account")) {
            Bundle bundle = new Bundle();
            // The same mode page serves both links, and this flag tells it which one was pressed.
            bundle.putBoolean("forgetPassword", id == MResource.getViewId("xxy_login_forget_password"));
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (id == MResource.getViewId("xxy_login_one_click")) {
            PhoneNumberAuthHelper.getInstance(mContext, new PhoneNumberAuthHelper.TokenResultListener() {
                @Override
                public void onTokenSuccess(String token) {
                    account = null;
                    password = null;
                    // A one-click login has no typed account, so account is null and onLogin saves
                    // the nickname the server returns.
                    mPresenter.getAliYunPhone(token, pid, null);
                }

                @Override
                public void onTokenFailed(String message) {
                    ToastUtils.showToast(mContext, message);
                }
            }).getLoginToken(mContext, 5000);
        } else if (v.getTag() instanceof String) {
            OAuthSignIn.signIn((String) v.getTag(), new OAuthSignIn.Callback() {
                @Override
                public void onSignIn(String oauthid, String openid) {
                    account = null;
                    password = null;
                    mPresenter.thirdLogin(openid, oauthid, pid, null);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showToast(mContext, msg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1003 result with no token in AppConfig is ignored. This path skips onLogin and goes
        // straight to continueLogin, because those pages have already stored the session.
        if (requestCode == 1002 && resultCode == 1003 && !MyUtil.isEmpty(AppConfig.getToken())) {
            // 注册页、试玩页已登录，沿用它们保存的会话
            account = PreferenceUtil.getString(mContext, "account", "");
            continueLogin();
        } else if (requestCode == 1007 && resultCode == 1008 && data != null) {
            // Result 1008 from the password-setting page, opened after a 303, repeats the code
            // login with the new password and the phone and code from the earlier click.
            password = data.getStringExtra("password");
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.codeLogin(phone, password, code, null);
        } else if (requestCode == 1009 && resultCode == 1010) {
            finishLogin();
        }
    }

    /**
     * 保存登录结果，有默认小号时以它进入游戏
     */
    private void onLogin(XXYLoginBean bean) {
        // Example: after a one-click login, account is null, so "account" becomes
        // bean.getNickName(). finishLogin later passes that saved value to loginSuccess.
        LoadingDialog.dismissLoading();
        if (account != null) {
            PreferenceUtil.putString(mContext, "account", account);
        } else {
            PreferenceUtil.putString(mContext, "account", bean.getNickName());
        }
        if (password != null) {
            PreferenceUtil.putString(mContext, "password", password);
        }
        // The token and uid go to AppConfig for this session and to preferences as xytoken/xyuid,
        // which initData uses for the next auto-login.
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());
        PreferenceUtil.putString(mContext, "xytoken", bean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", bean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", bean.getmUid());
        AppConfig.setNickName(bean.getNickName());
        AppConfig.setHeaderImg(bean.getHeadUrl());
        AppConfig.setPhone(bean.getPhone());
        AppConfig.setEmail(bean.getMail());
        AppConfig.setIsFcm(bean.isFcmTwo());
        AppConfig.setIsStarVip(bean.isSvip());
        AppConfig.setIsPayPwd(bean.isPay());
        // A secret guard is needed only when none of phone, mail or security question is bound.
        AppConfig.setIsNeedBindSecret(!bean.isBindPhone() && !bean.isBindMail() && !bean.isBindQuestion());
        // When small-account selection is off and the account has a default mUid, the server is
        // asked to enter with it first; smallToGameSuccess stores that mUid and the refreshed Fcm
        // before continueLogin. Otherwise the mUid, which may be empty, is stored directly.
        if (!AppConfig.isIsOpenToGame() && !MyUtil.isEmpty(bean.getmUid())) {
            mPresenter.smallToGame(bean.getmUid());
        } else {
            AppConfig.setmUid(bean.getmUid());
            continueLogin();
        }
    }

    private void continueLogin() {
        // With selection on, the small-account page takes over, and this page finishes without
        // reporting the login to the game.
        if (AppConfig.isIsOpenToGame()) {
            PreferenceUtil.putString(mContext, "isrealname", "2");
            readyGo(XXYSmallToGameActivity.class);
            finish();
        } else if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
        } else {
            finishLogin();
        }
    }

    private void finishLogin() {
        // Fcm is compared by its string form: only a value that prints as "1" counts as
        // real-named. Any other value marks isrealname as "2" and opens real-name auth instead of
        // reporting success here.
        if (!"1".equals("" + AppConfig.isIsFcm())) {
            PreferenceUtil.putString(mContext, "isrealname", "2");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
        }
        // The page closes on both branches, so this must be the last step of a login.
        finish();
    }

    private void fail(String msg) {
        // Closes any loading dialog left by the failed request before telling the game and the
        // user.
        LoadingDialog.dismissLoading();
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> list) {
        // Clears earlier buttons so that a repeated config load does not duplicate them.
        xxy_login_third_layout.removeAllViews();
        for (XXYThirdLoginConfigBean bean : list) {
            TextView item = (TextView) getLayoutInflater().inflate(MResource.getLayoutId("xxy_item_third_login"), xxy_login_third_layout, false);
            item.setText(bean.getName());
            // The tag routes the click to the tag branch at the end of onClick and becomes the
            // oauthid given to OAuthSignIn.
            item.setTag(bean.getOauthid());
            item.setOnClickListener(this);
            xxy_login_third_layout.addView(item);
        }
    }

    @Override
    public void getThirdLoginConfigFail(String msg) {
        xxy_login_third_layout.setVisibility(View.GONE);
    }

    @Override
    public void thirdLoginSuccess(XXYLoginBean bean) {
        onLogin(bean);
    }

    @Override
    public void thirdLoginFail(String msg) {
        fail(msg);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean bean) {
        onLogin(bean);
    }

    @Override
    public void codeLoginFail(int code, String msg) {
        LoadingDialog.dismissLoading();
        // 303 opens the password-setting page; the game is not told of a failure, and result 1008
        // resumes the login.
        if (code == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
            return;
        }
        fail(msg);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean bean) {
        AppConfig.setmUid(bean.getmUid());
        AppConfig.setIsFcm(bean.isFcmTwo());
        continueLogin();
    }

    @Override
    public void smallToGameFail(String msg) {
        fail(msg);
    }

    @Override
    public void registerSuccess(XXYLoginBean bean) {
        onLogin(bean);
    }

    @Override
    public void registerFail(String msg) {
        fail(msg);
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
    public void getAliYunPhoneSuccess(XXYLoginBean bean) {
        onLogin(bean);
    }

    @Override
    public void getAliYunPhoneFail(String msg) {
        fail(msg);
    }

    @Override
    public void accountLoginSuccess(XXYLoginBean bean) {
        onLogin(bean);
    }

    @Override
    public void accountLoginFail(String msg) {
        fail(msg);
    }

    @Override
    public void getUserInfoSuccess(XXYLoginBean bean) {
        // 自动登录：以保存的账号继续登录
        account = PreferenceUtil.getString(mContext, "account", "");
        // A null password keeps the saved one unchanged in onLogin.
        password = null;
        onLogin(bean);
    }

    @Override
    public void getUserInfoFail(String msg) {
        LoadingDialog.dismissLoading();
        // Clears the saved session so that no further auto-login is tried. The prefilled fields
        // remain, and the game's listener is not called.
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
    }

    @Override
    public void checkAccountIsRegisterSuccess(Object data) {
        // The loading dialog starts here and not in onClick, so a failed check leaves no dialog to
        // close.
        LoadingDialog.showLoading(mContext, "正在登录...");
        mPresenter.accountLogin(account, password, pid, null);
    }

    @Override
    public void checkAccountIsRegisterFail(int code, String msg) {
        // 未注册的账号在开放注册时直接以所填密码注册
        if (code == 404 && AppConfig.isIsOpenRegister()) {
            // Registers with the account and password the user typed; registerSuccess then
            // continues through onLogin like any other login. Other codes, or a closed
            // registration, only show the server message.
            LoadingDialog.showLoading(mContext, "正在注册...");
            mPresenter.register(account, password, "acc", pid, null);
        } else {
            ToastUtils.showToast(mContext, msg);
        }
    }
}
