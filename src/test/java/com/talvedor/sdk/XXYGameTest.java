/*
 * Robolectric tests for in-game features, each driven through XXYHarness. They cover switching and
 * deleting account records, registering from the switch screen, managing sub-accounts, the float
 * ball's menu, both recharge routes with their result check, and the role, server, user-info,
 * upload, logout and exit-game calls. setUp turns on the sub-account and customer-service
 * switches, runs init, and creates frank and gina with fcm "1" on the fake server, so every test
 * can log them in. Results are read from the server's maps, AppConfig, toasts and the callback
 * strings harness.await waits for; the tests turn started intents into activities themselves.
 */
package com.talvedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.login.XXYRegisterActivity;
import com.talvedor.sdk.ui.mine.XXYSwitchAccountActivity;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

import static com.talvedor.sdk.XXYHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYGameTest {

    private XXYHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new XXYHarness();
        // Both switches are set before init.
        harness.system.put("openSmall", true).put("openCustomer", true);
        harness.init();
        for (String name : new String[]{"frank", "gina"}) {
            // fcm "1" is the value the real-name check leaves once passed, so these logins need no
            // real-name screen.
            harness.server.addAccount(name, "pw").put("fcm", "1");
        }
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /**
     * Server-assigned uid, used to build the expected callback texts.
     */
    private String uid(String account) {
        return harness.server.accounts.get(account).get("uid");
    }

    private ListView list(Activity a, String id) throws Exception {
        // Settles first so the adapter holds the server's data before the list is read.
        settle();
        return a.findViewById(id(id));
    }

    /** Job 7: switch account (records, switch, delete, register a new one), sub-accounts (the default one enters the game), customer service and switch account from the float ball. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the float menu lays out as a user sees it
    public void switchAccountSubAccountsAndCustomerService() throws Exception {
        // Two logins in a row leave two records on the switch screen.
        harness.login("frank", "pw");
        harness.await("loginSuccess:" + uid("frank") + ",frank");
        harness.login("gina", "pw");
        harness.await("loginSuccess:" + uid("gina") + ",gina");
        Activity sw = start(XXYSwitchAccountActivity.class, null).get();
        ListView records = list(sw, "xxy_switch_account_listView");
        assertEquals(2, records.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row to click; row 0 is frank, as
        // confirming the switch logs frank in.
        records.getAdapter().getView(0, null, records).performClick();
        settle();
        click(dialog(), "xxy_dialog_changeaccount_sure");
        harness.await("exitLoginSuccess:");
        harness.await("loginSuccess:" + uid("frank") + ",frank");
        assertEquals(uid("frank"), AppConfig.getUid());
        assertEquals("", AppConfig.getmUid()); // frank's default sub-account as the server gives it: none

        sw = start(XXYSwitchAccountActivity.class, null).get();
        records = list(sw, "xxy_switch_account_listView");
        // Deleting row 1 removes the record both from the list and on the server.
        records.getAdapter().getView(1, null, records).findViewById(id("xxy_switch_account_delete")).performClick();
        settle();
        assertEquals(1, records.getAdapter().getCount());
        assertEquals(1, harness.server.records.size());

        // The register screen is only checked by its class name; the test creates hank and logs in
        // directly instead of filling it.
        click(sw, "xxy_switch_account_create");
        Intent register = nextIntent();
        assertEquals(XXYRegisterActivity.class.getName(), register.getComponent().getClassName());
        harness.server.addAccount("hank", "pw").put("fcm", "1");
        harness.login("hank", "pw");
        harness.await("loginSuccess:" + uid("hank") + ",hank");
        // Calls are cleared so the next await needs a fresh callback, produced by handing the 1003
        // result to the switch screen.
        harness.calls.clear();
        shadowOf(sw).receiveResult(register, 1003, null);
        harness.await("loginSuccess:" + uid("hank") + ",hank");

        Activity small = start(XXYSmallManagerActivity.class, null).get();
        for (String name : new String[]{"a1", "a2"}) {
            click(small, "xxy_addSmall");
            ((TextView) dialog().findViewById(id("xxy_editSmall"))).setText(name);
            click(dialog(), "xxy_createSmall");
            settle();
        }
        ListView smalls = list(small, "xxy_smallList");
        assertEquals(2, smalls.getAdapter().getCount());
        // Row 0 (a1) is renamed through the same dialog used to create sub-accounts.
        smalls.getAdapter().getView(0, null, smalls).findViewById(id("xxy_smallEdit")).performClick();
        ((TextView) dialog().findViewById(id("xxy_editSmall"))).setText("renamed");
        click(dialog(), "xxy_createSmall");
        // Picking row 1 makes a2 the default; a2 is what remains once the renamed row 0 is
        // deleted.
        smalls.performItemClick(null, 1, 1);
        // The list is read again after settling, and row 0's delete button asks for confirmation
        // in a dialog.
        list(small, "xxy_smallList").getAdapter().getView(0, null, smalls).findViewById(id("xxy_small_del")).performClick();
        click(dialog(), "xxy_delete");
        settle();
        List<Map<String, String>> left = harness.server.smalls.get(uid("hank"));
        assertEquals(1, left.size());
        assertEquals("a2", left.get(0).get("mName"));
        assertEquals("true", left.get(0).get("isDefault"));
        assertEquals(1, smalls.getAdapter().getCount());
        harness.calls.clear();
        harness.login("hank", "pw");
        // Logging in again enters the game with the one remaining sub-account.
        harness.await("loginSuccess:" + uid("hank") + ",hank");
        assertEquals(left.get(0).get("mUid"), AppConfig.getmUid());

        XXYFloatService ball = Robolectric.buildService(XXYFloatService.class, new Intent().putExtra("isShow", true)).create().startCommand(0, 1).get();
        // The float service adds its views through the window manager; the test keeps the window
        // that holds the ball.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(ball.getSystemService(WindowManager.class))).getViews();
        View balls = null;
        for (View window : windows) {
            balls = window.findViewById(id("xxy_float_ball")) != null ? window : balls;
        }
        // Opening the ball's menu and choosing switch starts the switch-account screen.
        tap(balls.findViewById(id("xxy_float_ball")));
        tap(balls.findViewById(id("xxy_float_switch")));
        assertEquals("XXYSwitchAccountActivity", next());
        balls.findViewById(id("xxy_float_ball")).performClick();
        // Customer service chosen from the ball marks its intent with isFloat and stops the float
        // service.
        balls.findViewById(id("xxy_float_customer")).performClick();
        Intent service = nextIntent();
        assertTrue(service.getBooleanExtra("isFloat", false));
        assertEquals(XXYFloatService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Activity customer = start(XXYCustomerActivity.class, service).get();
        settle();
        assertEquals("400-000-0000", ((TextView) customer.findViewById(id("xxy_customer_tel"))).getText().toString());
        // Drains the started services already recorded, so the check after back sees the one that
        // back starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        click(customer, "xxy_customer_back");
        // Leaving the screen opened from the ball starts the float service again.
        assertEquals(XXYFloatService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Job 8: recharge type 0 opens the wallet screen; type 1 creates the order and opens its page; the result comes from the server. */
    @Test
    public void payByWalletAndByWebOrder() throws Exception {
        harness.login("frank", "pw");
        harness.await("loginSuccess:" + uid("frank") + ",frank");
        // Type 0 routes pay to the wallet screen; other screens may start first, so intents are
        // skipped up to it.
        AppConfig.setRechargeType(0);
        // The last argument is the game's order number, which the server order keeps as orderNo.
        harness.sdk.pay("3", "hero", "r1", "6", "G-1");
        Intent wallet = nextIntent();
        while (!wallet.getComponent().getClassName().equals(XXYRechargeGameActivity.class.getName())) {
            wallet = nextIntent();
        }
        Activity pay = start(XXYRechargeGameActivity.class, wallet).get();
        settle();
        click(pay, "xxy_recharge_pay");
        // Paying with no method chosen shows only this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) pay.findViewById(id("xxy_recharge_types"))).getChildAt(1).performClick();
        // Once the second method button is chosen, paying gives methodId "2" on the server order.
        click(pay, "xxy_recharge_pay");
        settle();
        Map<String, String> order = harness.server.orders.values().iterator().next();
        assertEquals("2", order.get("methodId"));
        assertEquals("G-1", order.get("orderNo"));
        Intent page = nextIntent();
        assertTrue(page.getBooleanExtra("isRecharge", false));
        // The page opened is a recharge page whose url ends with the server's orderCode.
        assertTrue(page.getStringExtra("url").endsWith(order.get("orderCode")));

        // Type 1 skips the wallet screen: pay creates the order at once, which brings the order
        // count to 2.
        AppConfig.setRechargeType(1);
        harness.sdk.pay("3", "hero", "r1", "12", "G-2");
        settle();
        assertEquals(2, harness.server.orders.size());
        String url = nextIntent().getStringExtra("url");
        // The code is everything after "order=", whose six characters are skipped.
        String code = url.substring(url.indexOf("order=") + 6);
        assertTrue(page(url).contains("订单 " + code + "，金额 12 元，未支付"));
        // getPayResult checks the url's order with the server: unpaid gives this toast, and after
        // markPaid the same call reports success.
        harness.sdk.getPayResult(url);
        settle();
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        harness.server.markPaid(code);
        assertTrue(page(url).contains("已支付"));
        harness.sdk.getPayResult(url);
        settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** Job 9: role, server change, user info, the five uploads, logout (dialog, server, cleared state, login again), exit-game cancel. */
    @Test
    public void roleServerUserInfoUploadsLogoutAndExitGame() throws Exception {
        harness.login("gina", "pw");
        harness.await("loginSuccess:" + uid("gina") + ",gina");
        // Only a few role fields are given and the rest are null; the last argument is the server
        // name.
        harness.sdk.updateRole("3", "r9", "hero", "10", null, null, null, null, null, null, null, null, null, "S3");
        harness.await("updateRoleSuccess:");
        assertEquals("hero", harness.server.roles.get(0).get("roleName"));
        harness.sdk.changeGameService("1001", "3", "S3");
        harness.await("changeGameServiceSuccess:1001,3");
        harness.server.accounts.get("gina").put("nickName", "Gina");
        // Called with the current token and uid, it refreshes AppConfig from the server, so the
        // nickname set there shows up.
        harness.sdk.getUserInfo(AppConfig.getToken(), AppConfig.getUid());
        settle();
        assertEquals("Gina", AppConfig.getNickName());
        harness.sdk.uploadDeviceInfo();
        harness.sdk.uploadNetInfo();
        harness.sdk.uploadUserBehavior("login");
        harness.sdk.uploadUserOnlineTime(30);
        settle();
        // The server is expected to hold five upload records at this point.
        assertEquals(5, harness.server.uploads.size());

        // Read before logout so the server can be checked to have dropped this token.
        String token = AppConfig.getToken();
        harness.sdk.logoutLogin(harness.game, true);
        click(dialog(), "xxy_dialog_logout_sure");
        harness.await("exitLoginSuccess:");
        assertFalse(harness.server.tokens.containsKey(token));
        assertEquals("", PreferenceUtil.getString(harness.game, "xytoken"));
        // Other screens may be started first, so names are read until the login screen or until
        // none are left.
        String next = next();
        while (next != null && !next.equals("XXYLoginActivity")) {
            next = next();
        }
        assertEquals("XXYLoginActivity", next);

        // Cancel in the exit dialog closes it and leaves the game activity running.
        harness.sdk.exitGame(harness.game);
        click(dialog(), "xxy_dialog_exit_game_cancel");
        assertFalse(dialog().isShowing());
        assertFalse(harness.game.isFinishing());
    }
}
