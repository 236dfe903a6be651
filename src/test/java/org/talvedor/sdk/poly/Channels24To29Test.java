/*
 * Drives channel ids 24 to 29 through the PolyGameSdk singleton under Robolectric, as a game
 * would: application hooks, init, login, role reports, pay, floating window, exit and lifecycle
 * forwarding. Each test first sets the channel classes' static knobs (payAnswer, exitAnswer,
 * account ids, manifest meta-data), then start builds a PolyHarness for that channel. Afterwards
 * the test reads back what the channel classes recorded in static fields and what the harness's
 * distribution server stored. Order matters: start must run before login, and pay reports the role
 * first if the server has none yet. The harness collects callbacks in its codes and messages
 * lists, so clear() empties them before any step whose callbacks are counted.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.content.Intent;

import com.bbbtgo.sdk.api.BTGoSDK;
import com.gw.sdk.app.GuowanInit;
import com.gw.sdk.utils.CommonUtil;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.HuoUnionSDK;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.user.HuoUnionUser;

import com.renard.hjyGameSs.SDKManager;
import com.renard.hjyGameSs.ui.ActivityLifeCycle;
import com.zhongtui.sdk.ZhongTuiSdkFactory;
import com.zhongtui.sdk.bean.PayParams;
import com.zhongtui.sdk.bean.RoleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

import java.util.Arrays;
import java.util.Map;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Channels 24 to 29 (README) as a game drives them through PolyGameSdk, on the channel SDKs'
 * stand-ins and the distribution stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Channels24To29Test {

    /**
     * Stays null if a test fails before start runs, which is why tearDown checks it before
     * closing.
     */
    private PolyHarness game;
    private PolyGameSdk sdk;
    /** The amount that pay() orders, in fen. */
    private int fen = 600;

    @After
    public void tearDown() {
        if (game != null) {
            game.close();
        }
    }

    /** Application hooks, then init up to CallBack_Start, the distribution answering the init keys. */
    private void start(int channelId, String... initKeys) throws Exception {
        game = new PolyHarness(channelId);
        // initKeys are key/value pairs, so i steps by two; an odd count throws on the last key.
        // For example, start(26, "appid", "a26", ...) puts appid to a26 into server.initParams,
        // and the distribution answers init with those values.
        for (int i = 0; i < initKeys.length; i += 2) {
            game.server.initParams.put(initKeys[i], initKeys[i + 1]);
        }
        sdk = PolyGameSdk.getInstance();
        // The application hooks run before init because channel code records them first; btgo
        // expects "attachBaseContext" and "onApplicationCreate" ahead of "onCreate".
        sdk.attachBaseContext(game.activity.getApplication(), game.activity.getApplication());
        sdk.onCreateApplication(game.activity.getApplication());
        sdk.init(game.activity, new InitModel(), game);
        // Only CallBack_Start is awaited here, so a login a channel starts on its own after init
        // is not consumed by this helper.
        game.await(CallbackCode.CallBack_Start);
    }

    /** Logs in; the game's account is the one the distribution made from the channel's login data. */
    private JuheLoginback login(String channelAccount) throws Exception {
        sdk.login(game.activity);
        JuheLoginback account = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        // The server keys accounts by the channel's login field and value, such as "uid:" plus a
        // name. The uid the game receives must be the one stored under that key, which shows the
        // channel's login data reached the distribution.
        assertEquals(game.server.accounts.get(channelAccount).get("uid"), account.getUid());
        return account;
    }

    private RoleModel role() {
        // Holds the same values that pay() puts on its order, so the channel-side checks compare
        // against one set of values: server "9", role "r1", "hero", level "3".
        RoleModel role = new RoleModel();
        role.serverId = "9";
        role.serverName = "S9";
        role.roleId = "r1";
        role.roleName = "hero";
        role.roleLevel = "3";
        return role;
    }

    /** Reports the role at login, then pays fen; returns the order the distribution stored. */
    private Map<String, String> pay(Integer answer) throws Exception {
        // The role is reported only once per test, while the server has none. Later pay calls skip
        // this step, so the single-callback check below counts only the pay answer.
        if (game.server.roles.isEmpty()) {
            sdk.roleLogin(role());
            game.await(CallbackCode.CallBack_Role);
        }
        PayModel order = new PayModel();
        order.amount = fen;
        order.serverId = "9";
        order.serverName = "S9";
        order.roleId = "r1";
        order.roleName = "hero";
        order.roleLevel = "3";
        order.productId = "p1";
        order.productName = "gems";
        order.productDes = "60 gems";
        order.extra = "ext1";
        // The order count is taken beforehand so the new order can be checked as exactly one more
        // and returned by its index.
        int orders = game.server.orders.size();
        clear();
        sdk.pay(order);
        // A null answer means the channel sends no pay result. settle lets pending work run, and
        // the test then checks that neither success nor exit arrived.
        if (answer == null) {
            game.settle();
            assertFalse(game.codes.contains(CallbackCode.CallBack_PaySuccess));
            assertFalse(game.codes.contains(CallbackCode.CallBack_PayExit));
        } else {
            game.await(answer);
            assertEquals(1, game.codes.size());
        }
        // Each pay, whether answered or not, first creates one order on the distribution.
        assertEquals(orders + 1, game.server.orders.size());
        return game.server.orders.get(orders);
    }

    private void clear() {
        game.codes.clear();
        game.messages.clear();
    }

    private void renard(int channelId) throws Exception {
        // The game id comes from meta-data as "g" plus the channel id, so huanJuWan later expects
        // "g24".
        PolyHarness.metaData().putString("HJY_GAME_ID", "g" + channelId);
        PolyHarness.metaData().putString("HJY_GAME_KEY", "key");
        SDKManager.calls.clear();
        // With payAnswer false, the first pay in each test is refused and ends in
        // CallBack_PayExit.
        SDKManager.payAnswer = false;
        start(channelId);
        // Building and setting up a new Activity must update ActivityLifeCycle.current, which
        // shows the channel registered lifecycle callbacks during start.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(next, ActivityLifeCycle.current);
    }

    @Test
    public void huanJuWan() throws Exception {
        renard(24);
        login("uid:" + SDKManager.uname);
        // Login leaves exactly one recorded call, the upload of the channel uid.
        assertEquals(Arrays.asList("UploadMessage:" + SDKManager.uid), SDKManager.calls);

        sdk.roleCreate(role());
        game.await(CallbackCode.CallBack_CreatRole);
        // roleCreate marks the player with the string "true" and carries the channel uid and the
        // meta-data game id.
        assertEquals("true", SDKManager.lastPlayer.isCreatRole);
        assertEquals(SDKManager.uid, SDKManager.lastPlayer.uid);
        assertEquals("g24", SDKManager.lastPlayer.gameId);

        Map<String, String> order = pay(CallbackCode.CallBack_PayExit);
        // The distribution order_no travels to the channel as extInfo. The default 600 fen arrives
        // as "6" yuan.
        assertEquals(order.get("order_no"), SDKManager.lastPay.extInfo);
        assertEquals("6", SDKManager.lastPay.money);
        assertEquals("hero", SDKManager.lastPay.roleId);
        SDKManager.payAnswer = true;
        // 1999 fen becomes "19.99", so the conversion keeps cents when present and drops them for
        // whole yuan (600 becomes "6").
        fen = 1999;
        pay(CallbackCode.CallBack_PaySuccess);
        assertEquals("19.99", SDKManager.lastPay.money);

        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
        // subList(1, 5) skips the UploadMessage entry at index 0; onDestroy reaches the channel as
        // "destroy".
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "destroy"), SDKManager.calls.subList(1, 5));
    }

    @Test
    public void huanJuYou() throws Exception {
        renard(25);
        // Channel 25 keys the account by "token:" plus the uid, not by the user name as channel 24
        // does.
        login("token:" + SDKManager.uid);
        sdk.roleUpgrade(role());
        game.await(CallbackCode.CallBack_Role);
        assertEquals(SDKManager.uname, SDKManager.lastPlayer.username);
        assertEquals(SDKManager.uid, SDKManager.lastPlayer.uid);

        Map<String, String> order = pay(CallbackCode.CallBack_PayExit);
        assertEquals("r1", SDKManager.lastPay.roleId);
        assertEquals("60 gems", SDKManager.lastPay.productName);
        // The money is parsed as a double, so either "6" or "6.0" passes.
        assertEquals(6, Double.parseDouble(SDKManager.lastPay.money), 0);
        assertEquals(order.get("order_no"), SDKManager.lastPay.extInfo);
        SDKManager.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        assertTrue(sdk.hasExitView());
        clear();
        // On this channel, the exit view calls the channel logout and sends the game no callback.
        sdk.showExitView(game.activity);
        game.settle();
        assertTrue(SDKManager.calls.contains("logout"));
        assertTrue(game.codes.isEmpty());
    }

    @Test
    public void nanJingHongChu() throws Exception {
        GuowanInit.payAnswer = false;
        GuowanInit.exitAnswer = false;
        start(26, "appid", "a26", "loginkey", "lk", "paykey", "pk");
        // The appid, loginkey and paykey values that the distribution returns at init reach
        // GuowanInit in that order.
        assertEquals(Arrays.asList("a26", "lk", "pk"), GuowanInit.values);
        assertSame(game.activity.getApplication(), GuowanInit.application);
        assertTrue(CommonUtil.folder.isDirectory());
        JuheLoginback first = login("token:token_" + GuowanInit.account);

        clear();
        // reLogin switches to GuowanInit.switchAccount, so the second distribution uid must differ
        // from the first.
        sdk.reLogin(game.activity);
        JuheLoginback second = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        assertEquals(game.server.accounts.get("token:token_" + GuowanInit.switchAccount).get("uid"), second.getUid());
        assertFalse(second.getUid().equals(first.getUid()));

        clear();
        sdk.roleLogin(role());
        game.await(CallbackCode.CallBack_Role);
        // On this channel, roleLogin also produces CallBack_CreatRole.
        assertTrue(game.codes.contains(CallbackCode.CallBack_CreatRole));
        assertEquals(Arrays.asList("hero", "3", "r1", "9", "S9"), GuowanInit.lastRole);

        Map<String, String> order = pay(CallbackCode.CallBack_PayExit);
        // The channel pay list holds appid, the switched account's token, order_no, server id and
        // role id, with the amount at index 5.
        assertEquals(Arrays.asList("a26", "token_" + GuowanInit.switchAccount, order.get("order_no"), "9", "r1"), GuowanInit.lastPay.subList(0, 5));
        assertEquals(6, Double.parseDouble(GuowanInit.lastPay.get(5)), 0);
        GuowanInit.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        sdk.showFlat();
        assertTrue(GuowanInit.floatShown);
        sdk.hindFlat();
        assertFalse(GuowanInit.floatShown);

        // With exitAnswer true, the exit view ends the game with CallBack_LoginExitGame.
        GuowanInit.exitAnswer = true;
        sdk.showExitView(game.activity);
        game.await(CallbackCode.CallBack_LoginExitGame);
    }

    @Test
    public void btgo() throws Exception {
        // XY_APPID is put as an int, and it reaches the channel parameters as 2701 unchanged.
        PolyHarness.metaData().putInt("XY_APPID", 2701);
        PolyHarness.metaData().putString("XY_APPKEY", "bk");
        BTGoSDK.calls.clear();
        BTGoSDK.payAnswer = false;
        BTGoSDK.userId = "bt_1";
        start(27);
        assertEquals(2701, BTGoSDK.params.appId);
        assertEquals("bk", BTGoSDK.params.appKey);
        login("userid:bt_1");
        // The float view is shown only after login, so it comes last in the recorded order.
        assertEquals(Arrays.asList("attachBaseContext", "onApplicationCreate", "onCreate", "showFloatView"), BTGoSDK.calls);

        clear();
        // A logout started by the channel gives CallBack_LoginExit first (index 0), then a fresh
        // CallBack_Login.
        BTGoSDK.logout();
        game.await(CallbackCode.CallBack_Login);
        assertEquals(CallbackCode.CallBack_LoginExit, (int) game.codes.get(0));
        clear();
        // A switch started by the channel to bt_2 gives only CallBack_LoginExit, with no new
        // login.
        BTGoSDK.switchAccount("bt_2");
        game.settle();
        assertEquals(Arrays.asList(CallbackCode.CallBack_LoginExit), game.codes);

        Map<String, String> order = pay(CallbackCode.CallBack_PayExit);
        assertEquals("r1", BTGoSDK.lastRole.roleId);
        assertEquals(order.get("order_no"), BTGoSDK.lastPay.orderId);
        // This channel gets the amount in fen (600), while the other channels here get yuan.
        assertEquals(600, BTGoSDK.lastPay.money);
        assertEquals("ext1", BTGoSDK.lastPay.ext);
        BTGoSDK.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);

        // The calls list is cleared so it holds only the exit and lifecycle forwarding, in call
        // order; onActivityResult records its request code.
        BTGoSDK.calls.clear();
        sdk.showExitView(game.activity);
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onActivityResult(7, 0, null);
        sdk.onNewIntent(new Intent());
        sdk.onDestroy();
        assertEquals(Arrays.asList("exitSdk", "onStart", "onRestart", "onResume", "onPause", "onStop",
                "onActivityResult:7", "onNewIntent", "onDestroy"), BTGoSDK.calls);
    }

    @Test
    public void weiLai() throws Exception {
        // AppID and ClientKey come from meta-data, separate from the "appid" init key that the
        // distribution answers.
        PolyHarness.metaData().putString("AppID", "zt28");
        PolyHarness.metaData().putString("ClientKey", "ck");
        ZhongTuiSdkFactory.calls.clear();
        ZhongTuiSdkFactory.payAnswer = false;
        start(28, "appid", "a28");
        assertEquals("zt28", ZhongTuiSdkFactory.appId);
        assertEquals("ck", ZhongTuiSdkFactory.clientKey);
        login("userID:" + ZhongTuiSdkFactory.userId);
        clear();
        // A logout started by the channel reaches the game as CallBack_LoginExit.
        ZhongTuiSdkFactory.logout();
        game.await(CallbackCode.CallBack_LoginExit);

        Map<String, String> order = pay(CallbackCode.CallBack_PayExit);
        RoleInfo role = ZhongTuiSdkFactory.lastRole;
        // The role is sent with dataType 2 and moneyNum 0. Level "3" and server "9" are parsed to
        // ints.
        assertEquals(Arrays.asList(2, 3, 0, 9), Arrays.asList(role.dataType, role.roleLevel, role.moneyNum, role.serverID));
        PayParams params = ZhongTuiSdkFactory.lastPay;
        assertEquals(Arrays.asList("ext1", "p1", "gems", "r1", "hero", "S9"),
                Arrays.asList(params.extension, params.productID, params.productNAME, params.roleID, params.roleNAME, params.serverNAME));
        assertEquals(9, params.serverID);
        // The 600 fen order arrives as 6 yuan in a float.
        assertEquals(6f, params.amount, 0);
        ZhongTuiSdkFactory.payAnswer = true;
        pay(CallbackCode.CallBack_PaySuccess);
        // An order with only an amount and a server id ends in CallBack_PayExit even though
        // payAnswer is now true.
        PayModel noProduct = new PayModel();
        noProduct.amount = fen;
        noProduct.serverId = "9";
        clear();
        sdk.pay(noProduct);
        game.await(CallbackCode.CallBack_PayExit);

        sdk.onRestart();
        sdk.onStop();
        sdk.onRequestPermissionsResult(5, new String[]{"p"}, new int[]{0});
        sdk.onDestroy();
        // Only these lifecycle hooks add to calls after the clear before start, so the list holds
        // exactly four entries.
        assertEquals(Arrays.asList("onRestart", "onStop", "onRequestPermissionsResult:5", "onDestroy"), ZhongTuiSdkFactory.calls);
    }

    @Test
    public void youXiGou2() throws Exception {
        HuoUnionHelper.calls.clear();
        HuoUnionHelper.exitAnswer = false;
        HuoUnionPay.payAnswer = false;
        HuoUnionUser.memId = "huo_1";
        start(29);
        assertSame(game.activity.getApplication(), HuoUnionSDK.application);
        login("mem_id:huo_1");
        sdk.showFlat();
        assertTrue(HuoUnionUser.floatShown);

        // With payAnswer false, this channel sends no pay result at all, so pay(null) expects no
        // answer.
        Map<String, String> order = pay(null);
        // The role report carries event "1" and an int level parsed from "3".
        assertEquals("1", HuoUnionUser.lastRole.event);
        assertEquals(3, HuoUnionUser.lastRole.roleLevel);
        Order sent = HuoUnionPay.lastOrder;
        assertEquals(Arrays.asList(order.get("order_no"), "gems", "60 gems", "p1", "ext1"),
                Arrays.asList(sent.cpOrderId, sent.productName, sent.productDesc, sent.productId, sent.ext));
        assertEquals(6f, sent.productPrice, 0);

        clear();
        HuoUnionUser.memId = "huo_2";
        // Changing memId before reLogin makes the channel log in as huo_2. The game sees
        // CallBack_LoginExit first, then the new account.
        sdk.reLogin(game.activity);
        JuheLoginback account = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        assertEquals(CallbackCode.CallBack_LoginExit, (int) game.codes.get(0));
        assertEquals(game.server.accounts.get("mem_id:huo_2").get("uid"), account.getUid());

        clear();
        // With exitAnswer false, the default exit UI opens and the game gets no callback. Each
        // showExitView call adds one "showDefaultExitUI", hence two in the list below.
        sdk.showExitView(game.activity);
        game.settle();
        assertTrue(game.codes.isEmpty());
        HuoUnionHelper.exitAnswer = true;
        sdk.showExitView(game.activity);
        game.await(CallbackCode.CallBack_LoginExitGame);

        sdk.onRestart();
        sdk.onActivityResult(3, 0, null);
        sdk.onNewIntent(new Intent());
        sdk.onRequestPermissionsResult(4, new String[]{"p"}, new int[]{0});
        assertEquals(Arrays.asList("showDefaultExitUI", "showDefaultExitUI", "onRestart", "onActivityResult:3",
                "onNewIntent", "onRequestPermissionsResult:4"), HuoUnionHelper.calls);
    }
}
