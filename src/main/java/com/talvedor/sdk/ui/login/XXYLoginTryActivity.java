/*
 * Creates a quick trial account. On start it looks up the device's public IPv4 address on a
 * background thread and asks for storage permissions, then generates a random account name and
 * password and registers them through the presenter. The address travels from the worker thread
 * back through an EventBus event with code 32, which mainThreadEvent stores in ip for the register
 * call. On registerSuccess the credentials are shown, stored in preferences and the returned
 * profile copied into AppConfig, while registerFail hides the info and action views. Clicks then
 * close the screen, copy the credentials and continue, or save a screenshot of the card.
 */
package com.talvedor.sdk.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.RandomUtils;
import com.talvedor.sdk.utils.ScreenUtils;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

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

public class XXYLoginTryActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView {

    private LinearLayout xxy_login_try;

    private LinearLayout xxy_login_try_info_layout;

    private ImageView xxy_login_try_close;

    private ImageView xxy_login_close_try;

    private TextView xxy_login_try_account;

    private TextView xxy_login_try_password;

    private Button xxy_login_try_toGame;

    private TextView xxy_login_try_save_photo;

    /**
     * Set from the permission answer and read only by the save-photo click, so a denied request
     * still lets registration go ahead.
     */
    private boolean isHavePermission;

    /**
     * Holds the address text delivered by mainThreadEvent; it stays null until that event arrives
     * and is passed as it stands to register.
     */
    private String ip;
    /**
     * Generated in the permission callback and kept so that registerSuccess and the copy action
     * use the same credentials that were submitted.
     */
    private String account;
    private String password;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_try");
    }

    @Override
    protected void initView() {
        xxy_login_try = findViewById(MResource.getViewId("xxy_login_try"));
        xxy_login_try_info_layout = findViewById(MResource.getViewId("xxy_login_try_info_layout"));
        xxy_login_try_close = findViewById(MResource.getViewId("xxy_login_try_close"));
        xxy_login_close_try = findViewById(MResource.getViewId("xxy_login_close_try"));
        xxy_login_try_account = findViewById(MResource.getViewId("xxy_login_try_account"));
        xxy_login_try_password = findViewById(MResource.getViewId("xxy_login_try_password"));
        xxy_login_try_toGame = findViewById(MResource.getViewId("xxy_login_try_toGame"));
        xxy_login_try_save_photo = findViewById(MResource.getViewId("xxy_login_try_save_photo"));

        xxy_login_try_close.setOnClickListener(this);
        xxy_login_close_try.setOnClickListener(this);
        xxy_login_try_toGame.setOnClickListener(this);
        xxy_login_try_save_photo.setOnClickListener(this);
    }

    /**
     * Receives the code-32 event posted by getIp on the main thread and ignores other codes; the
     * data is the matched address, or "" when the request failed or nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> event) {
        if (event.getCode() == 32) {
            ip = event.getData().toString();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Starts the address lookup on its own thread and returns at once, so the result arrives
        // later through mainThreadEvent.
        getIp();
        initStatusColor(Color.WHITE, true);
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        isHavePermission = granted;
                        // The loading dialog shown here is dismissed in both registerSuccess and
                        // registerFail.
                        LoadingDialog.showLoading(mContext);
                        account = RandomUtils.randomFinalQuick();
                        password = RandomUtils.randomPassword();
                        mPresenter.register(account, password, "quick", null, ip);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_login_try_close")) {
            finish();
        } else if (id == MResource.getViewId("xxy_login_close_try")) {
            // Unlike the other close view, this one records "istryclose" in preferences and
            // returns result 1003 before finishing.
            PreferenceUtil.putBoolean(mContext, "istryclose", true);
            setResult(1003);
            finish();
        } else if (id == MResource.getViewId("xxy_login_try_toGame")) {
            // Reads the stored credentials, falling back to the fields when the keys are absent,
            // and copies a single line of account and password with their labels before returning
            // result 1003.
            copy("账号：" + PreferenceUtil.getString(mContext, "account", account) + "   密码"
                    + PreferenceUtil.getString(mContext, "password", password));
            setResult(1003);
            finish();
        } else if (id == MResource.getViewId("xxy_login_try_save_photo")) {
            // Saving depends only on the earlier permission answer; when it was denied, a toast
            // explains why no image is written.
            if (isHavePermission) {
                ScreenUtils.saveScreenshotFromView(xxy_login_try, mContext);
                ToastUtils.showToast(mContext, "账号信息已保存至相册，请前往相册查看");
            } else {
                ToastUtils.showToast(mContext, "读写权限被拒绝，无法保存图片");
            }
        }
    }

    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        xxy_login_try_account.setText(account);
        xxy_login_try_password.setText(password);

        // Stored under "account" and "password" so that the toGame click can read them back when
        // copying.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);

        // Copies the server's profile into AppConfig so the session token, user id and account
        // details are available elsewhere. Some names differ, for example getMail feeds setEmail
        // and getCurrency feeds setCoin.
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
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
    }

    @Override
    public void registerFail(String message) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, message);
        // Hides the credential card and both actions, leaving only the close views, since there
        // are no registered credentials to show, copy or save.
        xxy_login_try_info_layout.setVisibility(View.GONE);
        xxy_login_try_toGame.setVisibility(View.GONE);
        xxy_login_try_save_photo.setVisibility(View.GONE);
    }

    /**
     * Callbacks RegisterView requires but this screen leaves empty; only registration success and
     * failure are acted on.
     */
    @Override
    public void sendCodeSuccess(Object object) {

    }

    @Override
    public void sendCodeFail(String message) {

    }

    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {

    }

    @Override
    public void codeLoginFail(int code, String message) {

    }

    /**
     * 复制文本到剪贴板
     */
    public void copy(String content) {
        // 得到剪贴板管理器 android.content.ClipboardManager
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims the text and sets it as the clipboard's plain content through the older setText
        // call.
        cmb.setText(content.trim());
    }

    /**
     *  获取ip
     */
    public void getIp() {
        // The network request runs on a plain new thread, off the main thread, and its result goes
        // back through EventBus instead of touching views.
        new Thread(new Runnable() {
            public void run() {
                String address = "http://pv.sohu.com/cityjson?ie=utf-8";
                HttpURLConnection httpConnection = null;
                InputStream inStream = null;
                String ipLine = "";
                try {
                    URL url = new URL(address);
                    URLConnection connection = url.openConnection();
                    httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    // Only an HTTP 200 response is parsed; any other code leaves ipLine as "".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inStream = httpConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        // Joins every response line with newlines so that the pattern can search
                        // the whole body in one pass.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        String regex = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(sb.toString());
                        if (matcher.find()) {
                            ipLine = matcher.group();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The catch for Exception keeps any cleanup failure, including one from
                    // disconnect, from ending the thread before the event is posted.
                    try {
                        if (inStream != null) {
                            inStream.close();
                        }
                        httpConnection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("getNetIp", ipLine);
                // Posted whether or not the lookup succeeded, so mainThreadEvent always receives a
                // value, which may be "".
                EventBusUtils.sendEvent(new EventBusEvent<Object>(32, ipLine));
            }
        }).start();
    }

}
