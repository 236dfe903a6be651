/*
 * Tests channel ids 2 to 8 through PolyGameSdk. Channels 2 to 7 are checked against MCApi, and
 * channel 8 against KWSDKHost. setUp installs fresh MCApi and KWSDKHost instances into their
 * static singletons, so each test can set payAnswer, ageStatus or account on the objects the
 * channel code uses. start builds the harness and waits for CallBack_Start; some channels then log
 * in on their own, while others wait for sdk.login. Callbacks are counted across the whole test in
 * the harness's codes list, never cleared, so helpers such as awaitNth and the order index 1 in
 * assertMcApiRolePayExit rely on the order in which steps run.
 */
package org.talvedor.sdk.poly;

import android.content.res.Configuration;
import android.os.Bundle;

import com.mchsdk.open.MCApi;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.paysdk.utils.ScreenshotUtils;
import com.mchsdk.sdk.host.KWProxyApplication;
import com.mchsdk.sdk.host.KWSDKHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

import java.util.Collections;
import java.util.Map;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The mchsdk channels (README ids 2-8) as a game calls them through PolyGameSdk, on the stand-ins
 * of com.mchsdk.open / com.mchsdk.sdk.host and the distribution stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MchSdkChannelsTest {

    private PolyHarness game;
    private PolyGameSdk sdk;
    private MCApi api;
    private KWSDKHost host;

    @Before
    public void setUp() throws Exception {
        // Fresh instances per test keep payAnswer and the last role and order from leaking between
        // tests.
        PolyHarness.setStatic(MCApiFactory.class, "mcApi", api = new MCApi());
        PolyHarness.setStatic(KWSDKHost.class, "instance", host = new KWSDKHost());
    }

    @After
    public void tearDown() {
        // No null check, because every test assigns game before it can fail.
        game.close();
    }

    private void start(int channelId) throws Exception {
        game = new PolyHarness(channelId);
        sdk = PolyGameSdk.getInstance();
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
    }

    /** Waits for the n-th callback of the code, then checks that no more came. */
    private void awaitNth(int code, int n) throws Exception {
        // Settles up to 50 times until the count reaches n, then asserts exactly n, so an extra
        // callback fails as well.
        for (int i = 0; i < 50 && Collections.frequency(game.codes, code) < n; i++) {
            game.settle();
        }
        assertEquals(n, Collections.frequency(game.codes, code));
    }

    /** The game got the distribution account that was made from the channel's account. */
    private void assertLoggedIn(String channelAccount) throws Exception {
        JuheLoginback back = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        // Accounts are keyed "uid:" plus the channel account; both the uid and the token must
        // match.
        Map<String, String> account = game.server.accounts.get("uid:" + channelAccount);
        assertEquals(account.get("uid"), back.getUid());
        assertEquals(account.get("token"), back.getToken());
    }

    /** A role report, then an order the channel refuses and one a test lets it pay. */
    private void roleAndPay() throws Exception {
        RoleModel role = new RoleModel();
        role.serverId = "9";
        role.serverName = "S9";
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "3";
        sdk.roleLogin(role);
        // One roleLogin yields two CallBack_Role callbacks on these channels, and awaitNth fails
        // on a third.
        awaitNth(CallbackCode.CallBack_Role, 2);
        PayModel order = new PayModel();
        order.amount = 600;
        order.productName = "gems";
        order.serverId = "9";
        order.serverName = "S9";
        order.roleName = "hero";
        sdk.pay(order);
        // Both channel objects start with payAnswer false, so this first order is refused.
        game.await(CallbackCode.CallBack_PayExit);
        assertFalse(game.codes.contains(CallbackCode.CallBack_PaySuccess));
        // Both flags are set so this helper works for MCApi channels and the KWSDKHost channel
        // alike.
        api.payAnswer = true;
        host.payAnswer = true;
        sdk.pay(order);
        game.await(CallbackCode.CallBack_PaySuccess);
    }

    /** MCApi got the role and the order; the exit dialog was cancelled, so the game runs on. */
    private void assertMcApiRolePayExit() throws Exception {
        roleAndPay();
        assertEquals("hero", api.lastRole.roleName);
        assertEquals("9", api.lastRole.serverId);
        assertEquals(600, api.lastOrder.amount);
        assertEquals("gems", api.lastOrder.productName);
        // The paid order is the second one (index 1), and its order_no travels as extendInfo.
        assertEquals(game.server.orders.get(1).get("order_no"), api.lastOrder.extendInfo);
        assertTrue(api.lastOrder.extraParam.startsWith("ext_"));
        sdk.showExitView(game.activity);
        // One dialog shown, with the activity not finishing, means the exit was cancelled.
        assertEquals(1, api.exitDialogs);
        assertFalse(game.activity.isFinishing());
    }

    @Test
    public void uyx2LogsInWhenInitFinishesAndForwardsEverything() throws Exception {
        start(2);
        assertLoggedIn("mch_player");
        assertMcApiRolePayExit();

        // Called after init, it still hands the application to MCApi.
        sdk.onCreateApplication(game.activity.getApplication());
        assertSame(game.activity.getApplication(), api.application);
        sdk.onResume();
        // On this channel, onResume shows the float and onPause hides it.
        assertTrue(api.resumed && api.floating);
        sdk.onPause();
        assertFalse(api.resumed || api.floating);
        sdk.onActivityResult(7, 0, null);
        assertEquals(7, api.lastRequestCode);

        sdk.showFlat();
        // reLogin hides the float, then sends CallBack_LoginExit and a second login.
        sdk.reLogin(game.activity);
        assertFalse(api.floating);
        game.await(CallbackCode.CallBack_LoginExit);
        awaitNth(CallbackCode.CallBack_Login, 2);
        sdk.onStop();
        sdk.onDestroy();
        assertTrue(api.stopped && api.destroyed);
    }

    @Test
    public void leyouquIsTheUyx2Flow() throws Exception {
        start(3);
        assertLoggedIn("mch_player");
    }

    @Test
    public void lingMiIsAChannelOfItsOwn() throws Exception {
        start(4);
        assertLoggedIn("mch_player");
    }

    @Test
    public void huyu57LogsInOnlyWhenAskedAndLogsInAgainAfterLogout() throws Exception {
        start(5);
        // Nothing logs in here until sdk.login is called.
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_Login));
        sdk.login(game.activity);
        assertLoggedIn("mch_player");
        sdk.showFlat();
        assertTrue(api.floating);

        // On this channel, reLogin gives a second login without CallBack_LoginExit.
        sdk.reLogin(game.activity);
        assertFalse(api.floating);
        awaitNth(CallbackCode.CallBack_Login, 2);
        assertFalse(game.codes.contains(CallbackCode.CallBack_LoginExit));

        api.certify();
        // The real-name result reaches the game as a map that carries the birthday.
        Map<?, ?> realName = (Map<?, ?>) game.await(CallbackCode.CallBack_Renzheng);
        assertEquals("2000-01-01", realName.get("birthday"));
    }

    @Test
    public void wanKeLogsInWithAgeAndReportsPayFailCode() throws Exception {
        start(6);
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_Login));
        sdk.login(game.activity);
        assertLoggedIn("mch_player");
        // Nothing this channel logs under its tag may contain the token or the account name.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("SdkImplWanKe")) {
            assertFalse(log.msg, log.msg.contains("token") || log.msg.contains("mch_player"));
        }
        assertMcApiRolePayExit();
        // messages is indexed like codes, so the refused pay reports the message "-1".
        assertEquals("-1", game.messages.get(game.codes.indexOf(CallbackCode.CallBack_PayExit)));

        sdk.onResume();
        assertTrue(api.resumed);
        sdk.onActivityResult(8, 0, null);
        // onActivityResult is forwarded to ScreenshotUtils here, not only to MCApi.
        assertEquals(8, ScreenshotUtils.getInstance().lastRequestCode);
        // With ageStatus 1, certify sends the game no real-name callback.
        api.ageStatus = 1;
        api.certify();
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_Renzheng));
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_LoginExit);
        awaitNth(CallbackCode.CallBack_Login, 2);
        // the channel still holds the session: a later login (3 s on, closer ones are dropped) gets it
        Thread.sleep(3000);
        sdk.login(game.activity);
        awaitNth(CallbackCode.CallBack_Login, 3);
    }

    @Test
    public void wanKe2StartsOnlyWhenInitFinishesAndLogoutStopsTheFloat() throws Exception {
        start(7);
        assertLoggedIn("mch_player");
        // Even though this channel logs in when init finishes, CallBack_Start arrives only once.
        assertEquals(1, Collections.frequency(game.codes, CallbackCode.CallBack_Start));
        assertMcApiRolePayExit();

        sdk.showFlat();
        assertTrue(api.floating);
        sdk.reLogin(game.activity);
        assertFalse(api.floating);
        game.settle();
        // On this channel, reLogin hides the float and sends no CallBack_LoginExit.
        assertFalse(game.codes.contains(CallbackCode.CallBack_LoginExit));
    }

    @Test
    public void mengkeUsesMetaDataAndThePayAnswerKeys() throws Exception {
        Bundle meta = PolyHarness.metaData();
        // The int values 12 and 34 reach host.params as the strings "12" and "34", in key order.
        meta.putInt("mengke_promoteid", 12);
        meta.putString("mengke_promotename", "promo");
        meta.putInt("mengke_gameid", 34);
        meta.putString("mengke_gamename", "game");
        meta.putString("mengke_gameappid", "app");
        meta.putString("mengke_signkey", "key");
        // start() is not used because the application hooks must run before init.
        game = new PolyHarness(8);
        sdk = PolyGameSdk.getInstance();
        sdk.attachBaseContext(game.activity.getApplication(), game.activity.getBaseContext());
        sdk.onCreateApplication(game.activity.getApplication());
        sdk.onTrimMemory(20);
        sdk.onLowMemory();
        Configuration configuration = new Configuration();
        sdk.onConfigurationChanged(configuration);
        // The trim level, low-memory signal and configuration object are all forwarded to
        // KWProxyApplication unchanged.
        assertSame(game.activity.getApplication(), KWProxyApplication.application);
        assertTrue(KWProxyApplication.created && KWProxyApplication.lowMemory);
        assertEquals(20, KWProxyApplication.trimLevel);
        assertSame(configuration, KWProxyApplication.configuration);

        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
        assertArrayEquals(new String[]{"12", "promo", "34", "game", "app", "key"}, host.params);
        sdk.login(game.activity);
        assertLoggedIn("kw_player");
        roleAndPay();
        // The role report starts with the game id from meta-data.
        assertEquals("34", host.lastRole[0]);
        assertEquals(600, host.lastOrder.amount);
        assertEquals("gems", host.lastOrder.productDesc);
        assertEquals("9", host.lastOrder.gameServerId);
        assertEquals(game.server.orders.get(1).get("order_no"), host.lastOrder.extendInfo);

        // A switch started by the channel gives CallBack_LoginExit, then a login under a new
        // distribution account.
        host.switchAccount("kw_other");
        game.await(CallbackCode.CallBack_LoginExit);
        awaitNth(CallbackCode.CallBack_Login, 2);
        assertNotNull(game.server.accounts.get("uid:kw_other"));
        sdk.reLogin(game.activity);
        awaitNth(CallbackCode.CallBack_Login, 3);
        // A failed certification reaches the game as CallBack_RenzhengFail.
        host.certify(false);
        game.await(CallbackCode.CallBack_RenzhengFail);
        // With no channel account held, reLogin ends in CallBack_LoginFail.
        host.account = null;
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_LoginFail);
        sdk.onDestroy();
        assertTrue(host.destroyed);
    }
}
