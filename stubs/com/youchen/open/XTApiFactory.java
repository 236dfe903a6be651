/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen calls. Init succeeds; login signs in a stand-in account; a payment
 * is refused as not paid ("0") unless a test sets payAnswer; a logout from the personal centre or
 * the anti-addiction timer happens only when a test calls logoutFromCentre or announce, as the
 * player or the timer would; the exit dialog stands for a player who cancels unless a test sets
 * exitAnswer.
 */
package com.youchen.open;

import android.app.Activity;

import java.util.UUID;

public class XTApiFactory {

    private static XTApiFactory instance;

    /** The stand-in account that startLogin signs in. */
    public static String uid = "yc_player";
    public static String idCard = "110101199001011234";
    public static String realName = "张三";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    /** Set by a test only: true confirms the exit dialog. */
    public static boolean exitAnswer;
    /** setParams' promoteId, promoteAccount, gameId, appName, accessKey, ipAddress. */
    public static String[] params;
    public static OrderInfo lastOrder;
    public static UpdateRoleInfo lastRole;
    public static boolean floating;
    public static int destroys;

    private XTExitObsv centreObsv;
    private XTExitObsv exitObsv;
    private AnnounceTimeCallBack announceCallBack;
    private boolean loggedIn;

    public static XTApiFactory getInstance() {
        if (instance == null) {
            instance = new XTApiFactory();
        }
        return instance;
    }

    public void setParams(String promoteId, String promoteAccount, String gameId, String appName, String accessKey,
                          String ipAddress) {
        params = new String[]{promoteId, promoteAccount, gameId, appName, accessKey, ipAddress};
    }

    public void init(Activity activity, XTSDKInitObsv obsv, boolean debug) {
        obsv.onInitFinish(new XTSDKInitResult(1));
    }

    public void initExitFromPersonInfoParams(XTExitObsv obsv) {
        centreObsv = obsv;
    }

    /** The stand-in has no small accounts, so no switch is ever reported. */
    public void initSwitchSmallCallback(XTExitObsv obsv) {
    }

    public void setExitCallback(XTExitObsv obsv) {
        exitObsv = obsv;
    }

    public void startLogin(Activity activity, XTUserObsv obsv) {
        loggedIn = true;
        obsv.onFinish(new XTUserResult(1, uid, UUID.randomUUID().toString(), idCard, realName));
    }

    public void startFloating() {
        floating = true;
    }

    public void stopFloating() {
        floating = false;
    }

    public void initAnnounceTimeCallBack(AnnounceTimeCallBack callBack) {
        announceCallBack = callBack;
    }

    /** The anti-addiction timer reports: 0 nothing, 1 limit earnings, 2/3 the player must go offline. */
    public static void announce(String result) {
        instance.announceCallBack.callback(result);
    }

    public void startPay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        lastOrder = orderInfo;
        callback.callback(payAnswer ? "1" : "0");
    }

    public void setUserPlayInfo(UpdateRoleInfo info, Activity activity) {
        lastRole = info;
    }

    /** -5 logs the player out, -6 when nobody is logged in. */
    private int logoutCode() {
        if (!loggedIn) {
            return -6;
        }
        loggedIn = false;
        floating = false;
        return -5;
    }

    public void loginout(Activity activity) {
        exitObsv.onExitFinish(new XTExitResult(logoutCode()));
    }

    /** The player logs out in the personal centre. */
    public static void logoutFromCentre() {
        instance.centreObsv.onExitFinish(new XTExitResult(instance.logoutCode()));
    }

    public void exitDialog(Activity activity) {
        if (exitAnswer) {
            exitObsv.onExitFinish(new XTExitResult(-2));
        }
    }

    public void onDestroy(Activity activity) {
        destroys++;
    }
}
