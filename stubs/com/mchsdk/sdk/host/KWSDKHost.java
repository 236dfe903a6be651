/*
 * Stand-in for the mchsdk host SDK (com.mchsdk.sdk.host), which is not available here: only the
 * members that SdkImplMengke calls. Login signs in a stand-in account, or fails while a test sets
 * account to null (the player closes the login screen); a payment is cancelled
 * (not paid) unless a test sets payAnswer; an account switch reaches the callback only when a test
 * calls switchAccount, and a real-name result only when it calls certify, as the player would in
 * the host's UI.
 */
package com.mchsdk.sdk.host;

import android.app.Activity;

import java.util.UUID;

public class KWSDKHost {

    private static KWSDKHost instance = new KWSDKHost();

    /** The stand-in account that login signs in; null: the player closes the login screen. */
    public String account = "kw_player";
    /** Set by a test only: true pays the next orders. */
    public boolean payAnswer;
    /** promoteId, promoteAccount, gameId, gameName, gameAppId, signKey as setParams got them. */
    public String[] params;
    public OrderInfo lastOrder;
    /** gameId, serverId, serverName, roleName, roleLevel, power of the last role upload. */
    public String[] lastRole;
    public boolean destroyed;

    private KWSDKCallBack callBack;
    private boolean login;

    public static KWSDKHost getInstance() {
        return instance;
    }

    public void setParams(String promoteId, String promoteAccount, String gameId, String gameName, String gameAppId, String signKey) {
        params = new String[]{promoteId, promoteAccount, gameId, gameName, gameAppId, signKey};
    }

    public void init(Activity activity, KWSDKCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isLogin() {
        return login;
    }

    public void login() {
        login = account != null;
        callBack.onLoginResult(login ? 0x21 : 0x22, new GPUserResult(account, UUID.randomUUID().toString()));
    }

    public void logout() {
        login = false;
    }

    /** The player switches to the given account in the host's UI. */
    public void switchAccount(String newAccount) {
        account = newAccount;
        login = false;
        callBack.onSwitchAccount();
    }

    /** The player passes (true) or cancels (false) the real-name check in the host's UI. */
    public void certify(boolean passed) {
        callBack.onCertifyResult(passed ? 0x41 : 0x42, null, null, 0, passed ? "ok" : "cancelled");
    }

    public void pay(OrderInfo order) {
        lastOrder = order;
        callBack.onPayResult(payAnswer ? 0x11 : 0x13);
    }

    public void uploadRole(String gameId, String serverId, String serverName, String roleName, String roleLevel, String power) {
        lastRole = new String[]{gameId, serverId, serverName, roleName, roleLevel, power};
    }

    public void onDestroy() {
        destroyed = true;
    }
}
