/*
 * Stand-in for the wsdk channel SDK (com.sum.wsdk), which is not available here: only the members
 * that SdkImplM2 and SdkImplBingYue call. Login signs in the stand-in account once the login
 * dialog returns (posted to the main thread); LoginOut reports the switch of user; a payment is
 * cancelled as not paid unless a test's own call sets payAnswer; the exit dialog answers as if the
 * player cancelled unless a test sets exitConfirm. Lifecycle calls are recorded in events.
 */
package com.sum.wsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class WsdkManger {

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface PayLinstener {
        void onSuccess(String msg);

        void onCancel(String msg);

        void onFailed(String msg);
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String msg);
    }

    private static WsdkManger instance;

    /** The stand-in account that login signs in. */
    public static String account = "wsdk_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public static boolean exitConfirm;

    private InitLinstener initLinstener;
    private SwitchUserLinstener switchUserLinstener;
    private PayLinstener payLinstener;
    private ExitLinstener exitLinstener;
    private LoginLinstener loginLinstener;
    private boolean inited;
    private UserInfo user;

    public PayInfor lastPay;
    public RoleInfo lastRole;
    public final List<String> events = new ArrayList<>();

    public static WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    public void setInitLinstener(InitLinstener listener) {
        initLinstener = listener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener listener) {
        switchUserLinstener = listener;
    }

    public void setPayLinstener(PayLinstener listener) {
        payLinstener = listener;
    }

    public void setExitLinstener(ExitLinstener listener) {
        exitLinstener = listener;
    }

    public void setLoginLinstener(LoginLinstener listener) {
        loginLinstener = listener;
    }

    public void init(Activity activity) {
        inited = true;
        initLinstener.onSuccess();
    }

    public void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!inited) {
                    loginLinstener.onFailed("未初始化");
                    return;
                }
                user = new UserInfo(UUID.randomUUID().toString(), account);
                loginLinstener.onSuccess(user);
            }
        });
    }

    public void LoginOut(Activity activity) {
        if (user == null) {
            switchUserLinstener.onFailed();
            return;
        }
        UserInfo old = user;
        user = null;
        switchUserLinstener.onSuccess(old);
    }

    public void pay(Activity activity, PayInfor payInfor) {
        lastPay = payInfor;
        if (payAnswer) {
            payLinstener.onSuccess(payInfor.cpOrderID);
        } else {
            payLinstener.onCancel("未支付");
        }
    }

    public void showExitDialod(Activity activity) {
        if (exitConfirm) {
            exitLinstener.onSuccess();
        } else {
            exitLinstener.onFailed();
        }
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        lastRole = roleInfo;
    }

    public void onCreate(Activity activity) {
        events.add("onCreate");
    }

    public void onStart(Activity activity) {
        events.add("onStart");
    }

    public void onRestart(Activity activity) {
        events.add("onRestart");
    }

    public void onResume(Activity activity) {
        events.add("onResume");
    }

    public void onPause(Activity activity) {
        events.add("onPause");
    }

    public void onStop(Activity activity) {
        events.add("onStop");
    }

    public void onDestroy(Activity activity) {
        events.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        events.add("onNewIntent");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        events.add("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(grantResults));
    }
}
