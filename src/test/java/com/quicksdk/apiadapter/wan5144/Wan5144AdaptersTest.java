/*
 * Exercises the wan5144 adapters, SdkAdapter, UserAdapter, PayAdapter and ActivityAdapter, the way
 * the QuickSDK framework calls them, on a PolyHarness for channel 1 whose server records accounts,
 * roles and orders. setUp clears the juhexykjsdk statics, presets a preference, the BaiQuSDKHelper
 * flags and the AppConfig values gid, pid and channel name, runs onApplicationInit and registers
 * one notifier of each kind, each writing what it receives as a string into events. Tests drive
 * the adapters and then wait with until and await, which idle the main looper until a matching
 * event or server record appears. init must come before login, and login before role upload, pay
 * and the resumed checks.
 */
package com.quicksdk.apiadapter.wan5144;

import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.PreferenceUtil;
import org.talvedor.sdk.poly.PolyGameSdk;
import org.talvedor.sdk.poly.PolyHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import master.net.sdkv2.dataView.BaiQuSDKHelper;
import sdk.newsdk.com.juhesdk.juhexykjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's adapters as the QuickSDK framework calls them, on channel 1 (KuaiLeXingLian) and
 * the distribution stand-in; the framework's notifiers write what they receive into events.
 */
@RunWith(RobolectricTestRunner.class)
public class Wan5144AdaptersTest {

    /**
     * Owns the game activity and the recording server; closed after each test.
     */
    private PolyHarness game;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = new PolyHarness(1);
        // Cleared so juhexykjsdk builds a new instance with this test's context instead of reusing
        // the last test's.
        PolyHarness.setStatic(juhexykjsdk.class, "cxt", null);
        PolyHarness.setStatic(juhexykjsdk.class, "singleton", null);
        PreferenceUtil.putString(game.activity, "agreement", "1");
        // payAnswer false makes a pay end in the cancel notifier, as the role test's first pay
        // shows; resumed is reset for the lifecycle checks.
        BaiQuSDKHelper.payAnswer = false;
        BaiQuSDKHelper.resumed = false;
        // Drops any user an earlier test left, so no login carries over.
        UserAdapter.getInstance().logoutSuccessed();
        // pid 1001 is what init hands on: after init BaiQuSDKHelper.appId reads 1001.
        AppConfig.getInstance().setConfigValue("gid", "2001");
        AppConfig.getInstance().setConfigValue("pid", "1001");
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "wan5144");
        // Application init runs once here, before any test calls init.
        ActivityAdapter.getInstance().onApplicationInit(game.activity.getApplicationContext());
        // Setters chain on QuickSDK; each notifier turns its callback into one space-separated
        // line, e.g. a login becomes login <uid> <userName> <token>.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { events.add("init ok"); }
            public void onFailed(String message, String trace) { events.add("init failed " + message); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { events.add("exit ok"); }
            public void onFailed(String message, String trace) { events.add("exit failed " + message); }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) { events.add("login " + user.getUID() + " " + user.getUserName() + " " + user.getToken()); }
            public void onFailed(String message, String trace) { events.add("login failed " + message); }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onSuccess(UserInfo user) { events.add("switch " + user.getUID() + " " + user.getUserName() + " " + user.getToken()); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { events.add("logout ok"); }
            public void onFailed(String message, String trace) { events.add("logout failed " + message); }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String orderID, String cpOrderID, String extras) { events.add("pay ok " + orderID + " " + cpOrderID + " " + extras); }
            public void onFailed(String cpOrderID, String message, String trace) { events.add("pay failed " + cpOrderID + " " + message); }
            public void onCancel(String cpOrderID) { events.add("pay cancel " + cpOrderID); }
        });
    }

    @After
    public void tearDown() {
        // Restores the account name for the next test, whose login expects the server account
        // uid:klxl_player; the switch test calls switchAccount with another name.
        BaiQuSDKHelper.account = "klxl_player";
        game.close();
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    private void until(BooleanSupplier condition, Object what) throws InterruptedException {
        // Polls every 5 ms for at most 10 s, idling the main looper each round; on timeout the
        // error lists all events seen, to show what arrived instead.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + ", got " + events);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first event starting with the prefix, once it has arrived. */
    private String await(final String prefix) throws InterruptedException {
        // Returns the first event with that prefix, so a later one with the same prefix is never
        // seen; the pay test therefore waits for pay ok after its earlier pay cancel.
        until(() -> events.stream().anyMatch(e -> e.startsWith(prefix)), prefix);
        return events.stream().filter(e -> e.startsWith(prefix)).findFirst().get();
    }

    private void init() throws InterruptedException {
        // Login, role, pay and exit tests start here; the wait keeps login from running before
        // init has reported.
        SdkAdapter.getInstance().init(game.activity);
        await("init ok");
    }

    private String login() throws InterruptedException {
        init();
        // Returns the whole login line, so callers can compare uid, name and token at once.
        UserAdapter.getInstance().login(game.activity);
        return await("login ");
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("9");
        role.setServerName("S9");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        // The level is given as text 12 and reaches the server as role_level 12.
        role.setGameUserLevel("12");
        return role;
    }

    private static OrderInfo order(String cpOrderId) {
        OrderInfo order = new OrderInfo();
        // 6.0 here reaches the server as amount 600.
        order.setAmount(6.0);
        order.setGoodsID("gem60");
        order.setGoodsName("gems");
        order.setCpOrderID(cpOrderId);
        order.setExtrasParams("ex");
        return order;
    }

    @Test
    public void applicationInitNamesTheTagAndInitReachesTheInitNotifier() throws Exception {
        assertEquals("channel.wan5144", ActivityAdapter.tag);
        init();
        // Init installs SdkAdapter.callback as the game listener of PolyGameSdk; logout later
        // leaves the same one in place.
        assertSame(SdkAdapter.callback, PolyGameSdk.getInstance().gamePolyListener);
        assertEquals("1001", BaiQuSDKHelper.appId);

        // A null activity makes init fail: the failed notifier fires and ExCollector's newest
        // report starts with INIT: and the NullPointerException.
        SdkAdapter.getInstance().init(null);
        await("init failed");
        assertTrue(ExCollector.reports.get(ExCollector.reports.size() - 1).startsWith("INIT: java.lang.NullPointerException"));
    }

    @Test
    public void firstLoginIsALoginLaterOnesSwitchesAndLogoutHidesTheFloat() throws Exception {
        String login = login();
        Map<String, String> account = game.server.accounts.get("uid:klxl_player");
        // The user name is the account with an xy_ prefix, klxl_player becoming xy_klxl_player,
        // and uid and token match the server's record.
        assertEquals("login " + account.get("uid") + " xy_klxl_player " + account.get("token"), login);
        assertTrue(BaiQuSDKHelper.resumed);
        assertNotNull(UserAdapter.getInstance().getUserInfo(game.activity));

        UserAdapter.getInstance().switchAccount(game.activity);
        // The switch notifier fires once the helper reports the new account, klxl_other; the event
        // list then holds exactly init, login and switch, with no second login.
        BaiQuSDKHelper.switchAccount("klxl_other");
        String switched = await("switch ");
        account = game.server.accounts.get("uid:klxl_other");
        assertEquals("switch " + account.get("uid") + " xy_klxl_other " + account.get("token"), switched);
        assertEquals(Arrays.asList("init ok", login, switched), events);

        UserAdapter.getInstance().logout(game.activity);
        assertSame(SdkAdapter.callback, PolyGameSdk.getInstance().gamePolyListener);
        await("logout ok");
        // Logout clears the resumed flag and the cached user.
        assertFalse(BaiQuSDKHelper.resumed);
        assertNull(UserAdapter.getInstance().getUserInfo(game.activity));
    }

    @Test
    public void roleUploadReachesTheServerAndPayUsesTheCachedRole() throws Exception {
        login();
        UserAdapter.getInstance().setGameRoleInfo(game.activity, role(), true);
        // The upload is asynchronous, so the test waits for the server record; with the flag true
        // it holds type 0 along with the role's server id, name and level.
        until(() -> !game.server.roles.isEmpty(), "role");
        Map<String, String> role = game.server.roles.get(0);
        assertEquals("0", role.get("type"));
        assertEquals("9", role.get("server_id"));
        assertEquals("hero", role.get("role_name"));
        assertEquals("12", role.get("role_level"));

        PayAdapter.getInstance().pay(game.activity, "L1", "", order("cp1"), role());
        // payAnswer is false, so the pay ends in cancel for cp1, after the order reached the
        // server with amount 600, order id L1 and the role.
        assertEquals("pay cancel cp1", await("pay "));
        Map<String, String> sent = game.server.orders.get(0);
        assertEquals("600", sent.get("amount"));
        assertEquals("L1", sent.get("order_id"));
        assertEquals("r1", sent.get("role_id"));
        assertEquals("hero", sent.get("role_name"));
        // The order_no the server issued is what the helper last paid.
        assertEquals(sent.get("order_no"), BaiQuSDKHelper.lastOrderId);

        BaiQuSDKHelper.payAnswer = true;
        // With no role passed, the role cached by the upload above is sent, role_id r1.
        PayAdapter.getInstance().pay(game.activity, "L2", "", order("cp2"), null);
        assertEquals("pay ok L2 cp2 ex", await("pay ok"));
        assertEquals("r1", game.server.orders.get(1).get("role_id"));
    }

    @Test
    public void exitRunsLoginoutGameAndTheChannelsExitReachesTheExitNotifier() throws Exception {
        init();
        SdkAdapter.getInstance().exit(game.activity);
        // Exit alone reports nothing; only the LoginExitGame code through SdkAdapter.callback
        // produces exit ok.
        game.settle();
        assertFalse(events.contains("exit ok"));
        SdkAdapter.callback.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
        assertEquals("exit ok", await("exit"));
        // Fixed answers: an exit dialog is shown, sub version 8, channel SDK version 3.3.2.
        assertTrue(SdkAdapter.getInstance().isShowExitDialog());
        assertEquals("8", SdkAdapter.getInstance().getSdkSubVersion());
        assertEquals("3.3.2", SdkAdapter.getInstance().getChannelSdkVersion());
    }

    @Test
    public void activityLifecycleReachesTheJuheHooks() throws Exception {
        ActivityAdapter activity = ActivityAdapter.getInstance();
        // Before any login, resume leaves resumed false.
        activity.onCreate(game.activity);
        activity.onResume(game.activity);
        assertFalse(BaiQuSDKHelper.resumed);

        login();
        // After login, pause clears resumed and resume sets it again.
        activity.onPause(game.activity);
        assertFalse(BaiQuSDKHelper.resumed);
        activity.onResume(game.activity);
        assertTrue(BaiQuSDKHelper.resumed);
        activity.onStart(game.activity);
        activity.onStop(game.activity);
        activity.onRestart(game.activity);
        activity.onNewIntent(new Intent());
        activity.onActivityResult(game.activity, 1, 2, null);
        activity.onDestroy(game.activity);
        // The main activity made anew in the same process: the plug-in finds its resources again.
        activity.onCreate(game.activity);
        // getResId resolves app_name as a string resource; 0 would mean it was not found.
        assertTrue(ActivityAdapter.getResId("app_name", "string") != 0);
    }
}
