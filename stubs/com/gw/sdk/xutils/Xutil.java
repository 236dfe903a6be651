/*
 * Stand-in for the gw channel SDK (NanJingHongChu), which is not available here: only the members
 * that SdkImplNanJingHongChu calls. The SDK's HTTP helper.
 */
package com.gw.sdk.xutils;

import android.app.Application;

public class Xutil {

    public static class Ext {

        public static void init(Application app) {
        }

        public static void setDebug(boolean isDebug) {
        }
    }
}
