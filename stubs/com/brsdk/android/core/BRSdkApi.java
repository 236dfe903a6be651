/*
 * Stand-in for the HaiYou channel SDK (com.brsdk.android), which is not available here: only the
 * members that SdkImplHaiYou calls. The user agreement shown by showProtocol is accepted once the
 * call has returned (posted to the main thread), and init waits for it; login signs in the
 * stand-in account; a payment is cancelled as not paid unless a test's own call sets payAnswer;
 * the exit dialog answers as if the player cancelled unless a test sets exitConfirm; logout runs
 * only when a test calls it, as the player would in the channel's UI.
 */
package com.brsdk.android.core;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

import java.util.UUID;

public class BRSdkApi {

    private static final BRSdkApi INSTANCE = new BRSdkApi();
    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success);
    private static final BRSdkState CANCEL = new BRSdkState(BRSdkState.Code.cancel);

    /** The stand-in account that onLogin signs in. */
    public static String account = "br_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public static boolean exitConfirm;

    private BREventListener listener;
    private boolean agreed;
    private boolean inited;
    private BRSdkUser user;

    public Application application;
    public BRSdkPay lastPay;
    public BRSdkRole lastRole;
    public int lastRequestCode;

    public static BRSdkApi getInstance() {
        return INSTANCE;
    }

    public void setEventListener(BREventListener eventListener) {
        listener = eventListener;
    }

    public void showProtocol() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                agreed = true;
                listener.onProtocolEnd(SUCCESS);
            }
        });
    }

    /** Runs once the user agreement has been accepted; before that the call is ignored. */
    public void onInit() {
        if (!agreed) {
            return;
        }
        inited = true;
        listener.onInitFinished(SUCCESS);
    }

    public void onLogin() {
        if (!inited) {
            listener.onLoginFinished(CANCEL, null);
            return;
        }
        user = new BRSdkUser(account, UUID.randomUUID().toString());
        listener.onLoginFinished(SUCCESS, user);
    }

    /** The player logs out in the channel's UI. */
    public void logout() {
        BRSdkState state = user == null ? CANCEL : SUCCESS;
        user = null;
        listener.onLogoutFinished(state);
    }

    public void onPay(BRSdkPay pay) {
        lastPay = pay;
        listener.onPayFinished(payAnswer ? SUCCESS : CANCEL, pay);
    }

    public void onExit() {
        listener.onExitFinished(exitConfirm ? SUCCESS : CANCEL);
    }

    public void onUpRole(BRSdkRole role) {
        lastRole = role;
        listener.onUpRoleFinished(user == null ? CANCEL : SUCCESS, role);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }

    public void onAppCreate(Application app) {
        application = app;
    }
}
