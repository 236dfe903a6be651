/*
 * Logs in and registers through the SDK's own screens against the XXYAccountServer that XXYHarness
 * sets up, with phone, register and try-play switched on for game 1001 before init. Robolectric
 * records activity starts without launching them. The tests therefore check next(), start the
 * screen themselves and feed its result back with receiveResult. Phone codes are read from the
 * server's codes map once waitFor sees them. Outcomes are read from the harness's recorded calls
 * and the server's account map.
 */
package com.talvedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.XXYLoginSettingPasswordActivity;
import com.talvedor.sdk.ui.login.XXYLoginTryActivity;
import com.talvedor.sdk.ui.login.XXYRegisterActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.OAuthSignIn;

import static com.talvedor.sdk.XXYHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYLoginTest {

    private XXYHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new XXYHarness();
        // Set on the game's system object before init() runs.
        harness.system.put("openPhone", true).put("openRegister", true).put("openTryPlay", true);
        harness.init();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private void waitFor(String code) throws InterruptedException {
        // Polls up to 400 times 5 ms, about 2 s, for the server to hold a code for this phone,
        // then settles. It does not fail on timeout, so the caller's codes.get would then return
        // null.
        for (int i = 0; i < 400 && !harness.server.codes.containsKey(code); i++) {
            idle();
            Thread.sleep(5);
        }
        settle();
    }

    /** Job 2: account login (wrong, right), the saved login signing in again, phone code with 303, the second third-party type and one-click; the float ball shows. */
    @Test
    public void loginByAccountCodeThirdPartyAndOneClick() throws Exception {
        String uid = harness.server.addAccount("alice", "pw1").get("uid");
        // Accounts given fcm "1" go straight to loginSuccess in this test; the phone account below
        // has no such entry, and its login ends at XXYRealNameAuthDialog.
        harness.server.accounts.get("alice").put("fcm", "1");
        harness.login("alice", "bad");
        // The failure path of the same listener: the server's message arrives as the argument.
        harness.await("loginFail:密码错误");
        harness.login("alice", "pw1");
        harness.await("loginSuccess:" + uid + ",alice");
        // A successful login starts XXYFloatService with isShow true.
        Intent ball = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XXYFloatService.class.getName(), ball.getComponent().getClassName());
        assertTrue(ball.getBooleanExtra("isShow", false));

        // Cleared so the await below can only match the sign-in made from the saved login; start()
        // keeps xytoken, unlike loginScreen().
        harness.calls.clear();
        Activity login = start(XXYLoginActivity.class, null).get();
        harness.await("loginSuccess:" + uid + ",alice");
        type(login, "xxy_login_phone", "13800000001");
        click(login, "xxy_login_send_code");
        waitFor("13800000001");
        // The code the server generated for this number.
        type(login, "xxy_login_code", harness.server.codes.get("13800000001"));
        click(login, "xxy_login_code_submit");
        settle();
        // A new phone number leads to the password-setting screen; it is started by hand, and its
        // result goes back to the login screen with request code 1008.
        assertEquals("XXYLoginSettingPasswordActivity", next());
        Activity setting = start(XXYLoginSettingPasswordActivity.class, null).get();
        type(setting, "xxy_login_setting_password", "pw2");
        click(setting, "xxy_login_setting_password_finish");
        shadowOf(login).receiveResult(new Intent(login, XXYLoginSettingPasswordActivity.class), 1008, shadowOf(setting).getResultIntent());
        settle();
        // The password set on that screen reaches the server account keyed by the phone number.
        assertEquals("pw2", harness.server.accounts.get("13800000001").get("password"));
        assertEquals("XXYRealNameAuthDialog", next());

        // The third-party account is keyed by "wechat_" plus OAuthSignIn.OPENID; its nickName is
        // the account name that loginSuccess carries.
        Map<String, String> wechat = harness.server.addAccount("wechat_" + OAuthSignIn.OPENID, "x");
        wechat.put("fcm", "1");
        login = harness.loginScreen();
        LinearLayout third = login.findViewById(id("xxy_login_third_layout"));
        // The third-party buttons appear later; waits up to 2000 rounds of 5 ms, about 10 s, for
        // two of them.
        for (int i = 0; i < 2000 && third.getChildCount() < 2; i++) {
            idle();
            Thread.sleep(5);
        }
        assertEquals(2, third.getChildCount());
        // The second button, hit with touch events through tap() rather than performClick().
        tap(third.getChildAt(1));
        harness.await("loginSuccess:" + wechat.get("uid") + "," + wechat.get("nickName"));

        // One-click login signs in as the account keyed by PhoneNumberAuthHelper.PHONE.
        harness.server.addAccount(PhoneNumberAuthHelper.PHONE, "x").put("fcm", "1");
        click(harness.loginScreen(), "xxy_login_one_click");
        harness.await("loginSuccess:" + harness.server.accounts.get(PhoneNumberAuthHelper.PHONE).get("uid") + "," + PhoneNumberAuthHelper.PHONE);
    }
    /** Job 3: register by account (agreement needed) and by phone (303, set password), and try-play. */
    @Test
    public void registerByAccountAndPhoneAndTryPlay() throws Exception {
        Activity reg = start(XXYRegisterActivity.class, null).get();
        // Switches to the account form.
        click(reg, "xxy_register_accout");
        type(reg, "xxy_register_account", "bob");
        type(reg, "xxy_register_password", "pw");
        type(reg, "xxy_register_password_again", "pw");
        click(reg, "xxy_register");
        // Registering without the agreement ticked shows this toast.
        assertEquals("请确认同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        // Ticks the agreement, so that the second submit registers.
        reg.findViewById(id("xxy_register_agreement")).performClick();
        click(reg, "xxy_register");
        settle();
        assertEquals("pw", harness.server.accounts.get("bob").get("password"));
        // Registration leaves no password in the preferences.
        assertEquals("", PreferenceUtil.getString(reg, "password"));
        assertEquals(View.VISIBLE, reg.findViewById(id("xxy_register_sucess")).getVisibility());
        click(reg, "xxy_register_login");
        // Going on to login finishes with result code 1003.
        assertEquals(1003, shadowOf(reg).getResultCode());

        reg = start(XXYRegisterActivity.class, null).get();
        click(reg, "xxy_register_phone");
        type(reg, "xxy_login_phone", "13800000003");
        click(reg, "xxy_countDown");
        waitFor("13800000003");
        type(reg, "xxy_editCode", harness.server.codes.get("13800000003"));
        reg.findViewById(id("xxy_register_agreement_phone")).performClick();
        click(reg, "xxy_goNext");
        settle();
        assertEquals("XXYLoginSettingPasswordActivity", next());
        // Sends the setting screen's result straight back with "password" set, without running
        // that screen.
        shadowOf(reg).receiveResult(new Intent(reg, XXYLoginSettingPasswordActivity.class), 1008, new Intent().putExtra("password", "pw3"));
        settle();
        assertEquals("pw3", harness.server.accounts.get("13800000003").get("password"));
        assertEquals("", PreferenceUtil.getString(reg, "password"));
        assertEquals(View.VISIBLE, reg.findViewById(id("xxy_register_sucess")).getVisibility());

        Activity tryPlay = start(XXYLoginTryActivity.class, null).get();
        settle();
        // After settle, the try-play screen shows an account and password that the server holds,
        // registered with regType quick.
        String account = ((android.widget.TextView) tryPlay.findViewById(id("xxy_login_try_account"))).getText().toString();
        String password = ((android.widget.TextView) tryPlay.findViewById(id("xxy_login_try_password"))).getText().toString();
        assertEquals(password, harness.server.accounts.get(account).get("password"));
        assertEquals("quick", harness.server.accounts.get(account).get("regType"));
        click(tryPlay, "xxy_login_try_toGame");
        assertEquals(1003, shadowOf(tryPlay).getResultCode());
        // Each try-play account gets a password of its own.
        tryPlay = start(XXYLoginTryActivity.class, null).get();
        settle();
        assertNotEquals(password, ((android.widget.TextView) tryPlay.findViewById(id("xxy_login_try_password"))).getText().toString());
    }
}
