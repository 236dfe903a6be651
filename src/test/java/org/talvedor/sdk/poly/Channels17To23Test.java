/*
 * Runs channels 17 to 23 of PolyGameSdk end to end, one test per channel id. Each test builds a
 * PolyHarness for the id, whose server holds the init parameters, accounts and orders, and takes
 * the PolyGameSdk singleton. The helpers init, log in and compare the callback's JuheLoginback uid
 * with the server account for the channel's account; they also report a fixed role and pay a fixed
 * order, waiting until the channel's class has seen the charge. Each test then checks what the
 * channel's classes recorded (roles, pay fields, floating views, exit and lifecycle events) and
 * which CallbackCode values the game got.
 */
package org.talvedor.sdk.poly;

import android.app.Application;
import android.content.Intent;

import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.core.BRSdkApi;
import com.hl.sdklibrary.mvp.model.MVPPayBean;
import com.hl.sdklibrary.mvp.view.RoundView;
import com.kyzh.sdk.init.KyzhLib;
import com.kyzh.sdk2.init.KyzhSdk;
import com.qunhei.qhlibrary.call.GameSdkLogic;
import com.qunhei.qhlibrary.view.floating_view.FloatingView;
import com.slgx.sdk.Api;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;

import org.json.JSONObject;
import org.junit.After;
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
import java.util.function.BooleanSupplier;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Channels 17 to 23 (README's table) as a game drives them through PolyGameSdk, each on its
 * channel SDK's stand-in and the distribution stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Channels17To23Test {

    private PolyHarness game;
    private PolyGameSdk sdk;

    /**
     * Needs start() to have run, since game is only set there.
     */
    @After
    public void tearDown() {
        game.close();
    }

    private void start(int channelId) throws Exception {
        // A new harness for each test, then the PolyGameSdk singleton.
        game = new PolyHarness(channelId);
        sdk = PolyGameSdk.getInstance();
    }

    private void initParams(String... keyValues) {
        // Arguments are key, value pairs put into the server's init parameters: ("AppId", "hl1",
        // "AppKey", "key") adds two entries. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            game.server.initParams.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /** Init, then login: the game gets the distribution account made for the channel's account. */
    private void initAndLogin(String channelAccount) throws Exception {
        // Login is only called once CallBack_Start has been recorded.
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
        sdk.login(game.activity);
        assertAccount(channelAccount);
    }

    private void assertAccount(String channelAccount) throws Exception {
        // await returns the object sent with the login callback. Its uid must match the server
        // account under channelAccount, a key such as "uid:qh_player" or "userName:wsdk_player".
        JuheLoginback account = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        assertEquals(game.server.accounts.get(channelAccount).get("uid"), account.getUid());
    }

    /** Forgets the callbacks so far, e.g. to await a second login. */
    private void clearCodes() {
        // Both lists are cleared, so a later await or frequency count sees only what comes after.
        game.codes.clear();
        game.messages.clear();
    }

    private RoleModel role() {
        // Fixed role; tests compare the channel's recorded role fields with these values, such as
        // serverId "9" and roleName "hero".
        RoleModel role = new RoleModel();
        role.serverId = "9";
        role.serverName = "S9";
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "3";
        role.fighting = "500";
        role.gender = "男";
        return role;
    }

    /** Pays an order of gems; code is what the game gets, 0 for none. Returns the order number. */
    private String pay(int fen, int code, BooleanSupplier charged) throws Exception {
        // amount takes fen. 650 reaches channels 17, 19, 21 and 23 as 6.5, and channels 18 and 22
        // unchanged; channel 20 turns 600 into "6".
        PayModel order = new PayModel();
        order.amount = fen;
        order.productId = "p1";
        order.productName = "gems";
        order.productDes = "60 gems";
        order.serverId = "9";
        order.serverName = "S9";
        order.roleId = "r1";
        order.roleName = "hero";
        order.roleLevel = "3";
        sdk.pay(order);
        // With code 0, no pay callback is awaited; channels 19 and 23 send none, as
        // assertNoPayCode checks.
        if (code != 0) {
            game.await(code);
        }
        // Settles for up to 10 s until the channel's class shows the charge. The caller's check
        // must tell this order from an earlier one, so tests null the last pay first or compare a
        // field such as the price.
        long end = System.currentTimeMillis() + 10000;
        while (!charged.getAsBoolean() && System.currentTimeMillis() < end) {
            game.settle();
        }
        assertTrue(charged.getAsBoolean());
        // The last order on the server; tests match its number against the channel's order id or
        // extra field.
        return game.server.orders.get(game.server.orders.size() - 1).get("order_no");
    }

    private void assertNoPayCode() throws Exception {
        // Settles once, then checks that neither pay outcome was recorded.
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_PayExit));
        assertFalse(game.codes.contains(CallbackCode.CallBack_PaySuccess));
    }

    @Test
    public void qunHei() throws Exception {
        start(17);
        // Without GAME_ID in the meta-data, init reports CallBack_StartFail. After 55 is put
        // there, init succeeds, and 55 is the gid the channel sees.
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_StartFail);
        PolyHarness.metaData().putInt("GAME_ID", 55);
        GameSdkLogic qh = GameSdkLogic.getInstance();
        // payAnswer false makes the first pay end in CallBack_PayExit; true makes the second one
        // succeed.
        GameSdkLogic.payAnswer = false;
        initAndLogin("uid:qh_player");

        sdk.roleCreate(role());
        game.await(CallbackCode.CallBack_CreatRole);
        // roleCreate reaches the channel with act 1 and the channel's own uid.
        assertEquals(Arrays.asList(1, "qh_player", "55", "9", "hero"),
                Arrays.asList(qh.lastRole.act, qh.lastRole.uid, qh.lastRole.gid, qh.lastRole.serverid, qh.lastRole.rolename));

        String orderNo = pay(650, CallbackCode.CallBack_PayExit, () -> qh.lastPay != null);
        // 650 fen arrives as 6.5, and ext carries the order number.
        assertEquals(6.5f, qh.lastPay.money, 0);
        assertEquals(Arrays.asList("qh_player", orderNo, "55", "gems"),
                Arrays.asList(qh.lastPay.uid, qh.lastPay.ext, qh.lastPay.gid, qh.lastPay.goodsName));
        GameSdkLogic.payAnswer = true;
        // The charge check is simply true, since lastPay stays set from the first order; only the
        // awaited code tells the two apart.
        pay(650, CallbackCode.CallBack_PaySuccess, () -> true);

        // onStart and showFlat attach the floating view to the game activity; hindFlat and onStop
        // detach it.
        sdk.onStart();
        assertSame(game.activity, FloatingView.get().attached);
        sdk.hindFlat();
        assertNull(FloatingView.get().attached);
        sdk.showFlat();
        assertSame(game.activity, FloatingView.get().attached);
        sdk.onStop();
        assertNull(FloatingView.get().attached);
        // The real-name page gets the logged-in channel uid. The exit view sets a logout notifier,
        // and onDestroy clears the logged-in uid.
        sdk.openRealNamePage(game.activity);
        assertEquals("qh_player", qh.verifiedUid);
        sdk.showExitView(game.activity);
        assertTrue(qh.logoutNotifier != null);
        sdk.onDestroy();
        assertNull(qh.loggedInUid);
    }

    @Test
    public void hunLuo() throws Exception {
        start(18);
        // Init parameters come from the server; the AppKey is then found in the channel's app
        // info.
        initParams("AppId", "hl1", "AppKey", "key", "chanNel", "c1");
        com.hl.sdklibrary.call.GameSdkLogic hl = com.hl.sdklibrary.call.GameSdkLogic.getInstance();
        com.hl.sdklibrary.call.GameSdkLogic.payAnswer = false;
        initAndLogin("uid:hl_player");
        assertEquals("key", hl.appInfo.appKey);
        // After login, the round view is shown on the game activity.
        assertSame(game.activity, RoundView.getInstance().shownOn);

        sdk.roleLogin(role());
        game.await(CallbackCode.CallBack_Role);
        assertEquals(Arrays.asList("hero", "S9", "9", "3"),
                Arrays.asList(hl.lastPlayer.name, hl.lastPlayer.server, hl.lastPlayer.id, hl.lastPlayer.dengji));

        String orderNo = pay(650, CallbackCode.CallBack_PayExit, () -> hl.lastPay != null);
        MVPPayBean paid = hl.lastPay;
        // Here the price stays in fen, 650, and the order number fills both cooperator_trade_no
        // and extra_info.
        assertEquals(650, paid.price);
        assertEquals(Arrays.asList("hl_player", orderNo, "9", "gems", "60 gems", orderNo),
                Arrays.asList(paid.hl_user_id, paid.cooperator_trade_no, paid.sid, paid.product_name, paid.product_desc, paid.extra_info));
        com.hl.sdklibrary.call.GameSdkLogic.payAnswer = true;
        pay(650, CallbackCode.CallBack_PaySuccess, () -> true);
    }

    @Test
    public void xiaoBingGame() throws Exception {
        start(19);
        initParams("APP_ID", "k1", "LOGIN_KEY", "lk", "PAY_KEY", "pk");
        // Cleared first so that pay()'s check cannot pass on an earlier charge.
        KyzhLib.lastPay = null;
        initAndLogin("uid:kyzh_player");
        assertSame(game.activity, KyzhLib.floatView);

        sdk.roleUpgrade(role());
        game.await(CallbackCode.CallBack_Role);
        // roleUpgrade passes name, id, level, fighting, server id and server name, in that order.
        assertEquals(Arrays.asList("hero", "r1", "3", "500", "9", "S9"), KyzhLib.lastRole);

        String orderNo = pay(650, 0, () -> KyzhLib.lastPay != null);
        // The order number, server id, the amount as "6.5" and the order number again; no pay code
        // follows.
        assertEquals(Arrays.asList(orderNo, "9", "6.5", orderNo), KyzhLib.lastPay);
        assertNoPayCode();

        // The channel now returns a different account: reLogin first reports CallBack_LoginExit,
        // then a login as that account. The account is restored afterwards.
        KyzhLib.account = "kyzh_other";
        clearCodes();
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_LoginExit);
        assertAccount("uid:kyzh_other");
        KyzhLib.account = "kyzh_player";

        sdk.showFlat();
        // showFlat sets the channel's logout listener.
        assertTrue(KyzhLib.logoutListener != null);
    }

    @Test
    public void bingYue() throws Exception {
        start(20);
        initParams("APP_ID", "k2", "LOGIN_KEY", "lk", "PAY_KEY", "pk");
        com.kyzh.sdk2.init.KyzhLib.payAnswer = false;
        Application app = game.activity.getApplication();
        // onCreateApplication passes the Application on to the channel SDK.
        sdk.onCreateApplication(app);
        assertSame(app, KyzhSdk.application);
        initAndLogin("uid:kyzh2_player");

        sdk.roleLogin(role());
        game.await(CallbackCode.CallBack_Role);
        assertEquals(Arrays.asList("hero", "r1", "3", "500", "9", "S9"), com.kyzh.sdk2.init.KyzhLib.lastRole);

        String orderNo = pay(600, CallbackCode.CallBack_PayExit, () -> com.kyzh.sdk2.init.KyzhLib.lastPay != null);
        // 600 fen becomes "6", with the role id and the order number alongside.
        assertEquals(Arrays.asList(orderNo, "9", "6", "r1", orderNo), com.kyzh.sdk2.init.KyzhLib.lastPay);
        com.kyzh.sdk2.init.KyzhLib.payAnswer = true;
        pay(600, CallbackCode.CallBack_PaySuccess, () -> true);

        // reLogin reports CallBack_LoginExit and leaves no logged-in user on the channel.
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_LoginExit);
        assertNull(com.kyzh.sdk2.init.KyzhLib.loggedIn);

        assertTrue(sdk.hasExitView());
        sdk.showExitView(game.activity);
        assertEquals(1, com.kyzh.sdk2.init.KyzhLib.exitDialogs);
        // The permission result and onDestroy are forwarded, and the test finds them as the last
        // two entries of the WsdkManger event list.
        sdk.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        sdk.onDestroy();
        List<String> events = WsdkManger.getInstance(game.activity).events;
        assertEquals(Arrays.asList("onRequestPermissionsResult 7 [0]", "onDestroy"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void m2() throws Exception {
        start(21);
        WsdkManger wsdk = WsdkManger.getInstance(game.activity);
        WsdkManger.payAnswer = false;
        // This channel's accounts are keyed by userName.
        initAndLogin("userName:wsdk_player");

        sdk.roleCreate(role());
        game.await(CallbackCode.CallBack_CreatRole);
        // Gender and fighting pass through unchanged, and friendlist holds the fixed value shown.
        assertEquals(Arrays.asList("hero", "男", "500", "无"),
                Arrays.asList(wsdk.lastRole.roleName, wsdk.lastRole.gameRoleGender, wsdk.lastRole.gameRolePower, wsdk.lastRole.friendlist));

        // Cleared so that the charge check waits for this order.
        wsdk.lastPay = null;
        String orderNo = pay(650, CallbackCode.CallBack_PayExit, () -> wsdk.lastPay != null);
        PayInfor paid = wsdk.lastPay;
        // 650 fen arrives as 6.5, and the order number is both cpOrderID and extrasParams.
        assertEquals(6.5, paid.amount, 0);
        assertEquals(Arrays.asList(orderNo, "p1", "gems", "S9", "hero", "9", orderNo),
                Arrays.asList(paid.cpOrderID, paid.goodsID, paid.goodsName, paid.serverName, paid.roleName, paid.serverId, paid.extrasParams));
        WsdkManger.payAnswer = true;
        pay(650, CallbackCode.CallBack_PaySuccess, () -> true);

        clearCodes();
        // reLogin reports CallBack_LoginExit and then signs the same account in again.
        sdk.reLogin(game.activity);
        game.await(CallbackCode.CallBack_LoginExit);
        assertAccount("userName:wsdk_player");

        // Without exitConfirm, the exit view does not quit the game; with it,
        // CallBack_LoginExitGame arrives. The flag is reset right after the call, before the
        // await.
        sdk.showExitView(game.activity);
        game.settle();
        assertFalse(game.codes.contains(CallbackCode.CallBack_LoginExitGame));
        WsdkManger.exitConfirm = true;
        sdk.showExitView(game.activity);
        WsdkManger.exitConfirm = false;
        game.await(CallbackCode.CallBack_LoginExitGame);

        // Each lifecycle call is forwarded once, in the order made.
        wsdk.events.clear();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onRestart();
        sdk.onActivityResult(3, -1, null);
        sdk.onNewIntent(new Intent());
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onRestart", "onActivityResult 3 -1", "onNewIntent"), wsdk.events);
    }

    @Test
    public void haiYou() throws Exception {
        start(22);
        BRSdkApi br = BRSdkApi.getInstance();
        BRSdkApi.payAnswer = false;
        Application app = game.activity.getApplication();
        // onCreateApplication hands the Application to the channel's API.
        sdk.onCreateApplication(app);
        assertSame(app, br.application);
        // Once the user agreement is accepted, init finishes and signs the player in by itself.
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
        // Init alone yields both CallBack_Start and a login; a later login() returns the same
        // account.
        assertAccount("uid:br_player");
        clearCodes();
        sdk.login(game.activity);
        assertAccount("uid:br_player");

        sdk.roleUpgrade(role());
        game.await(CallbackCode.CallBack_Role);
        // roleUpgrade maps to the level-up event, "男" maps to male, and reincarnation is "1".
        assertEquals(Arrays.asList(BRSdkRole.Event.levelUp, BRSdkRole.Gender.male, "1"),
                Arrays.asList(br.lastRole.roleEvent, br.lastRole.gender, br.lastRole.reincarnation));

        // productPrice keeps fen as text: 600 gives "600".
        String orderNo = pay(600, CallbackCode.CallBack_PayExit, () -> br.lastPay != null);
        assertEquals(Arrays.asList("600", orderNo, "p1", "gems", "60 gems", "r1", "S9"),
                Arrays.asList(br.lastPay.productPrice, br.lastPay.extInfo, br.lastPay.productId, br.lastPay.productName,
                        br.lastPay.productDesc, br.lastPay.roleId, br.lastPay.serverName));
        BRSdkApi.payAnswer = true;
        // lastPay is still set from the first order, so the check waits until the price reads
        // "650", the second order's.
        pay(650, CallbackCode.CallBack_PaySuccess, () -> "650".equals(br.lastPay.productPrice));

        clearCodes();
        // A logout from the channel side reaches the game as CallBack_LoginExit, followed by a new
        // sign-in of the same account.
        br.logout();
        game.await(CallbackCode.CallBack_LoginExit);
        assertAccount("uid:br_player");

        BRSdkApi.exitConfirm = true;
        sdk.showExitView(game.activity);
        BRSdkApi.exitConfirm = false;
        game.await(CallbackCode.CallBack_LoginExitGame);
        // The request code reaches the channel's API.
        sdk.onActivityResult(5, 0, null);
        assertEquals(5, br.lastRequestCode);

        // the next init, with the agreement accepted, starts the channel once
        clearCodes();
        // Init runs again after clearCodes, and CallBack_Start must be recorded exactly once, even
        // after settling.
        sdk.init(game.activity, new InitModel(), game);
        game.await(CallbackCode.CallBack_Start);
        game.settle();
        assertEquals(1, Collections.frequency(game.codes, CallbackCode.CallBack_Start));
    }

    @Test
    public void haiYang() throws Exception {
        start(23);
        Api api = Api.Instance();
        api.lastPay = null;
        initAndLogin("uid:slgx_player");

        sdk.roleCreate(role());
        game.await(CallbackCode.CallBack_CreatRole);
        // roleCreate sends type 1, with "PolyGameSdk" as gName.
        JSONObject reported = api.lastRole;
        assertEquals(Arrays.asList(1, "PolyGameSdk", "9", "r1", "男"), Arrays.asList(reported.get("type"),
                reported.get("gName"), reported.get("sId"), reported.get("rId"), reported.get("sex")));

        String orderNo = pay(650, 0, () -> api.lastPay != null);
        JSONObject paid = api.lastPay;
        // 650 fen is 6.5 in "money"; product id and name go to gId and gName, and the order number
        // goes to "other".
        assertEquals(6.5, paid.getDouble("money"), 0);
        assertEquals(Arrays.asList("p1", "gems", "9", "S9", "r1", "hero", orderNo), Arrays.asList(paid.get("gId"),
                paid.get("gName"), paid.get("sId"), paid.get("sName"), paid.get("rId"), paid.get("rName"), paid.get("other")));
        assertNoPayCode();

        // Resume, stop and destroy are forwarded in order.
        api.events.clear();
        sdk.onResume();
        sdk.onStop();
        sdk.onDestroy();
        assertEquals(Arrays.asList("onResume", "onStop", "onDestroy"), api.events);
    }
}
