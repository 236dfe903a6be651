/*
 * Shows a titled page in a WebView with JavaScript enabled, taking title, url and isRecharge from
 * the launching intent. initView attaches a WebViewClient that reads isRecharge on every
 * navigation, so the flag set in initData applies to all later links. The back key steps back
 * through page history before leaving, while the on-screen back button closes the page at once.
 */
package com.talvedor.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.utils.MResource;

/**
 * 网页页面：标题取 extra "title"，加载 extra "url"（协议页为 file:///android_asset/web/*.html）。
 * With "isRecharge", links of payment apps (not http/https) are handed to the app that opens them.
 */
public class XXYWebActivity extends BaseActivity {

    private WebView xxy_web_view;
    private TextView xxy_web_title;
    private boolean isRecharge;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_web");
    }

    @Override
    protected void initView() {
        xxy_web_title = findViewById(MResource.getViewId("xxy_web_title"));
        xxy_web_view = findViewById(MResource.getViewId("xxy_web_view"));
        findViewById(MResource.getViewId("xxy_web_back")).setOnClickListener(this);
        xxy_web_view.getSettings().setJavaScriptEnabled(true);
        xxy_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // While recharging, any URL that does not start with "http" is opened with
                // ACTION_VIEW by another app. If starting it throws (for example, when no app
                // handles the scheme), the error is only logged and the link is still consumed, so
                // the WebView never tries to load that scheme itself.
                if (isRecharge && !url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https pages itself, and every
                // page when not recharging.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        isRecharge = intent.getBooleanExtra("isRecharge", false);
        xxy_web_title.setText(intent.getStringExtra("title"));
        xxy_web_view.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_web_back")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while history exists; on the first page it falls through to the
        // activity's normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && xxy_web_view.canGoBack()) {
            xxy_web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
