/*
 * Holds what the PolyGameSdk tests share and records the callbacks they get. The constructor
 * clears PolyGameSdk's static singleton and context by reflection, writes the channel id into the
 * application metadata, creates a started Activity, reads the url of the first entry in the
 * bundled config and starts a DistributionServer there. As the PolyListener, it appends each code
 * and message to two parallel lists. await and settle read those lists while idling the
 * Robolectric main looper, and close stops the server.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.util.FileUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.DistributionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the aggregate SDK share: a fresh PolyGameSdk on a game activity, the
 * distribution stand-in at the URL of xxy_juhe_config.txt, and a listener that records callbacks.
 */
public class PolyHarness implements PolyListener {

    public final List<Integer> codes = new ArrayList<>();
    public final List<Object> messages = new ArrayList<>();
    public final Activity activity;
    public final DistributionServer server;

    public PolyHarness(int channelId) throws Exception {
        // Both statics must be cleared, or a previous test's SDK and context would carry over into
        // getInstance.
        setStatic(PolyGameSdk.class, "mInstance", null);
        setStatic(PolyGameSdk.class, "cxt", null);
        metaData().putInt("XXY_CHANNEL_ID", channelId);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        String config = FileUtils.redAssetFile(activity, "xxy_juhe_config.txt");
        // Only the url of the first array entry is used, so the SDK's requests to that entry reach
        // this server.
        server = DistributionServer.start(new JSONArray(config).getJSONObject(0).getString("url"));
    }

    public static Bundle metaData() throws PackageManager.NameNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // This is the live metadata Bundle of the package, so a putInt here changes what the app
        // reads afterwards.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Override
    public void onSuccess(int code, Object msg) {
        // codes and messages always grow together, so index i in one matches index i in the other;
        // await relies on this.
        codes.add(code);
        messages.add(msg);
    }

    /** Runs the main looper until the code has arrived, at most 10 s. */
    public Object await(int code) throws InterruptedException {
        // The loop polls every 5 ms. indexOf finds the first occurrence, so a code left over from
        // an earlier step satisfies it at once; this is why tests clear both lists before
        // expecting a repeat.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int i = codes.indexOf(code);
            if (i >= 0) {
                return messages.get(i);
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no callback " + code + ", got " + codes);
    }

    /** Lets pending requests finish, for checks that nothing (more) arrives. */
    public void settle() throws InterruptedException {
        // This runs 40 rounds of idling plus a 5 ms sleep, about 200 ms, so that background
        // requests can post their results to the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    public void close() {
        server.stop();
    }
}
