/*
 * Stand-in for the mchsdk channel SDK's screenshot helper (com.mchsdk.paysdk.utils), which is not
 * available here: only the members that SdkImplWanKe calls.
 */
package com.mchsdk.paysdk.utils;

import android.content.Intent;

public class ScreenshotUtils {

    private static final ScreenshotUtils instance = new ScreenshotUtils();

    public int lastRequestCode;

    public static ScreenshotUtils getInstance() {
        return instance;
    }

    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }
}
