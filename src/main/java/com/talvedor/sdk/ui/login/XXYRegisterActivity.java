/*
 * Runs the SDK registration screen, which offers account-plus-password registration and
 * phone-plus-verification-code registration behind a chooser. It switches between them by changing
 * which layout is visible and what the title says. Taps go through onClick, which checks the
 * inputs and passes requests to the presenter; the presenter answers through the RegisterView
 * callbacks, which store the returned token and profile in AppConfig and preferences and then show
 * the success panel. A background thread looks up the public IP and posts it back over EventBus,
 * and every register or code-login request sends that value. The phone path also depends on a
 * countdown that locks the phone field, and on a password-setting screen opened for one failure
 * code.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the register presenter and as the shared TextWatcher for the three
 * account-form fields, so one afterTextChanged controls the register button for all of them.
 */
public class XXYRegisterActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView, TextWatcher {


    private RelativeLayout xxy_register_title_layout;
    //登录/发送验证码
    private TextView xxy_register_login, xxy_countDown;
    //注册成功
    private LinearLayout xxy_register_sucess;
    //下一步
    private TextView xxy_goNext;
    //验证码
    private EditText xxy_editCode;
    //手机号注册布局
    private LinearLayout xxy_login_phone_layout;
    //注册方式选择
    private LinearLayout xxy_login_other_type;
    //账号注册布局
    private LinearLayout xxy_register_account_layout;
    //手机号
    private EditText xxy_login_phone;
    //手机注册
    private TextView xxy_register_phone;
    //账号注册
    private TextView xxy_register_accout;
    //标题
    private TextView xxy_register_title;
    //关闭窗口/返回
    private ImageView xxy_register_close, xxy_register_title_back;
    //账号
    private EditText xxy_register_account;
    //密码
    private EditText xxy_register_password;
    //确认密码
    private EditText xxy_register_password_again;
    //注册
    private TextView xxy_register;
    //手机号注册的协议
    private CheckBox xxy_register_agreement_phone;
    //账号注册的协议
    private CheckBox xxy_register_agreement;


    /**
     * Created anew on each successful code send; held here so onDestroy can cancel it.
     */
    private MyCountDownTimer timer;
    //验证码
    private String code;
    //账号
    private String account;
    //密码
    private String password;
    /**
     * Filled only by mainThreadEvent once the background lookup finishes. It stays null until
     * then, and if the lookup finds no address it holds an empty string.
     */
    private String ip;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_register");
    }

    @Override
    protected void initView() {
        // Runs before any view is looked up, so whatever window setup it does happens before the
        // layout's views are used.
        initWindow();
        xxy_register_title_layout = findViewById(MResource.getViewId("xxy_register_title_layout"));
        xxy_register_login = findViewById(MResource.getViewId("xxy_register_login"));
        xxy_register_sucess = findViewById(MResource.getViewId("xxy_register_sucess"));
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_register_accout = findViewById(MResource.getViewId("xxy_register_accout"));
        xxy_register_title = findViewById(MResource.getViewId("xxy_register_title"));
        xxy_register_account_layout = findViewById(MResource.getViewId("xxy_register_account_layout"));
        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        // Starts hidden, so the screen opens on the chooser rather than a form.
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_register_phone = findViewById(MResource.getViewId("xxy_register_phone"));
        // The phone option appears only when AppConfig enables phone registration; when it is
        // hidden its click branch cannot be reached.
        xxy_register_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
        xxy_register_close = findViewById(MResource.getViewId("xxy_register_close"));
        xxy_register_title_back = findViewById(MResource.getViewId("xxy_register_title_back"));

        xxy_register_account = findViewById(MResource.getViewId("xxy_register_account"));
        xxy_register_password = findViewById(MResource.getViewId("xxy_register_password"));
        xxy_register_password_again = findViewById(MResource.getViewId("xxy_register_password_again"));
        xxy_register = findViewById(MResource.getViewId("xxy_register"));
        xxy_register_agreement = findViewById(MResource.getViewId("xxy_register_agreement"));
        xxy_register_agreement_phone = findViewById(MResource.getViewId("xxy_register_agreement_phone"));

        xxy_register_login.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_register_phone.setOnClickListener(this);
        xxy_register_accout.setOnClickListener(this);
        xxy_register_close.setOnClickListener(this);
        xxy_register_title_back.setOnClickListener(this);
        xxy_register.setOnClickListener(this);
        // These three fields share this activity's afterTextChanged, so the register button is
        // re-evaluated after an edit in any of them.
        xxy_register_account.addTextChangedListener(this);
        xxy_register_password.addTextChangedListener(this);
        xxy_register_password_again.addTextChangedListener(this);
        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the check runs here; a valid number currently triggers nothing.
                if (MyUtil.isMobile(s.toString())) {
                }
            }
        });
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        String result = "我已阅读并同意《用户协议》和《隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(result);
        // Locates the first 《, so this span covers the user-agreement title. In the 20-character
        // text, 《 is at index 7 and 《用户协议》 is 6 characters long, so the span covers [7, 13).
        int start = result.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", AppConfig.getUserAgreement());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link colour and removes the default underline, so the link looks like
                // coloured text only.
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, start, start + ("《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf finds the second 《, at index 14, so the privacy span covers [14, 20) and the
        // two spans do not overlap.
        int privacyStart = result.lastIndexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", AppConfig.getPrivatePolicy());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + ("《隐私政策》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        xxy_register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
//去掉点击高亮色
        xxy_register_agreement.setHighlightColor(Color.TRANSPARENT);
//设置富文本
        xxy_register_agreement.setText(builder, TextView.BufferType.SPANNABLE);
        // The same builder is given to the phone-form checkbox, so both forms show identical
        // links.
        xxy_register_agreement_phone.setMovementMethod(LinkMovementMethod.getInstance());
//去掉点击高亮色
        xxy_register_agreement_phone.setHighlightColor(Color.TRANSPARENT);
//设置富文本
        xxy_register_agreement_phone.setText(builder, TextView.BufferType.SPANNABLE);
        // Starts the IP lookup as soon as the screen is set up so the value is likely ready by the
        // first submit.
        getIp();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the branches below then dispatch on view id,
        // resolved by name through MResource.
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_register_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_register_title_back")) {
            // Goes back to the chooser without clearing either form, so typed values stay if the
            // user picks the same form again.
            xxy_login_other_type.setVisibility(View.VISIBLE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_type"));
        } else if (id == MResource.getViewId("xxy_register")) {
            //账号注册
            account = xxy_register_account.getText().toString().trim();
            // Each check shows one message and stops. The order is account, password,
            // confirmation, match, then agreement, so only the first problem is reported.
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            password = xxy_register_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            String password_again = xxy_register_password_again.getText().toString().trim();
            if (MyUtil.isEmpty(password_again)) {
                ToastUtils.showToast(mContext, "请再次输入密码");
                return;
            }
            // Compares the trimmed values, so passwords that differ only in leading or trailing
            // spaces count as matching.
            if (!password.equals(password_again)) {
                ToastUtils.showToast(mContext, "两次密码不一致");
                return;
            }
            // The request goes out only when the title reads exactly 账号注册, the text expected from
            // the account-form branch below; with any other title the checks pass and nothing is
            // sent.
            if ("账号注册".equals(xxy_register_title.getText().toString())) {
                if (!xxy_register_agreement.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }
                LoadingDialog.showLoading(mContext, "正在注册...");
                // The fixed "acc" marks this as an account registration, and no verification code
                // is sent. The result comes back through registerSuccess or registerFail.
                mPresenter.register(account, password, "acc", null, ip);
            }
        } else if (id == MResource.getViewId("xxy_register_phone")) {
//            手机号注册
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            // Re-enables the phone field, which the countdown disables and which stays disabled
            // after the countdown finishes; choosing this branch again is what unlocks it.
            xxy_login_phone.setEnabled(true);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_phone"));

        } else if (id == MResource.getViewId("xxy_register_accout")) {
//            账号注册
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.VISIBLE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_accout"));

        } else if (id == MResource.getViewId("xxy_countDown")) {
//            发送验证码
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            // A number is sent only after MyUtil.isMobile accepts it; an empty field gets its own
            // message first.
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            // The countdown starts only in sendCodeSuccess, so a failed send leaves the button and
            // phone field usable.
            mPresenter.sendCode(phone, 1);
        } else if (id == MResource.getViewId("xxy_goNext")) {
//            手机号注册
            code = xxy_editCode.getText().toString().trim();
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // The code is accepted only if it is 4 or 6 characters long; for example, 5 characters
            // is rejected. The non-short-circuit & gives the same result here because both sides
            // are plain comparisons.
            if (code.length() != 6 & code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // The phone field is disabled only by the countdown's onTick, so an enabled field
            // means no code has been sent for it yet; this stops a submit before a send.
            if (xxy_login_phone.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            if (!xxy_register_agreement_phone.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            LoadingDialog.showLoading(mContext, "正在注册...");
            // Remembers the phone as the account so the success callback can save it under the
            // "account" key.
            account = phone;
            // Passes no password on this first attempt; a password is added only on the retry from
            // onActivityResult.
            mPresenter.codeLogin(phone, null, code, ip);


        } else if (id == MResource.getViewId("xxy_register_login")) {
            /**
             * 注册页点击登录，返回登录页
             */
            setResult(1003);
            // The result code 1003 tells the screen that opened this one that the user wants to
            // log in.
            finish();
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
        // Enables register only when all three fields are non-empty after trimming; for example,
        // spaces alone in the confirmation keep it disabled. Programmatic changes made before any
        // edit do not pass through here.
        if (MyUtil.isEmpty(xxy_register_account.getText().toString().trim()) || MyUtil.isEmpty(xxy_register_password.getText().toString().trim()) || MyUtil.isEmpty(xxy_register_password_again.getText().toString().trim())) {
            xxy_register.setEnabled(false);
        } else {
            xxy_register.setEnabled(true);
        }
    }

    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Stores the account and empties the saved password, so later automatic login depends on
        // the token saved just below.
        PreferenceUtil.putString(mContext, "account", account);
        // 密码不存到本机：清掉之前保存的，下次由保存的 token 自动登录
        PreferenceUtil.putString(mContext, "password", "");
        // Writes the token and ids to AppConfig for this session and to preferences under the
        // xytoken, xyuid and xymuid keys for later launches.
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        // Hides every form and the title bar, leaving only the success panel; nothing on this
        // screen brings the forms back.
        xxy_register_sucess.setVisibility(View.VISIBLE);
        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void registerFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, msg);
        return;
    }

    @Override
    public void sendCodeSuccess(Object data) {
        // 60 seconds with one-second ticks. Each tick shows whole seconds by integer division, so
        // 45,800 ms remaining displays 45.
        timer = new MyCountDownTimer(60 * 1000, 1000);
        timer.start();
    }

    @Override
    public void sendCodeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
        return;
    }


    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Uses the same storage as registerSuccess, so a phone registration leaves the same saved
        // state as an account registration.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", "");
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        // Sets the need-bind flag only when the phone, mail and security question are all unbound;
        // any one binding clears it.
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }
        xxy_register_sucess.setVisibility(View.VISIBLE);
        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void codeLoginFail(int code, String msg) {
        LoadingDialog.dismissLoading();
        // For this one code, opens the password-setting screen under request 1007 instead of
        // reporting failure; onActivityResult retries the login when it returns result 1008.
        if (code == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
            return;
        }
        // Any other failure is passed to the SDK's login listener as well as shown as a toast.
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext, msg);
        return;
    }


    /**
     * An inner class, so its callbacks reach this activity's views directly; they run until
     * cancelled or finished.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_countDown.setText(time);
            xxy_countDown.setEnabled(false);
            // Locks the phone field while counting down so the submitted number is the one the
            // code was sent to; goNext relies on this disabled state.
            xxy_login_phone.setEnabled(false);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            // Frees the send button again, but the phone field stays locked until the phone option
            // is chosen again.
            xxy_countDown.setText("发送验证码");
            xxy_countDown.setEnabled(true);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed; timer is
        // null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Accepts only a return from the password-setting screen with result 1008 and a
            // non-null intent carrying the new password.
            if (requestCode == 1007 && resultCode == 1008) {
                password = data.getStringExtra("password");
                LoadingDialog.showLoading(mContext, "正在登录...");
                // Reads the code and phone again from the fields, since the code login can be
                // retried with the same verification code plus the new password.
                code = xxy_editCode.getText().toString().trim();
                account = xxy_login_phone.getText().toString().trim();
                mPresenter.codeLogin(account, password, code, ip);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> eventBusEvent) {
        // Only events with code 32, the code getIp posts, are handled; the data is turned into a
        // string and kept as the IP sent with later requests.
        if (eventBusEvent.getCode() == 32) {
            ip = eventBusEvent.getData().toString();
        }
    }

    /**
     * Uses a raw thread because network access is not allowed on the main thread; the result
     * returns through EventBus rather than a callback.
     */
    public void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ipName = "";
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL infoUrl = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    URLConnection connection = infoUrl.openConnection();
                    conn = (HttpURLConnection) connection;
                    // Any status other than 200 skips parsing, leaving the result an empty string.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        Pattern pattern = Pattern.compile("((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))");
                        Matcher matcher = pattern.matcher(sb.toString());
                        if (matcher.find()) {
                            ipName = matcher.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // If opening the connection threw, conn is still null here, and that exception
                    // falls into the generic catch below.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        conn.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", ipName);
                // Always posted, even on failure, so the subscriber may receive an empty string in
                // place of an address.
                EventBusUtils.sendEvent(new EventBusEvent<Object>(32, ipName));
            }
        }).start();
    }
}
