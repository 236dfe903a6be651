/*
 * Drives the yyjia SDK's login, app-login, pay, web page, bind-phone and float-ball screens under
 * Robolectric, with a local ApiServer started once per class on an OS-chosen port and its url
 * written into Config.API_URL. Before each test setUp clears the SdkCenter and FloatBall statics,
 * resets SignInActivity, builds a fresh FragmentActivity as the game and inits SdkCenter with
 * listeners that append strings to events. Tests then assert on events, toasts, shared preferences
 * and the server's account, session, order and code maps. Server answers arrive on other threads,
 * so await idles the main looper between short sleeps until a condition holds, and PostingWebView
 * captures what a WebView would post so the test can replay it over HTTP.
 */
package com.cy.yyjia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldarex.messagesdk.MessageSdkHelper;
import com.cy.yyjia.sdk.activity.AppLoginActivity;
import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.activity.SdkPayActivity;
import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.bean.PayInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.dialog.BindPhoneDialog;
import com.cy.yyjia.sdk.dialog.LoginDialog;
import com.cy.yyjia.sdk.dialog.WebViewPortraitDialog;
import com.cy.yyjia.sdk.floatball.FloatBall;
import com.cy.yyjia.sdk.interfaces.ChangePasswordListener;
import com.cy.yyjia.sdk.interfaces.LoginListener;
import com.cy.yyjia.sdk.interfaces.PayListener;
import com.cy.yyjia.sdk.model.SPModel;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.talvedor.sdk.poly.PolyHarness;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.yyjia.ApiServer;
import standin.yyjia.MessageServer;
import standin.yyjia.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The yyjia SDK's activities and dialogs as a game starts them, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = YyjSdkTest.PostingWebView.class)
public class YyjSdkTest {

    /** Records what a WebView posts, as Robolectric's WebView loads nothing. */
    @Implements(android.webkit.WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Last URL and body passed to postUrl by any WebView; static so the test reads them
         * without the shadow instance, and each later post overwrites them, across tests too.
         */
        static String url;
        static byte[] data;

        /**
         * Replaces postUrl for each WebView in this class, as the class-level Config lists this
         * shadow; nothing is loaded, only recorded.
         */
        @Implementation
        protected void postUrl(String u, byte[] d) {
            url = u;
            data = d;
        }
    }

    /**
     * One server for the whole class: its accounts, sessions, orders and codes keep growing across
     * tests, which is why the pay test reads the last order rather than the first.
     */
    private static ApiServer api;
    /**
     * JUnit makes a new instance per test, so this list starts empty each time and checks such as
     * events.get(0) see only this test's callbacks.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Passed to init by reference and changed later in the bind-phone test, which relies on the
     * SDK reading bindPhone at login time, not at init.
     */
    private final ConfigInfo config = new ConfigInfo();
    private FragmentActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the OS for a free port; url() then reports the address actually bound.
        api = new ApiServer(0);
        // Set before any SdkCenter exists, so requests built afterwards go to this server.
        Config.API_URL = api.url();
    }

    @AfterClass
    public static void stopServer() {
        api.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the singletons by reflection makes getInstance build a new SdkCenter and a new
        // FloatBall bound to this test's game activity; otherwise the previous test's login state
        // would carry over.
        PolyHarness.setStatic(SdkCenter.class, "instance", null);
        PolyHarness.setStatic(FloatBall.class, "fView", null);
        // SignInActivity answers from these statics; the third-party login test changes both, so
        // they are restored here.
        SignInActivity.cancel = false;
        SignInActivity.uid = "standin_user_1";
        // Default bind-phone mode for each test; the bind-phone test switches it to force and tips
        // before its logins.
        config.setBindPhone("");
        // setup() runs create, start and resume, so the game activity is resumed before init.
        game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Listener listener = new Listener();
        // 7 is the value the float-ball test later finds appended to URL_FLOATBAR_WEBVIEW in the
        // user centre's url; one Listener serves as both login and pay listener.
        SdkCenter.getInstance().init(game, 7, config, listener, listener, new ChangePasswordListener() {
            @Override
            public void onSuccess() {
                events.add("passwordChanged");
            }
        });
    }

    /**
     * Both listener interfaces name their callback onSuccess; Java tells them apart by arity, two
     * strings for login, none for pay.
     */
    private class Listener implements LoginListener, PayListener {
        public void onSuccess(String uid, String userName) {
            events.add("login:" + uid + ":" + userName);
        }

        public void onError(String msg) {
            events.add("loginError:" + msg);
        }

        public void onSuccess() {
            events.add("paid");
        }

        public void onFail(String msg) {
            // The failure message is dropped; only the event name is recorded.
            events.add("payFail");
        }

        public void onCancel() {
            events.add("payCancel");
        }
    }

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 10 ms each round, about 10 s at
     * most; the final assertTrue turns a timeout into a test failure. The sleep gives server
     * threads time to answer and post back.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    private void awaitEvent(final String event) throws Exception {
        await(() -> events.contains(event));
    }

    /**
     * Looks an id up by name in the view's own package, so layouts are addressed as strings; the
     * cast is unchecked, so a wrong target type only fails at the caller's assignment.
     */
    private static <T extends View> T find(View root, String id) {
        return (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /**
     * web_view holds the SDK's WebView wrapper; getView exposes the platform WebView underneath,
     * which is the one Robolectric shadows.
     */
    private static android.webkit.WebView webView(View root) {
        return (android.webkit.WebView) YyjSdkTest.<com.tencent.smtt.sdk.WebView>find(root, "web_view").getView();
    }

    /**
     * Idling after the click runs work the click posted, so the next assertion sees its effect.
     */
    private static void click(View root, String id) {
        find(root, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The box app hands its signed-in user to AppLoginActivity; returns the uid. */
    private String boxLogin(String name, String phone) {
        // The account has an empty password; the session key t- plus the name maps to its uid, so
        // the cookie below authenticates as that account.
        String uid = api.addAccount(name, "");
        api.sessions.put("t-" + name, uid);
        // The cookie extra is a JSON array of name/value pairs; for bob the SDK stores it as
        // AUTH=t-bob;&yyj_uid=<uid>;&, as the app-login test checks.
        Intent intent = new Intent(game, AppLoginActivity.class).putExtra("userName", name).putExtra("userId", uid)
                .putExtra("phone", phone).putExtra("idCard", "").putExtra("realName", "").putExtra("age", "20")
                .putExtra("cookie", "[{\"name\":\"" + ApiServer.AUTH + "\",\"value\":\"t-" + name + "\"},{\"name\":\"yyj_uid\",\"value\":\"" + uid + "\"}]");
        // AppLoginActivity finishes in its own onCreate, so create() alone is enough before
        // checking isFinishing.
        assertTrue(Robolectric.buildActivity(AppLoginActivity.class, intent).create().get().isFinishing());
        // Runs the posted login callback, toast and float-ball work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return uid;
    }

    private FloatBall ball() {
        return FloatBall.getInstance(game);
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        // setup() shows the LoginDialog fragment under the tag loginDialog, which the tests fetch.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginDialog dialog = (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("loginDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Created after the dialog opens: the server is asked only when the login button is
        // clicked.
        String uid = api.addAccount("alice", "pw1");
        View view = dialog.getView();
        ((EditText) find(view, "et_account")).setText("alice");
        ((EditText) find(view, "et_password")).setText("nope");
        click(view, "btn_login");
        // A wrong password reaches both the listener, as loginError with the server's message, and
        // a toast; the activity stays open for another try.
        awaitEvent("loginError:密码错误");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) find(view, "et_password")).setText("pw1");
        click(view, "btn_login");
        awaitEvent("login:" + uid + ":alice");
        assertTrue(activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login stores the session cookie, which begins with the AUTH name.
        assertTrue(SPModel.getCookies(game).startsWith(ApiServer.AUTH + "="));
        assertEquals(View.VISIBLE, ball().getVisibility());
    }

    /**
     * Plays the third-party round trip by hand: takes the activity started for result with request
     * code 1000, builds SignInActivity from its intent so it sets its result in onCreate, and
     * feeds that result back through onActivityResult.
     */
    private void signIn(LoginActivity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, started.intent).create().get();
        shadowOf(activity).callOnActivityResult(started.requestCode, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thirdPartyLoginShowsTheDialogAgainWhenCancelledAndLogsInWhenSignedIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginDialog dialog = (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("loginDialog");
        // With cancel set, the sign-in answer brings the hidden dialog back instead of logging in.
        SignInActivity.cancel = true;
        click(dialog.getView(), "btn_third_login");
        assertTrue(dialog.isHidden());
        signIn(activity);
        assertFalse(dialog.isHidden());
        assertEquals(View.VISIBLE, dialog.getDialog().getWindow().getDecorView().getVisibility());

        SignInActivity.cancel = false;
        click(dialog.getView(), "btn_third_login");
        signIn(activity);
        // The account name is wx_ plus the sign-in uid, and the server stores open_ plus the same
        // uid as its openId.
        String userName = "wx_" + SignInActivity.uid;
        // The login goes through the server on another thread, so wait for its first callback.
        await(() -> !events.isEmpty());
        String uid = api.accounts.get(userName).get("uid");
        assertEquals("login:" + uid + ":" + userName, events.get(0));
        assertEquals("open_" + SignInActivity.uid, api.accounts.get(userName).get("openId"));
        assertEquals(uid, SPModel.getUid(game));
        // Each stored cookie pair ends with ;&, so the uid pair is matched with that ending.
        assertTrue(SPModel.getCookies(game).contains("yyj_uid=" + uid + ";&"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ball().getVisibility());
        assertTrue(activity.isFinishing());

        // a sign-in that answers without a uid closes the login screen, with no account
        SignInActivity.uid = null;
        // With no uid the sign-in only closes the screen: events still holds the one earlier
        // login, with neither a new login nor an error.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.getSupportFragmentManager().findFragmentByTag("loginDialog").getView(), "btn_third_login");
        signIn(again);
        assertTrue(again.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void appLoginStoresTheBoxUserAndShowsTheBall() {
        String uid = boxLogin("bob", "13800000000");
        // Cookie pairs are stored in intent order as name=value;&, with nothing between them.
        assertEquals(ApiServer.AUTH + "=t-bob;&yyj_uid=" + uid + ";&", SPModel.getCookies(game));
        assertEquals("bob", SPModel.getUserName(game));
        // A non-empty phone marks the user as bound, so no bind dialog follows.
        assertTrue(SPModel.getBindingPhone(game, "bob"));
        // The default true makes this check that authentication_bob was written as false.
        assertFalse(game.getSharedPreferences("yyj_sdk", 0).getBoolean("authentication_bob", true));
        assertTrue(events.contains("login:" + uid + ":bob"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ball().getVisibility());
        // phone already bound: no bind dialog
        assertNull(game.getSupportFragmentManager().findFragmentByTag("bindPhoneDialog"));
    }

    /**
     * Sends a POST with the given cookie header and reads the reply byte by byte to end of stream,
     * decoded as UTF-8; an error status makes getInputStream throw and fails the test.
     */
    private static String post(String url, byte[] data, String cookie) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Cookie", cookie);
        conn.getOutputStream().write(data);
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void payPagePostsTheOrderAndHandsPayLinksToInstalledApps() throws Exception {
        // A local message server receives the reports made while pay links are handled; it is
        // stopped in finally even if an assertion fails.
        final MessageServer messages = new MessageServer();
        MessageSdkHelper.SERVER_URL = messages.url();
        try {
            String uid = boxLogin("carol", "13800000001");
            Intent intent = new Intent(game, SdkPayActivity.class)
                    .putExtra("PAY_INFO", new PayInfo("s1", "hero", "g1", "Gems", "6.00", "cp-1", "x"));
            SdkPayActivity pay = Robolectric.buildActivity(SdkPayActivity.class, intent).setup().get();
            // The pay page posts its order instead of loading a URL, so the shadow holds the
            // target and body.
            assertEquals(HttpConstants.URL_PAY, PostingWebView.url);
            // Replays that post with the cookies the SDK set for URL_PAY; the server records the
            // order and answers with the pay page.
            String page = post(PostingWebView.url, PostingWebView.data, CookieManager.getInstance().getCookie(HttpConstants.URL_PAY));
            Map<String, String> order = api.orders.get(api.orders.size() - 1);
            assertEquals(uid, order.get("accountId"));
            assertEquals("cp-1", order.get("cpOrderId"));
            assertEquals("unpaid", order.get("status"));

            // The page's first two href links are taken in order as the wechat and alipay links;
            // with fewer, group throws.
            Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            links.find();
            String wechat = links.group(1);
            links.find();
            String alipay = links.group(1);
            PackageInfo info = new PackageInfo();
            info.packageName = "com.tencent.mm";
            // With this package installed, the client hands the first link to an activity and
            // returns true, while the second stays in the WebView and starts nothing.
            shadowOf(game.getPackageManager()).installPackage(info);
            android.webkit.WebView web = webView(pay.getWindow().getDecorView());
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, wechat));
            assertEquals(wechat, shadowOf(pay).getNextStartedActivity().getDataString());
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay));
            assertNull(shadowOf(pay).getNextStartedActivity());
            // An ordinary page URL on the API server also stays in the WebView.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, api.url() + "done"));
            // The three checked URLs yield three reports sent in the background; the first carries
            // the first link's url with flag false, the second has flag true.
            await(() -> messages.reports.size() == 3);
            assertEquals(wechat, messages.reports.get(0).getString("url"));
            assertFalse(messages.reports.get(0).getBoolean("flag"));
            assertTrue(messages.reports.get(1).getBoolean("flag"));

            // Back on the pay page counts as a cancel and closes it.
            pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(events.contains("payCancel"));
            assertTrue(pay.isFinishing());
        } finally {
            messages.stop();
        }
    }

    @Test
    public void webPageCarriesTheChannelGoesBackAndLogsOutOnOpLogout() throws Exception {
        String uid = boxLogin("dave", "13800000002");
        String url = api.url() + "api.php?ac=password";
        Intent intent = new Intent(game, WebViewActivity.class).putExtra("title", "密码").putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        android.webkit.WebView web = webView(root);
        // The channel is appended as a further query parameter: api.php?ac=password is loaded as
        // api.php?ac=password&channelUid=0.
        assertEquals(url + "&channelUid=0", shadowOf(web).getLastLoadedUrl());
        assertEquals("密码", ((TextView) find(root, "tv_title")).getText().toString());
        // With history to go back to, the back icon steps the WebView back once and keeps the page
        // open.
        shadowOf(web).setCanGoBack(true);
        click(root, "iv_back");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // A URL carrying op=logout logs the user out: the password-changed listener fires,
        // login_status is stored false, the ball leaves the window and the page closes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&op=logout");
        awaitEvent("passwordChanged");
        assertFalse(game.getSharedPreferences("yyj_sdk", 0).getBoolean("login_status", true));
        assertFalse(ball().isAttachedToWindow());
        assertTrue(page.isFinishing());
        // after logout a pay page has neither the old session nor the old uid: no order
        Robolectric.buildActivity(SdkPayActivity.class, new Intent(game, SdkPayActivity.class)
                .putExtra("PAY_INFO", new PayInfo("s1", "hero", "g1", "Gems", "6.00", "cp-2", "x"))).setup();
        // CookieManager may answer null when no cookie is set, so String.valueOf turns it into
        // text before the check.
        String cookie = CookieManager.getInstance().getCookie(HttpConstants.URL_PAY);
        assertFalse(String.valueOf(cookie).contains(ApiServer.AUTH));
        // Neither the cookie nor the posted body carries the old account, so the server answers
        // with its login prompt.
        assertFalse(new String(PostingWebView.data).contains("accountId=" + uid + "&"));
        assertTrue(post(PostingWebView.url, PostingWebView.data, cookie).contains("请先登录"));

        // A second page from the same intent closes through the back-to-game label.
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        click(other.getWindow().getDecorView(), "tv_back_game");
        assertTrue(other.isFinishing());
    }

    @Test
    public void bindPhoneDialogChecksItsFieldsAndBindsWithTheRightCode() throws Exception {
        // Set before the box login, which reads the mode; an empty phone then opens the bind
        // dialog.
        config.setBindPhone("force");
        final String uid = boxLogin("erin", "");
        final BindPhoneDialog dialog = (BindPhoneDialog) game.getSupportFragmentManager().findFragmentByTag("bindPhoneDialog");
        View view = dialog.getView();
        // In force mode the dismiss icon is invisible; the tips mode below makes it visible.
        assertEquals(View.INVISIBLE, find(view, "iv_dismiss").getVisibility());
        // the window takes the layout's width: each field and button holds its hint or label
        for (String id : new String[]{"et_tel", "et_identifying_code", "btn_send_code", "btn_verification_complete"}) {
            TextView field = find(view, id);
            String text = field.getText().length() > 0 ? field.getText().toString() : field.getHint().toString();
            assertTrue(id, field.getWidth() >= field.getTotalPaddingLeft() + field.getPaint().measureText(text) + field.getTotalPaddingRight());
        }
        // Sending with an empty phone field only shows the prompt toast.
        click(view, "btn_send_code");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        final String phone = "13900000009";
        ((EditText) find(view, "et_tel")).setText(phone);
        click(view, "btn_send_code");
        Button send = find(view, "btn_send_code");
        // Once a code is requested the button is disabled and its label ends in s, while the
        // server's toast arrives later.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s"));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        click(view, "btn_verification_complete");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) find(view, "et_identifying_code")).setText("x" + api.codes.get(phone));
        click(view, "btn_verification_complete");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find(view, "et_identifying_code")).setText(api.codes.get(phone));
        click(view, "btn_verification_complete");
        // A correct code removes the dialog and stores the phone on the server as telphone and
        // locally as bound.
        await(() -> !dialog.isAdded());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, api.byUid(uid).get("telphone"));
        assertTrue(SPModel.getBindingPhone(game, "erin"));

        // Tips mode, for another user without a phone, shows the dismiss icon.
        config.setBindPhone("tips");
        boxLogin("frank", "");
        View tips = game.getSupportFragmentManager().findFragmentByTag("bindPhoneDialog").getView();
        assertEquals(View.VISIBLE, find(tips, "iv_dismiss").getVisibility());
    }

    /** A touch at screen point x, y through the ball's view; the finger stays over the ball, as its window follows a drag. */
    private void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        event.setLocation(view.getWidth() / 2f, view.getHeight() / 2f);
        view.dispatchTouchEvent(event);
    }

    @Test
    public void floatBallOpensTheUserCentreMovesHidesAtTheEdgeAndGoesOnLogout() throws Exception {
        boxLogin("gina", "13800000003");
        FloatBall ball = ball();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(ball.isAttachedToWindow());
        FrameLayout flFloat = find(ball, "fl_float_view");
        flFloat.performClick();
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof WebViewPortraitDialog);
        String centreUrl = shadowOf(webView(centre.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(HttpConstants.URL_FLOATBAR_WEBVIEW + 7, centreUrl);
        assertTrue(post(centreUrl, new byte[0], CookieManager.getInstance().getCookie(centreUrl)).contains("gina"));
        centre.dismiss();

        // A drag from 10,300 to 100,400: the window's y follows the finger less half the image
        // height, e.g. 400 - 60/2 = 370 for a 60-pixel image.
        touch(flFloat, MotionEvent.ACTION_DOWN, 10, 300);
        touch(flFloat, MotionEvent.ACTION_MOVE, 100, 400);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        View image = find(ball, "iv_floatball_view");
        assertEquals(400 - image.getMeasuredHeight() / 2, params.y);
        // Release snaps the window to the left edge, x = 0.
        touch(flFloat, MotionEvent.ACTION_UP, 100, 400);
        assertEquals(0, params.x);
        // Idling a second lets any tap handling run, so a dialog opened by mistake would show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a drag is no tap: no dialog opens
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the hide timer tucks half the ball behind the left edge 3 s after release
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-image.getWidth() / 2, ((FrameLayout.LayoutParams) image.getLayoutParams()).leftMargin);
        // A zero width would make the margin check pass trivially, so it is ruled out.
        assertTrue(image.getWidth() > 0);

        // landscape: a tap opens the side dialog, which the ball's dismissDialog closes; its logout
        // link logs out and closes it
        RuntimeEnvironment.setQualifiers("+land");
        // Down and up at the same point make a tap rather than a drag.
        touch(flFloat, MotionEvent.ACTION_DOWN, 10, 300);
        touch(flFloat, MotionEvent.ACTION_UP, 10, 300);
        shadowOf(Looper.getMainLooper()).idle();
        centre = ShadowDialog.getLatestDialog();
        assertFalse(centre instanceof WebViewPortraitDialog);
        ball.dismissDialog();
        assertFalse(centre.isShowing());
        touch(flFloat, MotionEvent.ACTION_DOWN, 10, 300);
        touch(flFloat, MotionEvent.ACTION_UP, 10, 300);
        shadowOf(Looper.getMainLooper()).idle();
        centre = ShadowDialog.getLatestDialog();
        assertTrue(centre.isShowing());
        android.webkit.WebView web = webView(centre.getWindow().getDecorView());
        // The logout link inside the side dialog has the same effects as on the web page, and the
        // dialog closes too.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, api.url() + "api.php?ac=password&op=logout");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("passwordChanged"));
        assertFalse(centre.isShowing());
        assertFalse(ball.isAttachedToWindow());
        assertFalse(game.getSharedPreferences("yyj_sdk", 0).getBoolean("login_status", true));
    }
}
