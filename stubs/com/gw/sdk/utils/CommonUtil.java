/*
 * Stand-in for the gw channel SDK (NanJingHongChu), which is not available here: only the members
 * that SdkImplNanJingHongChu calls. Makes the SDK's folder in the app's files.
 */
package com.gw.sdk.utils;

import android.content.Context;

import java.io.File;

public class CommonUtil {

    public static File folder;

    public static void initFolderPath(Context context) {
        folder = new File(context.getFilesDir(), "gw_sdk");
        folder.mkdirs();
    }
}
