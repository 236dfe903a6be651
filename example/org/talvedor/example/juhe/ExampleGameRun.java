/*
 * Drives ExampleGameActivity as a player would. It reads the URL from the first entry of the
 * config asset, starts a local DistributionServer there, and creates the activity through setup so
 * the consent dialog appears. It clicks that dialog's confirm view, taps the buttons in a fixed
 * order, and switches the channel account through BaiQuSDKHelper before logout and exit. Then it
 * runs pause, stop and destroy. The server is stopped in finally, even when a step throws.
 */
package org.talvedor.example.juhe;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.talvedor.sdk.base.util.FileUtils;

import master.net.sdkv2.dataView.BaiQuSDKHelper;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import standin.DistributionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example game under Robolectric with the distribution stand-in and the KuaiLeXingLian
 * stand-in (channel 1 of the manifest): the player agrees, then taps each of the game's buttons.
 * mvn -B -q test -Dtest=ExampleGameRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
public class ExampleGameRun {

    private ExampleGameActivity game;

    @Test
    public void run() throws Exception {
        String config = FileUtils.redAssetFile(org.robolectric.RuntimeEnvironment.getApplication(), "xxy_juhe_config.txt");
        DistributionServer server = DistributionServer.start(new JSONArray(config).getJSONObject(0).getString("url"));
        try {
            // setup runs create, start and resume, so the consent request has already shown its
            // dialog.
            ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            game = controller.get();
            AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("player taps 同意 in the consent dialog");
            // The confirm view is found by its resource name through the SDK, and its click is
            // what leads to init.
            consent.findViewById(juhexykjsdk.getViewId("xxy_bottom_confirm")).performClick();
            idle();
            for (String button : new String[]{"登录", "创建角色", "角色升级", "充值6元", "实名认证", "显示悬浮窗", "隐藏悬浮窗", "切换账号"}) {
                tap(button);
            }
            System.out.println("player switches to account klxl_friend in the channel's UI");
            // Stands for the player choosing another account in the channel's own UI after the
            // switch-account tap.
            BaiQuSDKHelper.switchAccount("klxl_friend");
            idle();
            tap("注销");
            tap("退出游戏");
            System.out.println("game goes to the background and closes");
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    private void tap(String text) throws InterruptedException {
        // The first child of the content frame is the LinearLayout from setContentView.
        ViewGroup buttons = (ViewGroup) game.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (text.equals(((Button) button).getText().toString())) {
                System.out.println("player taps " + text);
                button.performClick();
                idle();
                return;
            }
        }
        // An unknown label fails the run with that label as the message.
        throw new IllegalArgumentException(text);
    }

    /** Lets the requests to the stand-in finish and their results reach the game. */
    private static void idle() throws InterruptedException {
        // 200 rounds of draining the main looper with a 5 ms sleep each give at least one second
        // for background requests to post their results.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
