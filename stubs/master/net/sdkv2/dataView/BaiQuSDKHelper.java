/*
 * Stand-in for the KuaiLeXingLian channel SDK (master.net.sdkv2), which is not available here:
 * only the members that SdkImplKuaiLeXingLian calls. Login signs in a stand-in account; a payment
 * is refused as not paid unless a test's own call sets payAnswer; the switch-account callback
 * runs only when a test calls switchAccount, as the player would in the channel's UI.
 */
package master.net.sdkv2.dataView;

import android.app.Activity;

import master.net.sdkv2.commom.CommonCallback;

public class BaiQuSDKHelper {

    public enum DIRECTION { LANDSCAPE, PORTRAIT }

    private static CommonCallback logonCallback;
    private static CommonCallback switchAccountCallback;
    private static CommonCallback payCallback;

    public static String appId;
    public static boolean resumed;
    /** The stand-in account that todoLogon signs in. */
    public static String account = "klxl_player";
    /** Set by a test only: true pays the next orders. */
    public static boolean payAnswer;
    public static String lastOrderId;
    public static String lastPropName;
    public static int lastMoney;

    public static void registerCallbackLogon(CommonCallback callback) {
        logonCallback = callback;
    }

    public static void registerCallbackSwitchAccount(CommonCallback callback) {
        switchAccountCallback = callback;
    }

    public static void registerCallbackPay(CommonCallback callback) {
        payCallback = callback;
    }

    public static void init(Activity activity, String id) {
        appId = id;
    }

    public static void requireFloatPerrmisssion(Activity activity) {
    }

    public static void setmOrientation(DIRECTION direction) {
    }

    public static void todoLogon(Activity activity) {
        logonCallback.onSuccess(account);
    }

    /** The player switches to the given account in the channel's UI. */
    public static void switchAccount(String newAccount) {
        account = newAccount;
        switchAccountCallback.onSuccess(newAccount);
    }

    public static void todoPayOrder(Activity activity, String cpOrderId, String propName, int money) {
        lastOrderId = cpOrderId;
        lastPropName = propName;
        lastMoney = money;
        if (payAnswer) {
            payCallback.onSuccess(cpOrderId);
        } else {
            payCallback.onFailed("未支付");
        }
    }

    public static void onResume(Activity activity) {
        resumed = true;
    }

    public static void onPause(Activity activity) {
        resumed = false;
    }
}
