/*
 * Drives PolyGameSdk through the calls a game makes on channel 1, using a PolyHarness for the
 * activity, the DistributionServer and the recorded callback codes. setUp builds a new harness,
 * which clears the SDK singleton, so each test gets a fresh instance from getInstance; tearDown
 * stops the server. The helpers keep the required order: init must reach CallBack_Start before
 * login, and login must return before any role report or payment. Static fields of BaiQuSDKHelper
 * steer the channel side (payAnswer) and are read back to see what the channel received.
 */
package org.talvedor.sdk.poly;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

import java.net.ServerSocket;

import master.net.sdkv2.dataView.BaiQuSDKHelper;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The aggregate SDK as a game calls it, on channel 1 (KuaiLeXingLian) and the distribution
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PolyGameSdkTest {

    private PolyHarness game;
    private PolyGameSdk sdk;

    @Before
    public void setUp() throws Exception {
        game = new PolyHarness(1);
        // This must come after the harness is built, because the harness nulls the static
        // mInstance; otherwise getInstance would hand back the previous test's SDK.
        sdk = PolyGameSdk.getInstance();
        // This field is static, so one test can leave it true for the next; false makes the
        // channel report an unpaid order, which ends in CallBack_PayExit.
        BaiQuSDKHelper.payAnswer = false;
    }

    @After
    public void tearDown() {
        game.close();
    }

    private void init() throws Exception {
        // This is put into the server's init parameters before init sends its request.
        game.server.initParams.put("AppId", "77");
        sdk.init(game.activity, new InitModel(), game);
        // await idles the main looper until the code arrives, so init has finished before the
        // caller goes on; after 10 s it throws an AssertionError listing the codes seen.
        game.await(CallbackCode.CallBack_Start);
    }

    private JuheLoginback login() throws Exception {
        init();
        sdk.login(game.activity);
        // await returns the message that came with the first CallBack_Login, and for a login that
        // message is the JuheLoginback.
        return (JuheLoginback) game.await(CallbackCode.CallBack_Login);
    }

    private RoleModel role(String serverId) {
        RoleModel role = new RoleModel();
        role.serverId = serverId;
        role.serverName = "S1";
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "3";
        return role;
    }

    /** The URL with the port of a socket that was opened and closed: no server answers there. */
    private static String deadUrl(String url) throws Exception {
        // Port 0 makes the system pick a free port. Closing the socket at once leaves nothing
        // listening there, so a connect is refused quickly instead of waiting for a timeout.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return url.substring(0, url.lastIndexOf(':') + 1) + closed.getLocalPort();
    }

    @Test
    public void privateauthorizationReachesTheGivenListener() throws Exception {
        sdk.onCreateApplication(game.activity.getApplication());
        sdk.privateauthorization(game.activity, game);
        // The success code must be the first and only thing recorded; no init has run before it.
        assertEquals(CallbackCode.CallBack_PrivateauthorizationSuccess, (int) game.codes.get(0));
    }

    @Test
    public void initRunsDistributionThenChannel() throws Exception {
        init();
        // The channel appId is 1001 after init. Exactly one code means only CallBack_Start reached
        // the listener.
        assertEquals("1001", BaiQuSDKHelper.appId);
        assertEquals(1, game.codes.size());
    }

    @Test
    public void unknownChannelShowsToastAndNoCallback() throws Exception {
        // 999 is written into the manifest metadata before init reads it; the test expects the SDK
        // to have no channel for this id.
        PolyHarness.metaData().putInt("XXY_CHANNEL_ID", 999);
        sdk.init(game.activity, new InitModel(), game);
        // settle is used rather than await, because the point is that no callback arrives.
        game.settle();
        assertEquals("未正确配置渠道号", ShadowToast.getTextOfLatestToast());
        assertTrue(game.codes.isEmpty());
        // Lifecycle calls after a failed init are expected to return without throwing.
        sdk.onResume();
        sdk.onPause();
        sdk.onDestroy();
    }

    @Test
    public void loginGivesTheDistributionAccount() throws Exception {
        JuheLoginback account = login();
        // The server keys accounts by "uid:" plus the channel account. The JuheLoginback must echo
        // that stored uid, uname and token, and the current config must hold the same uid.
        assertEquals(1, game.server.accounts.size());
        java.util.Map<String, String> stored = game.server.accounts.get("uid:" + BaiQuSDKHelper.account);
        assertEquals(stored.get("uid"), account.getUid());
        assertEquals(stored.get("uname"), account.getUname());
        assertEquals(stored.get("token"), account.getToken());
        assertEquals(stored.get("uid"), sdk.getCurrentConfig().getUid());

        sdk.login(game.activity);
        game.settle();
        // A second login while already logged in must not call back again. The codes are [Start,
        // Login], so lastIndexOf is 1; a new CallBack_Login would sit at index 2.
        assertEquals(1, game.codes.lastIndexOf(CallbackCode.CallBack_Login));

        ConfigBean entry = sdk.getCurrentConfig();
        // With the current distribution entry pointed at a dead port, a channel account switch
        // makes the distribution login fail, and it must come back as CallBack_LoginFail.
        entry.setUrl(deadUrl(entry.getUrl()));
        BaiQuSDKHelper.switchAccount(BaiQuSDKHelper.account);
        game.await(CallbackCode.CallBack_LoginFail);
    }

    @Test
    public void rolesAreReportedAndRewrittenByDownParm() throws Exception {
        login();
        // An empty serverId is rejected with a toast before anything is reported.
        sdk.roleCreate(role(""));
        assertEquals("role serverId is null!", ShadowToast.getTextOfLatestToast());

        sdk.roleCreate(role("9"));
        game.await(CallbackCode.CallBack_CreatRole);
        assertEquals("hero", game.server.roles.get(0).get("role_name"));
        // The server records type "0" for role creation and, further down, "2" for an upgrade.
        assertEquals("0", game.server.roles.get(0).get("type"));

        // The server answers roles on server 7 with these values. The test expects the RoleModel
        // passed to roleUpgrade to be rewritten in place.
        game.server.downParms.put("7", new JSONObject().put("server_id", "70").put("role_name", "renamed"));
        RoleModel upgraded = role("7");
        sdk.roleUpgrade(upgraded);
        game.await(CallbackCode.CallBack_Role);
        assertEquals("70", upgraded.serverId);
        assertEquals("renamed", upgraded.roleName);
        assertEquals("2", game.server.roles.get(1).get("type"));
    }

    @Test
    public void payNeedsLoginAndRoleThenReachesTheChannel() throws Exception {
        init();
        PayModel order = new PayModel();
        // The amount is in fen: 600 reaches the channel as lastMoney 6.
        order.amount = 600;
        order.productName = "gems";
        sdk.pay(order);
        // The checks run in order: first login, then a role report. Each missing step gives its
        // own toast and no callback.
        assertEquals("还未登录!", ShadowToast.getTextOfLatestToast());

        sdk.login(game.activity);
        game.await(CallbackCode.CallBack_Login);
        sdk.pay(order);
        assertEquals("请先发送角色统计接口", ShadowToast.getTextOfLatestToast());

        sdk.roleLogin(role("9"));
        game.await(CallbackCode.CallBack_Role);
        sdk.pay(order);
        // Because payAnswer is false, the channel reports no payment. The order is still created
        // on the server first, and its order_no is what the channel received.
        game.await(CallbackCode.CallBack_PayExit);
        assertEquals(1, game.server.orders.size());
        assertEquals(game.server.orders.get(0).get("order_no"), BaiQuSDKHelper.lastOrderId);
        assertEquals("gems", BaiQuSDKHelper.lastPropName);
        assertEquals(6, BaiQuSDKHelper.lastMoney);
        assertFalse(game.codes.contains(CallbackCode.CallBack_PaySuccess));

        // Each pay call creates a new order on the server, so a paid second attempt makes the
        // count 2.
        BaiQuSDKHelper.payAnswer = true;
        sdk.pay(order);
        game.await(CallbackCode.CallBack_PaySuccess);
        assertEquals(2, game.server.orders.size());
    }

    @Test
    public void aDistributionEntryThatDoesNotAnswerIsLeftForTheNext() throws Exception {
        login();
        sdk.roleLogin(role("9"));
        game.await(CallbackCode.CallBack_Role);
        // A second entry sharing the working URL is added, and then the first is pointed at a dead
        // port.
        ConfigBean first = sdk.getCurrentConfig(), next = new ConfigBean();
        next.setUrl(first.getUrl());
        sdk.getConfigBeans().add(next);
        first.setUrl(deadUrl(first.getUrl()));
        PayModel order = new PayModel();
        order.amount = 600;
        order.productName = "gems";
        sdk.pay(order);
        game.await(CallbackCode.CallBack_PayExit);
        // The unreachable first entry is left behind: the index moves from 0 to 1, and the order
        // is created once through the second entry.
        assertEquals(1, sdk.getIndex());
        assertEquals(1, game.server.orders.size());
        // The next entry gets the same dead URL, so no entry answers and the payment ends in
        // CallBack_PayFail.
        next.setUrl(first.getUrl());
        sdk.pay(order);
        game.await(CallbackCode.CallBack_PayFail);
    }

    @Test
    public void realNameAndLifecycleReachServerAndChannel() throws Exception {
        login();
        sdk.realName(game.activity, "110101199001011234", "张三");
        sdk.onResume();
        // resumed follows onResume and onPause, and showFlat sets it again.
        assertTrue(BaiQuSDKHelper.resumed);
        sdk.onPause();
        assertFalse(BaiQuSDKHelper.resumed);
        sdk.showFlat();
        assertTrue(BaiQuSDKHelper.resumed);
        sdk.onStart();
        sdk.onStop();
        sdk.reLogin(game.activity);
        sdk.onDestroy();
        // settle lets the real-name request finish before the server's records are checked.
        game.settle();
        assertEquals(1, game.server.realNames.size());
        assertNotNull(game.server.realNames.get(0).get("uid"));
        assertEquals("张三", game.server.realNames.get(0).get("real_name"));
    }
}
