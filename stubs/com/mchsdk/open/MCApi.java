/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: the object
 * that MCApiFactory.getMCApi() hands out, with only the members the mchsdk adapters call (those
 * they look up by reflection public, with exactly their parameter types). init with an observer
 * finishes on the main looper; login signs in a stand-in account and reports it to the observer
 * of that call or of setLoginCallback; logout reports to the logout callback, else to the login
 * observer; a role upload succeeds; a payment is refused as not paid unless a test sets
 * payAnswer; the exit dialog answers as if the player cancelled unless a test sets exitConfirmed;
 * a real-name result comes only when a test calls certify, as the player would in the SDK's UI.
 */
package com.mchsdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class MCApi {

    /** The stand-in account that startlogin signs in: an adult who has passed real-name checks. */
    public String account = "mch_player";
    public int ageStatus = 2;
    public String birthday = "2000-01-01";
    /** Set by a test only: true pays the next orders. */
    public boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public boolean exitConfirmed;

    public boolean floating;
    public boolean resumed;
    public boolean stopped;
    public boolean destroyed;
    public int exitDialogs;
    public int lastRequestCode;
    public Application application;
    public OrderInfo lastOrder;
    public RoleInfo lastRole;

    private boolean login;
    private IGPUserObsv userObsv;
    private LogoutCallback logoutCallback;
    private RealNameAuthenticationCallback realNameCallback;

    public void initApplication(Application application) {
        this.application = application;
    }

    public void init(Context context) {
    }

    public void init(Context context, boolean debug) {
    }

    public void init(Context context, boolean debug, final IGPSDKInitObsv obsv) {
        // The observer may be a java.lang.reflect.Proxy: only onInitFinish is called on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                obsv.onInitFinish();
            }
        });
    }

    public void setLoginCallback(IGPUserObsv obsv) {
        userObsv = obsv;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void initRealNameAuthenticationCallback(RealNameAuthenticationCallback callback) {
        realNameCallback = callback;
    }

    /** The player completes the real-name check in the channel's UI, as the stand-in account. */
    public void certify() {
        AuthenticationResult.AgeStatus = ageStatus;
        AuthenticationResult.UserBirthday = birthday;
        realNameCallback.authenticationResult(new AuthenticationResult());
    }

    public void startlogin(Context context) {
        login(userObsv);
    }

    public void startlogin(Activity activity) {
        login(userObsv);
    }

    public void startlogin(Activity activity, IGPUserObsv obsv) {
        login(obsv);
    }

    private void login(IGPUserObsv obsv) {
        if (obsv == null) {
            return;
        }
        login = true;
        GPUserResult result = new GPUserResult();
        result.errCode = 1;
        result.accountNo = account;
        result.token = UUID.randomUUID().toString();
        result.extraParam = "ext_" + result.token.substring(0, 8);
        result.ageStatus = ageStatus;
        result.birthday = birthday;
        obsv.onFinish(result);
    }

    public boolean isLogin() {
        return login;
    }

    public void loginout(Activity activity) {
        login = false;
        if (logoutCallback != null) {
            logoutCallback.logoutResult("1");
        } else if (userObsv != null) {
            GPUserResult result = new GPUserResult();
            result.errCode = -1;
            userObsv.onFinish(result);
        }
    }

    public void pay(Activity activity, OrderInfo order, PayCallback callback) {
        lastOrder = order;
        callback.callback(payAnswer ? "0" : "-1");
    }

    public void uploadRole(RoleInfo role, UploadRoleCallBack callback) {
        lastRole = role;
        callback.onUploadComplete("1");
    }

    public void exitDialog(Activity activity, IGPExitObsv obsv) {
        exitDialogs++;
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitConfirmed ? -2 : 1;
        obsv.onExitFinish(result);
    }

    public void startFloating(Activity activity) {
        floating = true;
    }

    public void stopFloating(Activity activity) {
        floating = false;
    }

    public void onResume(Activity activity) {
        resumed = true;
    }

    public void onPause(Activity activity) {
        resumed = false;
    }

    public void onStop(Activity activity) {
        stopped = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
