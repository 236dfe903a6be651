/*
 * Shows an H5 page in a WebView. The title and URL come from the Intent, Globals.URL_CHANNEL is
 * appended to the URL, stored cookies are synced, and then the page is loaded. Each navigation is
 * checked for "op=logout"; a match posts message 9001, whose handler logs out through SdkCenter,
 * notifies the change-password listener and closes. The back key and the iv_back icon step back
 * through history, while tv_back_game closes right away.
 */
package com.cy.yyjia.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.js.SdkJs;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;
import com.cy.yyjia.sdk.widget.CenterShowHorizontalScrollView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * H5页面
 */
public class WebViewActivity extends BaseActivity {
    private TextView tvTitle;
    private WebView webView;
    private TextView tvBack;
    private ImageView ivDismiss;
    private CenterShowHorizontalScrollView scrollView;
    private String mUrl;
    private String mTitle;
    private List<String> list;

    /**
     * The handler is built with no Looper argument, so it binds to the thread that creates the
     * activity, and the logout work runs there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 9001 is the logout signal sent from shouldOverrideUrlLoading below.
                case 9001:
                    SdkCenter.getInstance().logout();
                    SdkCenter.getInstance().getChangePasswordListener().onSuccess();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        //  yyj_sdk_activity_web_view  布局ID
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_web_view"));
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("title");
            mUrl = getIntent().getStringExtra("url");
            // If the "url" extra is missing, string concatenation gives "null" followed by the
            // channel suffix.
            mUrl += Globals.URL_CHANNEL;
        }
        initView();
        initData();
    }

    private void initData() {

        String cookiesStr = SPModel.getCookies(mActivity);

        //同步cookie
        Utils.synCookies(mActivity, mUrl, cookiesStr);
        webView.loadUrl(mUrl);
        tvTitle.setText(mTitle);

    }

    private void initView() {
        tvTitle = (TextView) findViewById(ResourceUtils.getIdById(mActivity, "tv_title"));
        webView = (WebView) findViewById(ResourceUtils.getIdById(mActivity, "web_view"));
        tvBack = (TextView) findViewById(ResourceUtils.getIdById(mActivity, "tv_back_game"));
        ivDismiss = (ImageView) findViewById(ResourceUtils.getIdById(mActivity, "iv_back"));
        scrollView = (CenterShowHorizontalScrollView) findViewById(ResourceUtils.getIdById(mActivity, "scrollView"));
        SdkJs sdkJs = new SdkJs(mActivity);
        // Page scripts can call SdkJs methods through the name "SDK".
        webView.addJavascriptInterface(sdkJs, "SDK");
        initWebView();
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The channel suffix is appended again before logging and the logout check, so the
                // check sees the suffixed URL.
                url += Globals.URL_CHANNEL;
                LogUtils.E("----web view  url----:" + url);
                // Logout is posted rather than run inline, so finish happens after this callback
                // returns, and the navigation still goes on to super.
                if (url.indexOf("op=logout") != -1) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 9001;
                    mHandler.sendMessage(msg);
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Any loading dialog still shown is closed once each page finishes.
                LoadingDialog.stopDialog();
                super.onPageFinished(view, url);
            }


        });


        webView.setWebChromeClient(new WebChromeClient() {


        });


        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        // Returns false for every key without calling super, so the default key handling never
        // runs.
        return false;
    }


    /**
     * Shared by the back key and iv_back: it steps back through history while there is any, then
     * closes the activity.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
