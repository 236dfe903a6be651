/*
 * Single shared state of the SDK. init stores the game's activity, the game id, the config and the
 * three listeners. showSubsidiaryView runs after a login succeeds: it shows the float ball, may
 * add the bind-phone dialog, and then reports success to the game. logout clears the stored
 * session and hides the float ball again. A floatBallRemoved flag links the two, so that a ball
 * destroyed by logout is replaced by a new one at the next login and is not destroyed twice.
 */
package com.cy.yyjia.sdk.center;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.dialog.BindPhoneDialog;
import com.cy.yyjia.sdk.floatball.FloatBall;
import com.cy.yyjia.sdk.interfaces.ChangePasswordListener;
import com.cy.yyjia.sdk.interfaces.LoginListener;
import com.cy.yyjia.sdk.interfaces.PayListener;
import com.cy.yyjia.sdk.model.SPModel;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 状态：游戏交给的 Activity、配置与回调；登录后的悬浮球、绑定手机，退出登录
 */
public class SdkCenter {
    /**
     * Requested at run time by loginRequestBasePermission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static SdkCenter instance;

    public boolean isInit;
    private Activity gameActivity;
    /**
     * A default ConfigInfo until init replaces it, so getConfigInfo never returns null before init
     * unless init is given null.
     */
    private ConfigInfo configInfo = new ConfigInfo();
    private LoginListener loginListener;
    private PayListener payListener;
    private ChangePasswordListener changePasswordListener;
    private FloatBall floatBall;
    private boolean floatBallRemoved;

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized SdkCenter getInstance() {
        if (instance == null) {
            instance = new SdkCenter();
        }
        return instance;
    }

    /**
     * 游戏初始化：游戏的 Activity（悬浮球、绑定手机显示在上面，绑定手机需为 FragmentActivity）、游戏id、配置与回调
     */
    public void init(Activity gameActivity, int gameId, ConfigInfo configInfo, LoginListener loginListener,
                     PayListener payListener, ChangePasswordListener changePasswordListener) {
        this.gameActivity = gameActivity;
        // The game id goes into a static global, not this object, so it outlives any later init.
        Globals.GAME_ID = gameId;
        this.configInfo = configInfo;
        this.loginListener = loginListener;
        this.payListener = payListener;
        this.changePasswordListener = changePasswordListener;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public ChangePasswordListener getChangePasswordListener() {
        return changePasswordListener;
    }

    public void loginRequestBasePermission(Activity activity) {
        // Runtime permissions exist only from API 23, so older systems return at once.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the permissions not yet granted are asked for, with request code 100. When none
            // are missing, no request is made.
            activity.requestPermissions(missing.toArray(new String[0]), 100);
        }
    }

    /**
     * 登录成功后：游戏上显示悬浮球，配置要求绑定手机且未绑定时显示绑定手机，再通知游戏登录成功
     */
    public void showSubsidiaryView() {
        // The first login creates the ball, and a login after logout builds a new instance. Any
        // other call shows the existing one again.
        if (floatBall == null) {
            floatBall = FloatBall.getInstance(gameActivity);
        } else if (floatBallRemoved) {
            floatBall = floatBall.newInstance(gameActivity);
        }
        floatBallRemoved = false;
        floatBall.show();
        String bindPhone = configInfo.getBindPhone();
        // The dialog shows only when the config's bind-phone value is non-empty, the game activity
        // is a FragmentActivity, and the stored data says this user has no bound phone.
        if (!TextUtils.isEmpty(bindPhone) && gameActivity instanceof FragmentActivity
                && !SPModel.getBindingPhone(gameActivity, SPModel.getUserName(gameActivity))) {
            BindPhoneDialog dialog = new BindPhoneDialog();
            // Only the value "tips" lets the player dismiss it, and any other non-empty value
            // makes it mandatory.
            dialog.setCancelable("tips".equals(bindPhone));
            ((FragmentActivity) gameActivity).getSupportFragmentManager().beginTransaction()
                    .add(dialog, "bindPhoneDialog").commitAllowingStateLoss();
        }
        // init must have run first: the listener is set only there and is called without a null
        // check.
        loginListener.onSuccess(SPModel.getUid(gameActivity), SPModel.getUserName(gameActivity));
    }

    /**
     * 清除登录状态、uid 与 WebView 的 cookie，移除悬浮球
     */
    public void logout() {
        SPModel.setLoginStatus(gameActivity, false);
        SPModel.setCookies(gameActivity, "");
        SPModel.setSessionId(gameActivity, "");
        SPModel.setUid(gameActivity, "");
        CookieManager.getInstance().removeAllCookie();
        isInit = false;
        // Destroys the ball only once: a second logout finds floatBallRemoved already true.
        if (floatBall != null && !floatBallRemoved) {
            floatBall.dismissDialog();
            floatBall.destroy();
            floatBallRemoved = true;
        }
    }
}
