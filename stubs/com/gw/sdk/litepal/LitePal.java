/*
 * Stand-in for the gw channel SDK (NanJingHongChu), which is not available here: only the members
 * that SdkImplNanJingHongChu calls. The SDK's database helper.
 */
package com.gw.sdk.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context app) {
    }
}
