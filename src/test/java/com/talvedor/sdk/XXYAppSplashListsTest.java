/*
 * Robolectric tests, without the harness, for the application's start-up work, the splash screen,
 * the chat list adapter and the download list adapter. Resources are looked up by name through
 * MResource, which setUp initialises before each test. The adapters are driven directly with
 * onCreateViewHolder and onBindViewHolder, and rows are checked by text, progress and the resource
 * each ImageView's drawable was created from. Images load from temporary PNG files made by png,
 * and awaitBitmap pumps the main looper until the loaded bitmap shows; entity fills DownloadEntity
 * fields by reflection.
 */
package com.talvedor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvedor.sdk.adapter.XXYChatAdapter;

import com.talvedor.sdk.adapter.XXYDownLoadManagerAdapter;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.ui.XXYSplashActivity;
import com.talvedor.sdk.utils.AppMonitor;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.widget.CircleImageView;
import com.talvedor.sdk.widget.FlikerProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * XXYApplication, the splash screen and the chat and download list adapters.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class XXYAppSplashListsTest {

    // The application Robolectric made for this test; the first test asserts it is an
    // XXYApplication.
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every name lookup in these tests goes through MResource, so it is initialised with this
        // test's application before any of them.
        MResource.init(app);
    }

    @Test
    public void applicationOpensTheDatabaseAndCancelsTheToastInTheBackground() throws Exception {
        assertTrue(app instanceof XXYApplication);
        // AppMonitor is a process singleton: Robolectric gives each test a new application, so
        // forget the one of an earlier test and let this application register again.
        for (String name : new String[]{"application", "started", "created"}) {
            Field field = AppMonitor.class.getDeclaredField(name);
            field.setAccessible(true);
            // application becomes null, while started and created go back to 0.
            field.set(AppMonitor.get(), name.equals("application") ? null : (Object) 0);
        }
        ((XXYApplication) app).init();
        // The database that init opened must be open and hold an empty download_task table.
        SQLiteDatabase db = XXYApplication.getDbHelper();
        assertTrue(db.isOpen());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "download_task"));
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // Shown while the game activity is in the foreground, so the toast starts out not
        // cancelled.
        ToastUtils.showToast(game.get(), "hello");
        Toast toast = ShadowToast.getLatestToast();
        assertFalse(shadowOf(toast).isCancelled());
        // Pausing and stopping the only activity built here sends the app to the background, which
        // cancels the toast.
        game.pause().stop();
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void splashOpensWhenAskedShowsTheFrontOrientationAndClosesOnSkipOrTimer() {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // showSplash(false) must start nothing; only true starts the splash activity.
        XXYApplication.getInstance(app).showSplash(false);
        assertNull(shadowOf(app).getNextStartedActivity());
        XXYApplication.getInstance(app).showSplash(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(XXYSplashActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build the splash, since Robolectric does not launch
        // started activities itself.
        ActivityController<XXYSplashActivity> splash = Robolectric.buildActivity(XXYSplashActivity.class, intent).setup();
        View root = splash.get().getWindow().getDecorView();
        // The default qualifiers are portrait, so the portrait image is expected.
        assertEquals(drawable("xxy_splash_portrait"), imageRes(view(root, "xxy_splash_imaview")));
        // Skip closes the splash at once, without waiting for any timer.
        view(root, "xxy_splash_skip").performClick();
        assertTrue(splash.get().isFinishing());
        // Both activities are torn down before the qualifiers change for the second half.
        splash.pause().stop().destroy();
        game.pause().stop().destroy();

        // "+land" adds landscape to the current qualifiers for activities built after this call.
        RuntimeEnvironment.setQualifiers("+land");
        Robolectric.buildActivity(Activity.class).setup();
        Activity landscape = Robolectric.buildActivity(XXYSplashActivity.class, intent).setup().get();
        root = landscape.getWindow().getDecorView();
        assertEquals(drawable("xxy_splash_landscape"), imageRes(view(root, "xxy_splash_imaview")));
        assertFalse(landscape.isFinishing());
        // Three seconds of main-looper time pass with no tap, and the splash finishes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(landscape.isFinishing());
    }

    @Test
    public void chatBindsReceivedAndSentMessagesIntoTheirLayouts() throws Exception {
        Gson gson = new Gson();
        // Gson's default fromJson accepts this lenient JSON with bare keys and single quotes; type
        // 0 is a received message with an avatar URL, type 1 a sent message without one.
        List<XXYChatMessageBean> messages = Arrays.asList(
                gson.fromJson("{type:0,sendName:'客服',message:'你好',sendImg:'" + png() + "'}", XXYChatMessageBean.class),
                gson.fromJson("{type:1,sendName:'玩家',message:'在吗'}", XXYChatMessageBean.class));
        RecyclerView.Adapter adapter = new XXYChatAdapter(app, messages);
        View[] rows = new View[2];
        for (int i = 0; i < 2; i++) {
            // The view type for each position selects the layout; a plain FrameLayout serves as
            // parent.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            // An empty payload list asks for a full bind.
            adapter.onBindViewHolder(holder, i, Collections.emptyList());
            rows[i] = holder.itemView;
            assertEquals(messages.get(i).getSendName(), this.<TextView>view(rows[i], "xxy_chat_nickName").getText().toString());
            assertEquals(messages.get(i).getMessage(), this.<TextView>view(rows[i], "xxy_chat_msg").getText().toString());
        }
        // Received messages have the avatar on the left, sent ones on the right.
        assertTrue(((ViewGroup) rows[0]).getChildAt(0) instanceof CircleImageView);
        assertFalse(((ViewGroup) rows[1]).getChildAt(0) instanceof CircleImageView);
        // With no sendImg, the sent row keeps the default header drawable.
        assertEquals(drawable("xxy_icon_float_default_header"), imageRes(view(rows[1], "xxy_chat_header")));
        // The received row's avatar loads from the PNG file URL.
        awaitBitmap(view(rows[0], "xxy_chat_header"));
    }

    @Test
    public void downloadRowsShowTheirStateAndCallBackWithTheRow() throws Exception {
        String icon = png();
        // A, B and C are downloading in states 4, 0 and 2, each with a status tap; D is complete
        // and shows open and delete instead.
        List<DownloadEntity> data = new ArrayList<>(Arrays.asList(
                entity("A", icon, 4, 350, 1000, false), entity("B", null, 0, 100, 1000, false),
                entity("C", null, 2, 0, 0, false), entity("D", null, 4, 1000, 1000, true)));
        final List<String> calls = new ArrayList<>();
        // The proxy records each listener call as its method name plus its first argument, which
        // is the row position, for example pauseTask0.
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{XXYDownLoadManagerAdapter.ManagerControlListener.class},
                (proxy, method, args) -> calls.add(method.getName() + args[0]));
        RecyclerView.Adapter adapter = new XXYDownLoadManagerAdapter(app, data,
                (XXYDownLoadManagerAdapter.ManagerControlListener) listener);
        // Indexed by row: state 4 shows the player image and calls pauseTask, state 0 shows
        // refresh and resumeTask, state 2 shows stop and startTask.
        String[] images = {"xxy_download_player", "xxy_download_refresh", "xxy_download_stop"};
        String[] taps = {"pauseTask0", "resumeTask1", "startTask2"};
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(holder, i, Collections.emptyList());
            rows[i] = holder.itemView;
            assertEquals(data.get(i).getFileName(), this.<TextView>view(rows[i], "xxy_app_name").getText().toString());
            // Rows that are not complete hide the open button.
            if (i < 3) {
                assertEquals(View.GONE, view(rows[i], "xxy_open").getVisibility());
                assertEquals(drawable(images[i]), imageRes(view(rows[i], "xxy_down_status")));
                view(rows[i], "xxy_down_status").performClick();
                assertEquals(taps[i], calls.get(calls.size() - 1));
            }
        }
        // 350 of 1000 gives 35; row C, with a size of 0, is expected to show 0.
        assertEquals(35, this.<FlikerProgressBar>view(rows[0], "xxy_progressBar").getProgress());
        assertEquals(0, this.<FlikerProgressBar>view(rows[2], "xxy_progressBar").getProgress());
        assertEquals(View.GONE, view(rows[3], "xxy_down_status").getVisibility());
        // The complete row hides the status image and shows full progress.
        assertEquals(100, this.<FlikerProgressBar>view(rows[3], "xxy_progressBar").getProgress());
        view(rows[3], "xxy_open").performClick();
        view(rows[3], "xxy_dele").performClick();
        // The three status taps filled calls 0 to 2, so open and delete land at entries 3 and 4.
        assertEquals(Arrays.asList("openApk3", "deleteTask3"), calls.subList(3, 5));
        awaitBitmap(view(rows[0], "xxy_appLog"));

        // A payload bind refreshes progress and state only: the name stays.
        data.set(0, entity("A2", icon, 0, 500, 1000, false));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0, Collections.emptyList());
        data.set(0, entity("A3", icon, 4, 800, 1000, false));
        adapter.onBindViewHolder(holder, 0, Collections.singletonList("progress"));
        assertEquals("A2", this.<TextView>view(holder.itemView, "xxy_app_name").getText().toString());
        // 800 of 1000 gives 80, and state 4 switches the image to player.
        assertEquals(80, this.<FlikerProgressBar>view(holder.itemView, "xxy_progressBar").getProgress());
        assertEquals(drawable("xxy_download_player"), imageRes(view(holder.itemView, "xxy_down_status")));
        view(holder.itemView, "xxy_down_status").performClick();
        // A tap after the payload bind still reports position 0.
        assertEquals("pauseTask0", calls.get(calls.size() - 1));
        // A task not started yet (size still 0) refreshes to no progress.
        adapter.onBindViewHolder(holder, 2, Collections.singletonList("progress"));
        // Row C, size 0, rebound into the same holder with a payload, shows no progress.
        assertEquals(0, this.<FlikerProgressBar>view(holder.itemView, "xxy_progressBar").getProgress());
    }

    // Pairs values with field names by index, so both arrays must stay in the same order.
    // Field.set unboxes the Integer, Long and Boolean values, so each must match or widen to its
    // field's type.
    private static DownloadEntity entity(String name, String img, int state, long progress, long size,
                                         boolean complete) throws Exception {
        DownloadEntity entity = new DownloadEntity();
        Object[] values = {name, img, state, progress, size, complete};
        String[] fields = {"fileName", "apkImg", "state", "currentProgress", "fileSize", "downloadComplete"};
        for (int i = 0; i < fields.length; i++) {
            Field field = DownloadEntity.class.getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.set(entity, values[i]);
        }
        return entity;
    }

    /** A small PNG file; its file: URL is the image address. */
    private static String png() throws Exception {
        // deleteOnExit removes the file when the JVM exits, so the loader can read it for the
        // whole test.
        File file = File.createTempFile("xxy", ".png");
        file.deleteOnExit();
        // A 4 by 4 RGB image, small but a real PNG that decodes to a bitmap.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /** Runs the main looper until the image loader has shown the loaded bitmap, at most 10 s. */
    private static void awaitBitmap(ImageView image) throws InterruptedException {
        // The deadline is ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            // Each round runs what is queued on the main looper, then sleeps 5 ms so other threads
            // can post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails with this message if the deadline passes before a bitmap shows.
        assertTrue("image not loaded", image.getDrawable() instanceof BitmapDrawable);
    }

    private static int drawable(String name) {
        // Turns a drawable's resource name into its id so it can be compared with imageRes.
        return MResource.getDrawableId(name);
    }

    private static int imageRes(View image) {
        // Uses the resource id that Robolectric's drawable shadow records when a drawable is
        // created from a resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private <T extends View> T view(View root, String id) {
        // The result is cast to whatever view type the caller expects, so a wrong type only fails
        // where the caller uses it.
        return root.findViewById(MResource.getViewId(id));
    }
}
