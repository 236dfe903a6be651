/*
 * Shows a web page in a dialog whose size and position come from the overridable layout method.
 * Before loading, the cookies saved at login are synced to the page URL and JavaScript is turned
 * on. A navigation to any URL containing op=logout logs the user out, calls the change-password
 * listener and closes the dialog. showDialog builds, loads and shows the dialog in one call.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 悬浮球打开的用户中心页面（横屏：靠左的侧栏）；页面地址含 op=logout 时退出登录并关闭
 */
public class WebViewDialog extends Dialog {
    private String mUrl;

    public WebViewDialog(Activity activity, String url) {
        super(activity);
        mUrl = url;
    }

    public void showDialog(Activity activity) {
        // The no-title feature has to be requested before setContentView adds content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getIdByLayout(activity, "yyj_sdk_dialog_web_view"));
        WebView webView = (WebView) findViewById(ResourceUtils.getIdById(activity, "web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("op=logout")) {
                    SdkCenter.getInstance().logout();
                    SdkCenter.getInstance().getChangePasswordListener().onSuccess();
                    dismiss();
                    // Returning true keeps the WebView from loading the logout URL itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        Utils.synCookies(activity, mUrl, SPModel.getCookies(activity));
        webView.loadUrl(mUrl);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        layout(getWindow(), dm.widthPixels, dm.heightPixels);
        show();
    }

    protected void layout(Window window, int width, int height) {
        // Multiplying before dividing keeps integer precision: a 1920-pixel width gives 1920*6/10
        // = 1152 pixels, at full screen height.
        window.setLayout(width * 6 / 10, height);
        window.setGravity(Gravity.LEFT);
    }

    public void dismissDialog() {
        dismiss();
    }
}
