/*
 * Keeps one Toast in a static field, so each new message cancels the one before it.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：同一时间只显示一条，新的提示替换旧的
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        cancelToast();
        // Uses the application context, so the static field holds no activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
