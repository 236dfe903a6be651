/*
 * Keeps at most one non-cancelable progress dialog in a static field: starting a new one first
 * closes the old one. stopDialog can be called any number of times.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求中的加载框，同一时间只有一个
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void startDialog(Context context) {
        // Closes any earlier dialog so two never stack.
        stopDialog();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 没有加载框或其 Activity 已关闭时什么也不做
     */
    public static void stopDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已随 Activity 关闭
            }
            // Cleared whether dismiss succeeds or throws, so the next stop does nothing.
            dialog = null;
        }
    }
}
