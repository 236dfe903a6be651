/*
 * Same page as the side panel, but layout makes it a full-width bottom sheet of 70% height; a
 * 1920-pixel height gives 1344.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;

/**
 * 竖屏的用户中心页面：底部弹出
 */
public class WebViewPortraitDialog extends WebViewDialog {

    public WebViewPortraitDialog(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void layout(Window window, int width, int height) {
        window.setLayout(width, height * 7 / 10);
        window.setGravity(Gravity.BOTTOM);
    }
}
