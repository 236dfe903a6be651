/*
 * Stand-in for the carrier one-click-login SDK (com.mobile.auth.gatewayauth, not on Maven Central):
 * getLoginToken answers, on the main thread, a token for the stand-in phone number PHONE in the
 * form that the stand-in account server (standin.XXYAccountServer) resolves. It signs in nobody
 * by itself: it answers only the request it is given.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.XXYAccountServer;

public class PhoneNumberAuthHelper {

    /** The number of the SIM card this stand-in pretends to read. */
    public static String PHONE = "13900000000";

    public interface TokenResultListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String message);
    }

    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PHONE == null || PHONE.isEmpty()) {
                    listener.onTokenFailed("没有可用的本机号码");
                } else {
                    listener.onTokenSuccess(XXYAccountServer.CARRIER_TOKEN_PREFIX + PHONE);
                }
            }
        });
    }
}
