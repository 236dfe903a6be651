/*
 * Runs channels 9 to 16 through PolyGameSdk. Each test opens its own PolyHarness for one channel
 * id, goes through init, login, a role report and payments, and then exercises the channel's float
 * view, logout, exit view and lifecycle hooks. The channel SDK classes use static fields.
 * payAnswer and exitAnswer choose the outcome the channel reports, while lastPay, lastRole, calls
 * and counters record what PolyGameSdk handed over. setUp resets them because they outlive a test,
 * and start and pay assume open has already run.
 */
package org.talvedor.sdk.poly;

import android.app.Application;
import android.content.Intent;

import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;
import com.vh.sdk.VHYXSDKManager;
import com.wancms.sdk.WancmsSDKManager;
import com.youchen.open.XTApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Channels 9-16 (the wancms family, HuYu2, WeiHu, YouChen, TianYu) through PolyGameSdk as a game
 * calls it, on their channel SDK stand-ins and the distribution stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WancmsYouChenTianYuTest {

    /**
     * The fields are in the order roleId, roleName, roleLevel, serverId, serverName. Each
     * channel's lastRole array is compared against the whole array, so the channel must get them
     * in this order.
     */
    private static final String[] ROLE = {"r1", "hero", "3", "9", "S1"};

    private PolyHarness game;
    private PolyGameSdk sdk;

    @Before
    public void setUp() {
        // payAnswer false makes the channels report an unpaid order unless a test sets it true.
        WancmsSDKManager.payAnswer = com.hyux.sdk.WancmsSDKManager.payAnswer = VHYXSDKManager.payAnswer = false;
        WancmsSDKManager.lastPay = WancmsSDKManager.lastRole = null;
        com.hyux.sdk.WancmsSDKManager.lastPay = VHYXSDKManager.lastPay = null;
        XTApiFactory.payAnswer = TYRSDK.payAnswer = TYRSDK.exitAnswer = false;
        // calls is cleared so that TianYu's ordered call list starts empty.
        TYRSDK.calls.clear();
    }

    @After
    public void tearDown() {
        game.close();
    }

    private void open(int channelId) throws Exception {
        game = new PolyHarness(channelId);
        sdk = PolyGameSdk.getInstance();
        // This is set after the harness writes the channel id and before init reads the metadata.
        PolyHarness.metaData().putInt("WANCMS_APPID", 55);
    }

    /** Init, login and a role report; checks the distribution account made from the channel account. */
    private void start(String channelAccount) throws Exception {
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
        sdk.login(game.activity);
        JuheLoginback account = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        // channelAccount is the server's key for the account, "username:" or "uid:" plus the
        // channel account depending on the channel. The distribution uid must match the one the
        // login returned.
        assertEquals(game.server.accounts.get(channelAccount).get("uid"), account.getUid());
        RoleModel role = new RoleModel();
        role.roleId = ROLE[0];
        role.roleName = ROLE[1];
        role.roleLevel = ROLE[2];
        role.serverId = ROLE[3];
        role.serverName = ROLE[4];
        sdk.roleLogin(role);
        game.await(CallbackCode.CallBack_Role);
    }

    /** Pays 6 yuan; awaits the code the game gets, or checks that none comes when code is 0. */
    private void pay(int code) throws Exception {
        PayModel order = new PayModel();
        order.amount = 600;
        order.productId = "p6";
        order.productName = "gems";
        order.productDes = "60 gems";
        order.serverId = "9";
        order.serverName = "S1";
        order.roleId = "r1";
        order.roleName = "hero";
        order.roleLevel = "3";
        int orders = game.server.orders.size();
        // Both lists are cleared because await returns the first match. Without this, a second pay
        // would find the first pay's code.
        game.codes.clear();
        game.messages.clear();
        sdk.pay(order);
        if (code != 0) {
            game.await(code);
            return;
        }
        // When code is 0, no callback is expected. The loop waits until the server records the new
        // order, at most 400 × 25 ms = 10 s, then settles and requires that nothing arrived.
        for (int i = 0; i < 400 && game.server.orders.size() == orders; i++) {
            Thread.sleep(25);
        }
        game.settle();
        assertTrue(game.codes.isEmpty());
    }

    private String lastOrderNo() {
        return game.server.orders.get(game.server.orders.size() - 1).get("order_no");
    }

    /** What the wancms-like charges hand the channel for the order of pay(): money is 6 yuan. */
    private void assertWancmsPay(String[] pay) {
        // pay[1] is the money as text, and 600 fen must parse to 6.0. The other slots are 0 role
        // id, 2 server id, 3 product name, 4 description and 5 order number.
        assertEquals(6.0, Double.parseDouble(pay[1]), 0);
        assertEquals(Arrays.asList("r1", "9", "gems", "60 gems", lastOrderNo()), Arrays.asList(pay[0], pay[2], pay[3], pay[4], pay[5]));
    }

    @Test
    public void zhongYou() throws Exception {
        open(9);
        start("username:" + WancmsSDKManager.account);
        assertArrayEquals(ROLE, WancmsSDKManager.lastRole);
        pay(CallbackCode.CallBack_PayExit);
        assertWancmsPay(WancmsSDKManager.lastPay);
        WancmsSDKManager.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        sdk.onResume();
        assertTrue(WancmsSDKManager.floatShown);
        sdk.onPause();
        assertFalse(WancmsSDKManager.floatShown);
        sdk.showFlat();
        // The logout starts on the channel side, and PolyGameSdk must pass it on as
        // CallBack_LoginExit before reLogin logs in again.
        WancmsSDKManager.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_Login);

        // The counters are static and add up across tests, so they are recorded before the calls
        // and compared by difference.
        int dialogs = WancmsSDKManager.dialogs, restarts = WancmsSDKManager.restarts, recycles = WancmsSDKManager.recycles;
        assertTrue(sdk.hasExitView());
        sdk.showExitView(game.activity);
        sdk.onRestart();
        sdk.onDestroy();
        assertEquals(dialogs + 1, WancmsSDKManager.dialogs);
        assertEquals(restarts + 1, WancmsSDKManager.restarts);
        assertEquals(recycles + 1, WancmsSDKManager.recycles);
    }

    @Test
    public void miLiYouStartsTheSdkWithTheApplicationAndKeepsItsFloatView() throws Exception {
        open(10);
        Application app = game.activity.getApplication();
        sdk.onCreateApplication(app);
        // onCreateApplication passes the same Application on to the channel SDK.
        assertEquals(app, WancmsSDKManager.humdataApp);
        start("username:" + WancmsSDKManager.account);
        sdk.onResume();
        sdk.onPause();
        // For this channel, the float view stays shown after onPause.
        assertTrue(WancmsSDKManager.floatShown);
        WancmsSDKManager.logout();
        game.await(CallbackCode.CallBack_LoginExit);
    }

    @Test
    public void shiKeLogsInThroughTheTwoArgumentShowLogin() throws Exception {
        open(11);
        start("username:" + WancmsSDKManager.account);
    }

    @Test
    public void shouZhiWan() throws Exception {
        open(12);
        start("username:" + WancmsSDKManager.account);
        // its own role report adds CallBack_CreatRole to PolyGameSdk's CallBack_Role
        assertTrue(game.codes.contains(CallbackCode.CallBack_CreatRole));
        assertArrayEquals(ROLE, WancmsSDKManager.lastRole);
        pay(CallbackCode.CallBack_PayExit);
        // The message that comes with PayExit is the channel's own unpaid text.
        assertEquals("未支付", game.messages.get(game.codes.indexOf(CallbackCode.CallBack_PayExit)));
        assertWancmsPay(WancmsSDKManager.lastPay);
        WancmsSDKManager.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        sdk.onResume();
        sdk.onPause();
        assertTrue(WancmsSDKManager.floatShown);
        WancmsSDKManager.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        int restarts = WancmsSDKManager.restarts, dialogs = WancmsSDKManager.dialogs;
        sdk.openRealNamePage(game.activity);
        sdk.showExitView(game.activity);
        // Between them, openRealNamePage and showExitView are expected to add one restart and one
        // dialog.
        assertEquals(restarts + 1, WancmsSDKManager.restarts);
        assertEquals(dialogs + 1, WancmsSDKManager.dialogs);
    }

    @Test
    public void huYu2ReportsNoPayCode() throws Exception {
        open(13);
        start("username:" + com.hyux.sdk.WancmsSDKManager.account);
        assertArrayEquals(ROLE, com.hyux.sdk.WancmsSDKManager.lastRole);
        // No pay callback comes on this channel, so the check rests on the order reaching the
        // server and the channel.
        pay(0);
        assertWancmsPay(com.hyux.sdk.WancmsSDKManager.lastPay);

        sdk.onResume();
        assertTrue(com.hyux.sdk.WancmsSDKManager.floatShown);
        sdk.onPause();
        assertFalse(com.hyux.sdk.WancmsSDKManager.floatShown);
        sdk.showFlat();
        com.hyux.sdk.WancmsSDKManager.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        int dialogs = com.hyux.sdk.WancmsSDKManager.dialogs, restarts = com.hyux.sdk.WancmsSDKManager.restarts;
        sdk.showExitView(game.activity);
        sdk.onRestart();
        assertEquals(dialogs + 1, com.hyux.sdk.WancmsSDKManager.dialogs);
        assertEquals(restarts + 1, com.hyux.sdk.WancmsSDKManager.restarts);
    }

    @Test
    public void weiHuReportsNoPayCodeAndHasNoExitView() throws Exception {
        open(14);
        start("username:" + VHYXSDKManager.account);
        assertArrayEquals(ROLE, VHYXSDKManager.lastRole);
        pay(0);
        assertWancmsPay(VHYXSDKManager.lastPay);
        sdk.onResume();
        assertTrue(VHYXSDKManager.floatShown);
        VHYXSDKManager.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        sdk.onPause();
        assertFalse(VHYXSDKManager.floatShown);
        // This channel offers no exit view, and onDestroy still recycles it.
        assertFalse(sdk.hasExitView());
        int recycles = VHYXSDKManager.recycles;
        sdk.onDestroy();
        assertEquals(recycles + 1, VHYXSDKManager.recycles);
    }

    @Test
    public void youChen() throws Exception {
        open(15);
        // PolyGameSdk reads these four metadata values and passes them to the channel. The
        // assertion below finds them at params indexes 0, 1, 2 and 4.
        PolyHarness.metaData().putInt("PromoteId", 7);
        PolyHarness.metaData().putString("PromoteAccount", "promo");
        PolyHarness.metaData().putInt("GameId", 8);
        PolyHarness.metaData().putString("AccessKey", "key");
        start("uid:" + XTApiFactory.uid);
        assertEquals(Arrays.asList("7", "promo", "8", "key"), Arrays.asList(XTApiFactory.params[0], XTApiFactory.params[1], XTApiFactory.params[2], XTApiFactory.params[4]));
        assertTrue(XTApiFactory.floating);
        assertEquals("hero", XTApiFactory.lastRole.rolename);
        pay(CallbackCode.CallBack_PayExit);
        assertEquals(6.0, XTApiFactory.lastOrder.productPrice, 0);
        assertEquals(Arrays.asList(lastOrderNo(), "9", "S1", "r1", "hero"), Arrays.asList(XTApiFactory.lastOrder.cpNumber,
                XTApiFactory.lastOrder.gameServerId, XTApiFactory.lastOrder.gameServerName, XTApiFactory.lastOrder.gameUserId, XTApiFactory.lastOrder.gameUserName));
        XTApiFactory.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        // the anti-addiction timer logs the player out; a second logout from the personal centre fails
        XTApiFactory.announce("1");
        XTApiFactory.announce("2");
        game.await(CallbackCode.CallBack_LoginExit);
        assertFalse(XTApiFactory.floating);
        XTApiFactory.logoutFromCentre();
        game.await(CallbackCode.CallBack_LoginExitFail);
        // Only the timer's logout counts; the failed logout from the centre must not add a second
        // CallBack_LoginExit.
        assertEquals(1, Collections.frequency(game.codes, CallbackCode.CallBack_LoginExit));
        int destroys = XTApiFactory.destroys;
        sdk.onDestroy();
        assertEquals(destroys + 1, XTApiFactory.destroys);
    }

    @Test
    public void tianYu() throws Exception {
        open(16);
        Application app = game.activity.getApplication();
        sdk.attachBaseContext(app, app.getBaseContext());
        sdk.onCreateApplication(app);
        start("uid:" + TYRSDK.account);
        // The application hooks must reach the channel in this order, ahead of the activity's
        // onCreate.
        assertEquals(Arrays.asList("onAppAttachBaseContext", "onAppCreate", "onCreate"), TYRSDK.calls);
        assertEquals(UserUploadType.CREATE_ROLE, TYRSDK.lastRole.type);
        assertEquals("S1", TYRSDK.lastRole.zonename);
        pay(0);
        assertEquals(600, TYRSDK.lastPay.amount);
        // The channel gets the order number, product id, role name and a vip of "0".
        assertEquals(Arrays.asList(lastOrderNo(), "p6", "hero", "0"),
                Arrays.asList(TYRSDK.lastPay.cporder_sn, TYRSDK.lastPay.product_id, TYRSDK.lastPay.rolename, TYRSDK.lastPay.vip));
        // An order with no product fields is expected to end in CallBack_PayExit.
        PayModel noProduct = new PayModel();
        noProduct.amount = 600;
        noProduct.serverId = "9";
        sdk.pay(noProduct);
        game.await(CallbackCode.CallBack_PayExit);

        TYRSDK.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        assertTrue(sdk.hasExitView());
        sdk.showExitView(game.activity);
        // With exitAnswer false, the exit view is declined and the game gets no
        // CallBack_LoginExitGame; once it is true, the same call delivers it.
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_LoginExitGame));
        TYRSDK.exitAnswer = true;
        sdk.showExitView(game.activity);
        game.await(CallbackCode.CallBack_LoginExitGame);

        // calls is cleared so the list holds only the hooks below. onActivityResult is recorded
        // with its request code, 3.
        TYRSDK.calls.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onActivityResult(3, 0, null);
        sdk.onNewIntent(new Intent());
        sdk.onDestroy();
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onActivityResult 3",
                "onNewIntent", "onDestroy"), TYRSDK.calls);
    }
}
