/*
 * Robolectric tests that drive account screens end to end through XXYHarness. Each test puts
 * switches into harness.system, calls init and creates accounts on harness.server. It then presses
 * views found by their resource names and checks the server's maps, AppConfig and the callback
 * strings that harness.await waits for. Robolectric only records activities that are started, so
 * the test reads each started intent or screen name, builds that activity itself and hands result
 * codes back with receiveResult. Each test gets its own harness from setUp and stops it in
 * tearDown.
 */
package com.talvedor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.login.forget.account.XXYForgetAccountCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.talvedor.sdk.XXYHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XXYAccountTest {

    /**
     * Rebuilt in setUp for every test; the tests read its server maps directly for accounts,
     * sub-accounts and sent codes.
     */
    private XXYHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new XXYHarness();
        // These four secret-guard switches are on for every test here, set before any init; the
        // phone binding in the first test and the phone, question and email routes in the second
        // use these screens.
        harness.system.put("openSecretManager", true).put("openSecretPhone", true).put("openSecretEmail", true).put("openSecretQuestion", true);
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after failed tests too, so the harness is stopped whatever the
        // outcome.
        harness.stop();
    }

    /** Job 4: sub-account choice (create one, enter with it), security binding, then the real-name check. */
    @Test
    public void afterLoginSubAccountSecurityBindingAndRealName() throws Exception {
        // Added before init; with them the test expects login to lead to the sub-account picker,
        // and a pick to lead to the security-guard screen.
        harness.system.put("openToGame", true).put("regSettingSecret", 1);
        harness.init();
        // Kept for the expected login callback at the end, which names the main uid and account
        // rather than the sub-account.
        String uid = harness.server.addAccount("carol", "pw").get("uid");
        harness.login("carol", "pw");
        settle();
        assertEquals("XXYSmallToGameActivity", next());
        Activity choose = start(XXYSmallToGameActivity.class, null).get();
        settle();
        // The same view name is pressed twice: first on the picker to open the create dialog, then
        // on that dialog's confirm button, which shares the name.
        click(choose, "xxy_createSmall");
        ((TextView) dialog().findViewById(id("xxy_editSmall"))).setText("alt");
        click(dialog(), "xxy_createSmall");
        settle();
        ListView list = choose.findViewById(id("xxy_smallList"));
        // Two rows although carol has one sub-account on the server: row 1 is the new one, as the
        // end of the test shows by matching the entered mUid with the server's first entry.
        assertEquals(2, list.getAdapter().getCount());
        String mUid = harness.server.smalls.get(uid).get(0).get("mUid");
        list.performItemClick(null, 1, 1);
        settle();
        // The intent is kept because receiveResult below must be given the same intent the picker
        // started.
        Intent secret = nextIntent();
        assertEquals(XXYSecretGuardManagerActivity.class.getName(), secret.getComponent().getClassName());
        Activity guard = start(XXYSecretGuardManagerActivity.class, secret).get();
        type(guard, "xxy_secret_value", "13800000004");
        click(guard, "xxy_secret_send_code");
        settle();
        // The fake server stores each sent code under the phone number, so the test can type the
        // right one.
        type(guard, "xxy_secret_code", harness.server.codes.get("13800000004"));
        click(guard, "xxy_secret_bind");
        settle();
        assertEquals("13800000004", harness.server.accounts.get("carol").get("phone"));
        // Robolectric does not route a finished activity's result back to its caller, so the 1010
        // the guard set is handed to the picker by hand; with it the picker opens the real-name
        // check.
        assertEquals(1010, shadowOf(guard).getResultCode());
        shadowOf(choose).receiveResult(secret, 1010, null);
        assertEquals("XXYRealNameAuthDialog", next());
        Activity realName = start(XXYRealNameAuthDialog.class, null).get();
        type(realName, "xxy_realname_name", "张三");
        // A five-digit id number is refused: fcm stays "0" on the server and the login callback is
        // not awaited until the next attempt.
        type(realName, "xxy_realname_idcard", "12345");
        click(realName, "xxy_realname_submit");
        settle();
        assertEquals("0", harness.server.accounts.get("carol").get("fcm"));
        type(realName, "xxy_realname_idcard", "11010119900307123X");
        click(realName, "xxy_realname_submit");
        // Only after this callback arrives are the entered mUid and the server's fcm checked.
        harness.await("loginSuccess:" + uid + ",carol");
        assertEquals(mUid, AppConfig.getmUid());
        assertEquals("1", harness.server.accounts.get("carol").get("fcm"));

        // Dan's real name passed on the server after his login: the sub-account he enters with goes by
        // its own flag and needs no real-name screen; a later switch that the server refused is not applied.
        String dan = harness.server.addAccount("dan", "pw").get("uid");
        harness.login("dan", "pw");
        settle();
        assertEquals("XXYSmallToGameActivity", next());
        choose = start(XXYSmallToGameActivity.class, null).get();
        settle();
        // Two sub-accounts, so list rows 1 and 2 stand for the server's entries 0 and 1.
        for (String name : new String[]{"s1", "s2"}) {
            click(choose, "xxy_createSmall");
            ((TextView) dialog().findViewById(id("xxy_editSmall"))).setText(name);
            click(dialog(), "xxy_createSmall");
            settle();
        }
        // Set after login but before the pick, so the pick and guard result are what lead on to
        // the game with no real-name screen.
        harness.server.accounts.get("dan").put("fcm", "1");
        ((ListView) choose.findViewById(id("xxy_smallList"))).performItemClick(null, 1, 1);
        settle();
        shadowOf(choose).receiveResult(nextIntent(), 1010, null);
        assertNull(next());
        harness.await("loginSuccess:" + dan + ",dan");
        String s1 = harness.server.smalls.get(dan).get(0).get("mUid");
        assertEquals(s1, AppConfig.getmUid());
        choose = start(XXYSmallToGameActivity.class, null).get();
        settle();
        // Entry 1 (s2) is removed only on the server; the list built before still shows it at row
        // 2, so picking that row fails with the server's message.
        harness.server.smalls.get(dan).remove(1);
        list = choose.findViewById(id("xxy_smallList"));
        list.performItemClick(null, 2, 2);
        harness.await("smallToGameFail:小号不存在");
        // Row 0 followed by a guard result leaves the sub-account entered earlier in place.
        list.performItemClick(null, 0, 0);
        shadowOf(choose).receiveResult(nextIntent(), 1010, null);
        assertEquals(s1, AppConfig.getmUid());
    }

    /**
     * Must run right after a check step whose next started intent is the reset screen; both
     * password fields get the same value, and the server record is then checked to hold it.
     */
    private void resetPassword(String account, String password) throws Exception {
        Intent started = nextIntent();
        Activity reset = start(XXYForgetPasswordActivity.class, started).get();
        type(reset, "xxy_forget_password_success_setting_password", password);
        type(reset, "xxy_forget_password_success_setting_password_sure", password);
        click(reset, "xxy_forget_password_success_finish");
        settle();
        assertEquals(password, harness.server.accounts.get(account).get("password"));
    }

    /** Job 5: forgot password by phone and by security question (the new one logs in); forgot account by email. */
    @Test
    public void forgotPasswordAndForgotAccount() throws Exception {
        harness.init();
        Map<String, String> dave = harness.server.addAccount("dave", "old");
        dave.put("phone", "13800000005");
        dave.put("email", "dave@example.com");
        dave.put("questionId", "2");
        dave.put("answer", "blue");
        dave.put("fcm", "1");
        // The true extra starts the password route; the account route further down starts the same
        // screen with false.
        Activity mode = start(XXYForgetModeActivity.class, new Intent().putExtra("forgetPassword", true)).get();
        click(mode, "xxy_forget_secret_phone");
        Activity check = start(XXYForgetPasswordCheckSecretActivity.class, nextIntent()).get();
        // Only the account name is typed; the code goes to the phone stored on dave, so it is read
        // from codes under that number.
        type(check, "xxy_forget_password_email_account", "dave");
        click(check, "xxy_secret_check_send_code");
        settle();
        type(check, "xxy_secret_check_code", harness.server.codes.get("13800000005"));
        click(check, "xxy_secret_check_finish_auth");
        settle();
        resetPassword("dave", "new1");

        // The mode screen from the phone route is still open and is reused for the question route.
        click(mode, "xxy_forget_secret_question");
        Activity question = start(XXYForgetPasswordQuestionActivity.class, nextIntent()).get();
        type(question, "xxy_question_account", "dave");
        click(question, "xxy_question_get");
        settle();
        // questionId "2" stored on dave is expected to show this question once the account is
        // looked up.
        assertEquals("您小学的名字？", ((TextView) question.findViewById(id("xxy_question_text"))).getText().toString());
        type(question, "xxy_question_answer", "red");
        click(question, "xxy_question_submit");
        settle();
        // A wrong answer starts no screen, so the reset helper can only run after the right one.
        assertNull(next());
        type(question, "xxy_question_answer", "blue");
        click(question, "xxy_question_submit");
        settle();
        resetPassword("dave", "new2");
        // Logging in with the second new password shows the reset reached the server's login
        // check.
        harness.login("dave", "new2");
        harness.await("loginSuccess:" + dave.get("uid") + ",dave");

        mode = start(XXYForgetModeActivity.class, new Intent().putExtra("forgetPassword", false)).get();
        click(mode, "xxy_forget_secret_email");
        Activity find = start(XXYForgetAccountCheckSecretActivity.class, nextIntent()).get();
        type(find, "xxy_forget_account_value", "dave@example.com");
        click(find, "xxy_forget_account_send_code");
        settle();
        // Email codes are stored under the address, as phone codes are under the number.
        type(find, "xxy_forget_account_code", harness.server.codes.get("dave@example.com"));
        click(find, "xxy_forget_account_find");
        settle();
        assertEquals("您的账号：dave", ((TextView) find.findViewById(id("xxy_forget_account_result"))).getText().toString());
    }

    /** Job 6: deleteuser: dialog, phone verification, server deletion, deleted screen, cleared state, exit-login. */
    @Test
    public void deleteAccount() throws Exception {
        harness.init();
        harness.server.addAccount("erin", "pw").put("phone", "13800000006");
        harness.server.accounts.get("erin").put("fcm", "1");
        harness.login("erin", "pw");
        harness.await("loginSuccess:" + harness.server.accounts.get("erin").get("uid") + ",erin");
        // Pressing sure in the dialog this call shows starts the deletion flow.
        harness.sdk.deleteuser(harness.game, true);
        click(dialog(), "xxy_dialog_deleteuser_sure");
        // Other screens may start first, so intents are skipped up to the mode screen; running out
        // of intents also ends the loop.
        Intent started = nextIntent();
        while (started != null && !started.getComponent().getClassName().endsWith("XXYForgetModeActivity")) {
            started = nextIntent();
        }
        Activity mode = start(XXYForgetModeActivity.class, started).get();
        click(mode, "xxy_forget_secret_phone");
        Activity check = start(XXYForgetPasswordCheckSecretActivity.class, nextIntent()).get();
        // The account field arrives filled with the logged-in name, so only the code is typed.
        assertEquals("erin", ((TextView) check.findViewById(id("xxy_forget_password_email_account"))).getText().toString());
        click(check, "xxy_secret_check_send_code");
        settle();
        type(check, "xxy_secret_check_code", harness.server.codes.get("13800000006"));
        click(check, "xxy_secret_check_finish_auth");
        settle();
        // The verified code deletes the account on the server, and the deleted-user screen is
        // started next.
        assertFalse(harness.server.accounts.containsKey("erin"));
        assertEquals("XXYDeleteUserActivity", next());
        Activity deleted = start(XXYDeleteUserActivity.class, null).get();
        // Confirming there ends the session: the exit-login callback is recorded, the token is
        // cleared in memory and in preferences, and the screen finishes.
        click(deleted, "xxy_delete_user_sure");
        assertTrue(harness.calls.contains("exitLoginSuccess:"));
        assertNull(AppConfig.getToken());
        assertEquals("", PreferenceUtil.getString(harness.game, "xytoken"));
        assertTrue(deleted.isFinishing());
    }
}
