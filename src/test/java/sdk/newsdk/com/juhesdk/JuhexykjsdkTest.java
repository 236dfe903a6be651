/*
 * Tests juhexykjsdk, the facade that turns Juhe models and listeners into PolyGameSdk calls, on
 * channel 1. setUp builds a PolyHarness, clears the facade's static context and singleton by
 * reflection, and calls PolyGameSdk.onCreateApplication before getInstance(activity). Consent is
 * stored under the preference key "agreement". The consent dialog, the XXY_SHOW_PRIVATE metadata
 * and an asset xxy_private.txt decide whether the dialog shows, and init waits for consent. login
 * stores "1" first so init goes straight to CallBack_Start; the tests then check how roles,
 * payments and lifecycle calls are mapped and reported.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.FileUtils;
import org.talvedor.sdk.base.util.PreferenceUtil;
import org.talvedor.sdk.poly.PolyGameSdk;
import org.talvedor.sdk.poly.PolyHarness;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import master.net.sdkv2.dataView.BaiQuSDKHelper;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The facade as a game calls it, on channel 1 (KuaiLeXingLian) and the distribution stand-in;
 * the manifest sets XXY_SHOW_PRIVATE to 1 and xxy_private.txt leaves the dialog on.
 */
@RunWith(RobolectricTestRunner.class)
public class JuhexykjsdkTest {

    private PolyHarness game;
    private juhexykjsdk sdk;
    private JuheXinyouListener listener;

    /** A game activity whose assets carry xxy_private.txt saying false. */
    public static class PrivateOffActivity extends Activity {
        /**
         * This stays null until the test sets it. getAssets returns it, so the activity sees only
         * the test's zip.
         */
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    @Before
    public void setUp() throws Exception {
        game = new PolyHarness(1);
        PolyHarness.setStatic(juhexykjsdk.class, "cxt", null);
        PolyHarness.setStatic(juhexykjsdk.class, "singleton", null);
        PolyGameSdk.getInstance().onCreateApplication(game.activity.getApplication());
        sdk = juhexykjsdk.getInstance(game.activity);
        // The listener forwards to the harness, so the facade's callbacks land in game.codes.
        listener = game::onSuccess;
        BaiQuSDKHelper.payAnswer = false;
        // These are statics; null and false let the tests tell whether the channel was started or
        // resumed in this test.
        BaiQuSDKHelper.appId = null;
        BaiQuSDKHelper.resumed = false;
    }

    @After
    public void tearDown() {
        // Puts the static channel account back to klxl_player, which the tests read as the server
        // key "uid:klxl_player".
        BaiQuSDKHelper.account = "klxl_player";
        game.close();
    }

    private static View view(Dialog dialog, String id) {
        // getViewId turns a resource name into the id, so views of the SDK's layouts can be found.
        return dialog.findViewById(juhexykjsdk.getViewId(id));
    }

    private String agreement() {
        return PreferenceUtil.getString(game.activity, "agreement");
    }

    private JuheLoginback login() throws Exception {
        // Storing consent before init keeps the consent dialog from holding init back.
        PreferenceUtil.putString(game.activity, "agreement", "1");
        sdk.init(new JuheIninModel(), listener);
        game.await(CallbackCode.CallBack_Start);
        sdk.login(listener);
        return (JuheLoginback) game.await(CallbackCode.CallBack_Login);
    }

    private JuheCreatRoleModel role(String sid) {
        JuheCreatRoleModel role = new JuheCreatRoleModel();
        role.setSid(sid);
        role.setSname("S" + sid);
        role.setRoleid("r1");
        role.setRolename("hero");
        // The int level 12 must be reported as "12", and the empty fighting value becomes "0" in
        // the mapped role.
        role.setLevel(12);
        role.setFighting("");
        return role;
    }

    @Test
    public void consentDialogSwitchesPanelsExitsBackAndAgrees() {
        sdk.privateauthorization(listener);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        assertEquals(View.VISIBLE, view(consent, "xxy_line_dialog").getVisibility());
        assertEquals(View.GONE, view(consent, "xxy_line_dialog2").getVisibility());

        // Cancel on the first panel switches to the second panel instead of closing the dialog.
        view(consent, "xxy_bottom_cancel").performClick();
        assertEquals(View.GONE, view(consent, "xxy_line_dialog").getVisibility());
        assertEquals(View.VISIBLE, view(consent, "xxy_line_dialog2").getVisibility());

        // Cancel on the second panel opens an exit CustomDialog. Cancelling that dialog returns to
        // the consent dialog with nothing stored and no callback.
        view(consent, "xxy_bottom_cancel2").performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof CustomDialog && exit.isShowing());
        view(exit, "xxy_dialog_exit_game_cancel").performClick();
        assertFalse(exit.isShowing());
        assertTrue(consent.isShowing());
        assertTrue(game.codes.isEmpty());
        assertNull(agreement());

        // Confirm on the second panel stores "1", reports success and dismisses the dialog.
        view(consent, "xxy_bottom_confirm2").performClick();
        assertEquals("1", agreement());
        assertEquals(CallbackCode.CallBack_PrivateauthorizationSuccess, (int) game.codes.get(0));
        assertFalse(consent.isShowing());
    }

    @Test
    public void noDialogWithConsentStoredPrivateOffOrFlagNotOne() throws Exception {
        // Passing false stores consent without a dialog and without a callback.
        sdk.privateauthorization(listener, false);
        assertEquals("1", agreement());
        assertTrue(game.codes.isEmpty());

        // With consent stored, this succeeds without a dialog.
        sdk.privateauthorization(listener);
        PreferenceUtil.putString(game.activity, "agreement", "");
        // With consent cleared, setting the flag to 0 also succeeds without a dialog; the flag is
        // set back to 1 for the asset case.
        PolyHarness.metaData().putInt("XXY_SHOW_PRIVATE", 0);
        sdk.privateauthorization(listener);
        PolyHarness.metaData().putInt("XXY_SHOW_PRIVATE", 1);

        File apk = File.createTempFile("private", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/xxy_private.txt"));
            zip.write("{\"isShowPrivate\":\"false\"}".getBytes("UTF-8"));
        }
        PrivateOffActivity off = Robolectric.buildActivity(PrivateOffActivity.class).setup().get();
        // An AssetManager built this way reads only the zip added next, whose
        // assets/xxy_private.txt sets isShowPrivate to false.
        off.assets = AssetManager.class.newInstance();
        off.assets.addAssetPath(apk.getPath());
        juhexykjsdk.getInstance(off).privateauthorization(listener);
        apk.delete();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Three successes were reported, one for each of the three ways around the dialog. The
        // last one is at index 2, so lastIndexOf + 1 is 3.
        assertEquals(3, game.codes.lastIndexOf(CallbackCode.CallBack_PrivateauthorizationSuccess) + 1);
        // None of these paths stores consent, so the cleared value stays "".
        assertEquals("", agreement());
    }

    @Test
    public void agreementLinksOfBothPanelsOpenTheBundledPages() throws Exception {
        String[] links = {"《APP隐私协议》", "《APP用户协议》", "《第三方信息共享清单》", "《应用权限使用规则》"};
        // titles[i] is the page title opened by links[i]; the first title differs from its link
        // text.
        String[] titles = {"APP隐私政策", "APP用户协议", "第三方信息共享清单", "应用权限使用规则"};
        sdk.privateauthorization(listener);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        Intent page = null;
        for (String panel : new String[]{"xxy_tv_mess", "xxy_tv_mess2"}) {
            TextView text = (TextView) view(consent, panel);
            Spanned spanned = (Spanned) text.getText();
            ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
            // Each panel's text holds exactly four clickable spans, in the order of links.
            assertEquals(4, spans.length);
            for (int i = 0; i < 4; i++) {
                assertEquals(links[i], spanned.subSequence(spanned.getSpanStart(spans[i]), spanned.getSpanEnd(spans[i])).toString());
                spans[i].onClick(text);
                page = shadowOf(game.activity).getNextStartedActivity();
                assertEquals(XXYWebActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(titles[i], page.getStringExtra("title"));
                assertFalse(page.getBooleanExtra("isCheckToken", true));
                String asset = page.getStringExtra("url").replace("file:///android_asset/", "");
                assertTrue(FileUtils.redAssetFile(game.activity, asset).contains("<title>" + titles[i] + "</title>"));
            }
        }
        // page is the last intent, for the fourth link. Starting XXYWebActivity with it must show
        // its title and load its asset URL.
        XXYWebActivity web = Robolectric.buildActivity(XXYWebActivity.class, page).setup().get();
        assertEquals("应用权限使用规则", ((TextView) web.findViewById(juhexykjsdk.getViewId("xxy_web_title"))).getText().toString());
        WebView webView = web.findViewById(juhexykjsdk.getViewId("xxy_web_view"));
        assertEquals("file:///android_asset/web/access_rules.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void initWaitsForConsentThenStartsTheChannel() throws Exception {
        JuheIninModel model = new JuheIninModel();
        model.setXy_pid("1001");
        model.setXy_gid("2001");
        sdk.init(model, listener);
        game.settle();
        // While the dialog is unanswered, init neither calls back nor starts the channel.
        assertTrue(game.codes.isEmpty());
        assertNull(BaiQuSDKHelper.appId);

        view(ShadowAlertDialog.getLatestAlertDialog(), "xxy_bottom_confirm").performClick();
        assertEquals("1", agreement());
        // Confirming the first panel is enough: consent is stored, and init goes on to report its
        // start text and set the channel appId.
        assertEquals("初始化成功", game.await(CallbackCode.CallBack_Start));
        assertEquals("1001", BaiQuSDKHelper.appId);
    }

    @Test
    public void loginAndCutLoginGiveTheDistributionAccount() throws Exception {
        JuheLoginback account = login();
        Map<String, String> stored = game.server.accounts.get("uid:klxl_player");
        assertEquals(stored.get("uid"), account.getUid());
        assertEquals(stored.get("token"), account.getToken());
        assertEquals(stored.get("uname"), account.getUname());

        // Both lists are cleared because await returns the first match, and the earlier
        // CallBack_Login would otherwise be found.
        game.codes.clear();
        game.messages.clear();
        sdk.cutLogin(listener);
        BaiQuSDKHelper.switchAccount("klxl_other");
        JuheLoginback other = (JuheLoginback) game.await(CallbackCode.CallBack_Login);
        assertEquals(game.server.accounts.get("uid:klxl_other").get("uid"), other.getUid());
        // The uname of the switched account is "xy_" followed by the channel account.
        assertEquals("xy_klxl_other", other.getUname());
    }

    @Test
    public void rolesAreMappedAndReported() throws Exception {
        login();
        sdk.creatRole(role("9"), listener);
        game.await(CallbackCode.CallBack_CreatRole);
        // mRoleModel is private, so it is read by reflection to see how the Juhe role was mapped
        // into a RoleModel.
        Field cached = juhexykjsdk.class.getDeclaredField("mRoleModel");
        cached.setAccessible(true);
        RoleModel mapped = (RoleModel) cached.get(sdk);
        assertEquals("", mapped.conversion);
        assertEquals("", mapped.profession);
        assertEquals("0", mapped.fighting);
        Map<String, String> created = game.server.roles.get(0);
        assertEquals("0", created.get("type"));
        assertEquals("9", created.get("server_id"));
        assertEquals("12", created.get("role_level"));
        // The role report carries the distribution uid from login, not the channel account.
        assertEquals(game.server.accounts.get("uid:klxl_player").get("uid"), created.get("uid"));

        sdk.upRole(role("7"), listener);
        game.await(CallbackCode.CallBack_Role);
        assertEquals("2", game.server.roles.get(1).get("type"));
        assertEquals("S7", game.server.roles.get(1).get("server_name"));
    }

    @Test
    public void payTurnsYuanIntoFenWithTheLastRoleAndStaysUnpaid() throws Exception {
        login();
        sdk.upRole(role("9"), listener);
        game.await(CallbackCode.CallBack_Role);
        JuhePayModel order = new JuhePayModel();
        // Money is in yuan as text. "12.5" is sent as 1250 fen, while the channel's int lastMoney
        // is 12. The server and name come from the last reported role, and setOther travels as
        // order_id.
        order.setMoney("12.5");
        order.setGoodname("gems");
        order.setOther("cp-1");
        sdk.Pay(order, listener);
        game.await(CallbackCode.CallBack_PayExit);
        Map<String, String> sent = game.server.orders.get(0);
        assertEquals("1250", sent.get("amount"));
        assertEquals("9", sent.get("server_id"));
        assertEquals("S9", sent.get("server_name"));
        assertEquals("cp-1", sent.get("order_id"));
        assertEquals(sent.get("order_no"), BaiQuSDKHelper.lastOrderId);
        assertEquals(12, BaiQuSDKHelper.lastMoney);

        order.setMoney("6");
        game.codes.clear();
        game.messages.clear();
        sdk.Pay(order, listener);
        game.await(CallbackCode.CallBack_PayExit);
        // "6" becomes 600 fen. With payAnswer false, no success arrives.
        assertEquals("600", game.server.orders.get(1).get("amount"));
        assertFalse(game.codes.contains(CallbackCode.CallBack_PaySuccess));
    }

    @Test
    public void otherCallsAndLifecycleReachTheSdkOnlyOnceAnActivityIsKnown() throws Exception {
        // Before login, these lifecycle calls are expected not to resume the channel.
        sdk.juheonResume();
        sdk.juheonStart();
        assertFalse(BaiQuSDKHelper.resumed);

        login();
        JuheXinyouListener other = game::onSuccess;
        // A new listener is passed with each call. After loginout, Pay must show the not-logged-in
        // toast, and loginoutGame must install the listener as the game listener.
        sdk.realname(other);
        sdk.loginout(other);
        game.await(CallbackCode.CallBack_LoginExit);
        JuhePayModel order = new JuhePayModel();
        order.setMoney("6");
        sdk.Pay(order, other);
        assertEquals("还未登录!", ShadowToast.getTextOfLatestToast());
        sdk.loginoutGame(other);
        assertSame(other, PolyGameSdk.getInstance().gamePolyListener);
        sdk.showFlat();
        assertTrue(BaiQuSDKHelper.resumed);
        sdk.hindFlat();
        assertFalse(BaiQuSDKHelper.resumed);
        sdk.juheonResume();
        assertTrue(BaiQuSDKHelper.resumed);
        sdk.juheonPause();
        assertFalse(BaiQuSDKHelper.resumed);
        sdk.juheonStart();
        sdk.juheonStop();
        sdk.juheonRestart();
        sdk.juheonNewIntent(new Intent());
        sdk.juheonActivityResult(1, 2, null);
        sdk.juheonDestroy();
    }
}
