/*
 * Shows a loading dialog that cannot be cancelled, with a message. The dialog is held in a static
 * field, so a new one replaces the old and dismissLoading can close it from anywhere.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.talvedor.sdk.utils.MResource;

/**
 * 加载中提示：同一时间只有一个，showLoading 替换旧的
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void showLoading(Context context) {
        showLoading(context, "加载中...");
    }

    public static void showLoading(Context context, String msg) {
        dismissLoading();
        // Built on the given context, which must be one that can show a window, such as an
        // activity.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(MResource.getLayoutId("xxy_dialog_loading"));
        android.widget.TextView text = dialog.findViewById(MResource.getViewId("xxy_loading_msg"));
        text.setText(msg);
        // The back key cannot close it; only dismissLoading does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所属页面已关闭
                }
            }
            // The field is cleared even when the dialog was not showing, so the next call starts
            // fresh.
            dialog = null;
        }
    }
}
