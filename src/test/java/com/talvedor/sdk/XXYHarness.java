/*
 * Builds the shared ground for the XXY SDK tests under Robolectric. The constructor wipes the
 * static state of the SDK classes and registers the harness as every game listener. It then sets
 * up a bare game activity, starts an XXYAccountServer at the URL read from the xxy_box.txt asset,
 * adds game 1001 and takes the XXYSdk instance. Each listener callback becomes a "name:arg,arg"
 * string in calls, and await polls the main looper until a given string shows up. The static
 * helpers start activities, read which activity the app asked for next, type into and click views
 * and dialogs, and drive the looper; stop() shuts the server.
 */
package com.talvedor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MResource;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.XXYAccountServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the XXY SDK tests share: fresh SDK state, the stand-in account server at the URL of
 * xxy_box.txt with game 1001, a game activity, and a listener that records the game callbacks.
 */
public class XXYHarness implements XXYManagerListener.InitSdkListener, XXYManagerListener.LoginListener,
        XXYManagerListener.ExitLoginListener, XXYManagerListener.UpdateRoleListener,
        XXYManagerListener.ChangeGameServiceListener, XXYManagerListener.SmallToGameListener {

    /**
     * One entry per listener callback, in arrival order, built by record(); tests may clear it so
     * that an await can only match a later repeat of the same call.
     */
    public final List<String> calls = new ArrayList<>();
    public final XXYAccountServer server;
    public final JSONObject system;
    public final Activity game;
    public final XXYSdk sdk;

    public XXYHarness() throws Exception {
        // Resets every static, non-final field of these four classes: int fields to 0, boolean
        // fields to false and any other type to null. String statics of XXYSdk are the one
        // exception and keep their values.
        for (Class<?> type : new Class<?>[]{XXYSdk.class, AppConfig.class, XXYManagerListener.class, BaseAppManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && (type != XXYSdk.class || !field.getType().equals(String.class))) {
                    // setAccessible lets private statics be written as well.
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    field.set(null, fieldType == int.class ? (Object) 0 : fieldType == boolean.class ? (Object) false : null);
                }
            }
        }
        // Placed after the reset loop; done before it, a value kept in an AppConfig int static
        // would be put back to 0.
        AppConfig.setRechargeType(-1);
        // Registered for all six callback kinds after the reset, so the loop cannot undo it, and
        // every outcome the SDK reports lands in calls.
        XXYManagerListener listeners = XXYManagerListener.getInstance();
        listeners.setInitSdkListener(this);
        listeners.setLoginListener(this);
        listeners.setExitLoginListener(this);
        listeners.setUpdateRoleListener(this);
        listeners.setChangeGameServiceListener(this);
        listeners.setSmallToGameListener(this);
        // setup() takes the activity through create, start and resume, so it can host dialogs and
        // start other activities.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The server is bound to the "url" entry of the JSON in the xxy_box.txt asset; tests then
        // read the server's accounts, codes and orders as the SDK changes them.
        String box = FileUtils.redAssetFile(game, "xxy_box.txt");
        server = XXYAccountServer.start(new JSONObject(box).getString("url"));
        // Game 1001 with sid 7, so init() awaits "initSdkSuccess:1001,7". The returned system
        // object is kept so that tests can switch options on before init.
        system = server.addGame("1001", 7);
        // Taken after the reset loop and listener setup, with the game activity as its context.
        sdk = XXYSdk.getInstance(game);
    }

    /** Game init as a game runs it, with the consent already given; ends with gid/sid set. */
    public void init() throws Exception {
        // Storing "1" under "agreement" marks consent as given, so initSdk skips the consent
        // dialog that XXYInitTest drives by hand.
        com.talvedor.sdk.utils.PreferenceUtil.putString(game, "agreement", "1");
        sdk.initSdk("1001", "1001", game);
        await("initSdkSuccess:1001,7");
    }

    /** Logs the account in through the login screen. */
    public void login(String account, String password) throws Exception {
        // Fills both fields and clicks submit but awaits nothing; callers await loginSuccess or
        // loginFail themselves.
        Activity login = loginScreen();
        type(login, "xxy_login_account", account);
        type(login, "xxy_login_password", password);
        click(login, "xxy_login_submit");
    }

    /** The login screen with the saved login cleared, so that its auto-login does not race the test's own. */
    public Activity loginScreen() {
        // An empty xytoken leaves the screen with no saved login to sign in with.
        com.talvedor.sdk.utils.PreferenceUtil.putString(game, "xytoken", "");
        return start(com.talvedor.sdk.ui.login.XXYLoginActivity.class, null).get();
    }

    public void stop() {
        server.stop();
    }

    public static int id(String name) {
        return MResource.getViewId(name);
    }

    public static <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        // A null intent becomes an empty one. setClass then targets the type within the test
        // application, and setup() creates, starts and resumes it.
        Intent started = intent != null ? intent : new Intent();
        started.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, started).setup();
    }

    /** The next activity the app started (its class name), or null. */
    public static String next() {
        // getNextStartedActivity removes the intent it returns, so each call looks at the
        // following start. The greedy pattern cuts everything up to the last dot:
        // "a.b.ui.XXYWebActivity" becomes "XXYWebActivity".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    public static Intent nextIntent() {
        // Reads the same queue as next(), so calling one consumes the entry the other would have
        // seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void click(Activity a, String view) {
        // idle() afterwards runs whatever the click posted to the main thread before the test
        // looks again.
        a.findViewById(id(view)).performClick();
        idle();
    }

    /**
     * Sets the text without running the looper; the click() that follows does that.
     */
    public static void type(Activity a, String view, String text) {
        ((TextView) a.findViewById(id(view))).setText(text);
    }

    /** Scrolls the view into sight and taps it where it is drawn (its centre, through its window), as a finger would. */
    public static void tap(View v) {
        // immediate=true scrolls at once, before the location is read below.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: a view at (20, 300) sized 100 by 40 is hit at (70, 320).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view so the touch is routed by position through the hierarchy; both
        // events share one time stamp.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The body of the page at the URL. */
    public static String page(String url) throws IOException {
        // The \A delimiter matches only at the start of input, so next() returns the whole stream;
        // an empty body makes it throw NoSuchElementException.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    public static Dialog dialog() {
        // The most recently shown dialog in Robolectric's record, such as the consent dialog after
        // initSdk.
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog d, String view) {
        View v = d.findViewById(id(view));
        v.performClick();
        idle();
    }

    public static void idle() {
        // Runs the tasks now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the call has been recorded, at most 10 s. */
    public void await(String call) throws InterruptedException {
        // Wall-clock deadline of 10 s: each round idles, checks, then sleeps 5 ms so that work on
        // other threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (calls.contains(call)) {
                return;
            }
            Thread.sleep(5);
        }
        // Reached only on timeout; the assertion fails with the awaited call shown beside the
        // whole recorded list.
        assertEquals(call, String.valueOf(calls));
    }

    /** Lets pending requests finish. */
    public static void settle() throws InterruptedException {
        // Unconditional wait of 60 rounds, about 300 ms of sleep plus the idles, for work that has
        // no callback to await.
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(5);
        }
    }

    private void record(String name, Object... args) {
        // Name, colon, then the arguments joined by commas: record("loginSuccess", "12", "alice")
        // gives "loginSuccess:12,alice". With no arguments, "exitLoginSuccess:" keeps its trailing
        // colon, and null arguments print as "null".
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            sb.append(i > 0 ? "," : "").append(args[i]);
        }
        calls.add(sb.toString());
    }

    @Override public void initSdkSuccess(String gid, String sid) { record("initSdkSuccess", gid, sid); }
    @Override public void initSdkFail(String msg) { record("initSdkFail", msg); }
    @Override public void loginSuccess(String uid, String account) { record("loginSuccess", uid, account); }
    @Override public void loginFail(String msg) { record("loginFail", msg); }
    @Override public void exitLoginSuccess() { record("exitLoginSuccess"); }
    @Override public void exitLoginFail(String msg) { record("exitLoginFail", msg); }
    @Override public void updateRoleSuccess() { record("updateRoleSuccess"); }
    @Override public void updateRoleFail(String msg) { record("updateRoleFail", msg); }
    /**
     * Recorded with a lower-case first letter, so awaits must use "changeGameServiceSuccess" and
     * "changeGameServiceFail".
     */
    @Override public void ChangeGameServiceSuccess(String gid, String sid) { record("changeGameServiceSuccess", gid, sid); }
    @Override public void ChangeGameServiceFail(String msg) { record("changeGameServiceFail", msg); }
    @Override public void smallToGameSuccess(String uid, String mUid) { record("smallToGameSuccess", uid, mUid); }
    @Override public void smallToGameFail(String msg) { record("smallToGameFail", msg); }
}
