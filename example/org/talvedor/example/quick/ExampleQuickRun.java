/*
 * Runs the wan5144 plug-in as the QuickSDK framework would. It first registers a printing notifier
 * for each framework event, then starts a local DistributionServer at the URL from the first entry
 * of the config asset. It creates ExampleQuickActivity, confirms the consent dialog, and calls the
 * adapters directly for login, role upload, a 6.0 yuan payment, switch account, logout and exit.
 * Each notifier line shows what the plug-in reported for that step. The activity is paused,
 * stopped and destroyed, and the server is stopped in finally even when a step throws.
 */
package org.talvedor.example.quick;

import android.app.AlertDialog;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.wan5144.PayAdapter;
import com.quicksdk.apiadapter.wan5144.SdkAdapter;
import com.quicksdk.apiadapter.wan5144.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.talvedor.sdk.base.util.FileUtils;

import master.net.sdkv2.dataView.BaiQuSDKHelper;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import standin.DistributionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the wan5144 plug-in under Robolectric as the QuickSDK framework would, with the QuickSDK,
 * distribution and KuaiLeXingLian stand-ins (channel 1 of the manifest), printing what the
 * framework's notifiers receive.
 * mvn -B -q test -Dtest=ExampleQuickRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleQuickApplication.class)
public class ExampleQuickRun {

    @Test
    public void run() throws Exception {
        // The first entry's "url" names where DistributionServer must listen.
        String config = FileUtils.redAssetFile(RuntimeEnvironment.getApplication(), "xxy_juhe_config.txt");
        DistributionServer server = DistributionServer.start(new JSONArray(config).getJSONObject(0).getString("url"));
        try {
            // Registers the notifiers before the activity exists, so the init result triggered by
            // consent has somewhere to go.
            notifiers();
            // setup runs create, start and resume; onCreate's init opens the consent dialog read
            // below.
            ActivityController<ExampleQuickActivity> controller = Robolectric.buildActivity(ExampleQuickActivity.class).setup();
            ExampleQuickActivity activity = controller.get();
            AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("player taps 同意 in the consent dialog");
            // The confirm view's id is looked up by resource name through juhexykjsdk.
            consent.findViewById(juhexykjsdk.getViewId("xxy_bottom_confirm")).performClick();
            idle();

            System.out.println("framework: login");
            UserAdapter.getInstance().login(activity);
            idle();
            GameRoleInfo role = new GameRoleInfo();
            role.setServerID("1");
            role.setServerName("一区");
            role.setGameRoleID("role1");
            role.setGameRoleName("勇者");
            role.setGameUserLevel("1");
            System.out.println("framework: role upload (create)");
            // The third argument is true, and this step is printed as the role's creation.
            UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
            idle();
            OrderInfo order = new OrderInfo();
            order.setAmount(6.0);
            order.setGoodsID("gem60");
            order.setGoodsName("60钻石");
            order.setCpOrderID("cp" + System.currentTimeMillis());
            order.setExtrasParams("ext");
            System.out.println("framework: pay 6.0 yuan");
            // The order id "quick_order_1" and the role above go with the OrderInfo. Its cpOrderID
            // is "cp" plus the current milliseconds, so it differs on each run.
            PayAdapter.getInstance().pay(activity, "quick_order_1", "", order, role);
            idle();
            System.out.println("framework: switch account; the player picks klxl_friend in the channel's UI");
            // The switch call only starts the flow, and the next line supplies the account the
            // player picks.
            UserAdapter.getInstance().switchAccount(activity);
            BaiQuSDKHelper.switchAccount("klxl_friend");
            idle();
            System.out.println("framework: logout");
            // No idle follows logout, so its result may still be pending when exit is called.
            UserAdapter.getInstance().logout(activity);
            System.out.println("framework: exit (KuaiLeXingLian reports no game exit of its own)");
            SdkAdapter.getInstance().exit(activity);
            idle();
            System.out.println("game goes to the background and closes");
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Each setter returns the QuickSDK instance, which is why the calls chain. The switch-account
     * notifier has only a success case.
     */
    private static void notifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { print("init onSuccess"); }
            public void onFailed(String message, String trace) { print("init onFailed " + message); }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) { print("login onSuccess " + user(user)); }
            public void onFailed(String message, String trace) { print("login onFailed " + message); }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onSuccess(UserInfo user) { print("switchAccount onSuccess " + user(user)); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { print("logout onSuccess"); }
            public void onFailed(String message, String trace) { print("logout onFailed " + message); }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String orderID, String cpOrderID, String extras) { print("pay onSuccess " + orderID + " " + cpOrderID + " " + extras); }
            public void onFailed(String cpOrderID, String message, String trace) { print("pay onFailed " + cpOrderID + " " + message); }
            public void onCancel(String cpOrderID) { print("pay onCancel " + cpOrderID); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { print("exit onSuccess"); }
            public void onFailed(String message, String trace) { print("exit onFailed " + message); }
        });
    }

    /**
     * Formats a UserInfo as uid, name and token for the login and switch lines.
     */
    private static String user(UserInfo user) {
        return "uid=" + user.getUID() + " name=" + user.getUserName() + " token=" + user.getToken();
    }

    private static void print(String text) {
        System.out.println("notifier " + text);
    }

    /** Lets the requests to the stand-in finish and their results reach the framework. */
    private static void idle() throws InterruptedException {
        // 200 rounds of draining the main looper with a 5 ms sleep each give at least one second
        // for results to arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
