/*
 * Drives a first initSdk with no stored consent through the consent dialog, checks that init then
 * reports the server's gid and sid, and checks that a second init fails once the server holds no
 * game system.
 */
package com.talvedor.sdk;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talvedor.sdk.XXYHarness.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XXYInitTest {

    private XXYHarness harness;

    @Before
    public void setUp() throws Exception {
        harness = new XXYHarness();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Job 1: consent dialog (links, second page), then init_sdk/init_system; a failing init_system reaches initSdkFail. */
    @Test
    public void initSdkAsksConsentThenReportsServerGidAndSid() throws Exception {
        // No "agreement" is stored yet, so initSdk shows the consent dialog.
        harness.sdk.initSdk("1001", "1001", harness.game);
        Dialog consent = dialog();
        TextView text = consent.findViewById(id("xxy_tv_mess"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        assertEquals("XXYWebActivity", next());
        // Cancel does not close the dialog; it switches to the second page, where confirm2
        // accepts.
        click(consent, "xxy_bottom_cancel");
        assertEquals(View.VISIBLE, consent.findViewById(id("xxy_line_dialog2")).getVisibility());
        click(consent, "xxy_bottom_confirm2");
        harness.await("initSdkSuccess:1001,7");
        assertEquals("1", PreferenceUtil.getString(harness.game, "agreement"));

        // With no systems on the server, init fails; consent is stored by now, so no dialog comes
        // first.
        harness.server.systems.clear();
        harness.sdk.initSdk("1001", "1001", harness.game);
        harness.await("initSdkFail:游戏未配置");
    }
}
