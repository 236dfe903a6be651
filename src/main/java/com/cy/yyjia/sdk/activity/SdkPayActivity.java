/*
 * Runs a payment in a WebView. It reads PayInfo from the Intent, builds POST parameters through
 * HttpModel.getPayParams with the game id, the account id and a timestamp in seconds, syncs the
 * stored cookies for URL_PAY and posts to it. Page scripts can reach SdkJs as "SDK". Navigation to
 * payment-app schemes is handed to the installed app instead of the WebView, and every URL is
 * reported to MessageSdkHelper.paymentInterception. The back icon, or the back key once history is
 * exhausted, reports a cancel to the pay listener and closes.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cy.yyjia.sdk.bean.PayInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.js.SdkJs;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.caldarex.messagesdk.MessageSdkHelper;

public class SdkPayActivity extends BaseActivity {
    /**
     * 上下文
     */
    private Activity mActivity;
    private WebView mWebView;
    private ImageView ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        //  yyj_sdk_activity_pay  布局ID
        setContentView(ResourceUtils.getIdByLayout(this, "yyj_sdk_activity_pay"));
        initView();
        initData();
    }

    private void initData() {
        // Callers must put a PayInfo under "PAY_INFO"; it is used here without a null check.
        PayInfo payInfo = (PayInfo) getIntent().getSerializableExtra("PAY_INFO");
        // The timestamp is whole seconds; for example 1700000000123 ms becomes "1700000000".
        String params = HttpModel.getPayParams(mActivity, Globals.GAME_ID + "", SPModel.getAccountId(mActivity),
                (System.currentTimeMillis() / 1000) + "",
                payInfo.getServer(), payInfo.getRole(), payInfo.getGoodsId(),
                payInfo.getGoodsName(), payInfo.getMoney(),
                payInfo.getCpOrderId(), payInfo.getExt());
        //设置cookie
        Utils.synCookies(mActivity, HttpConstants.URL_PAY, SPModel.getCookies(mActivity));

        // The parameters are sent as the body of a POST, encoded with the platform default
        // charset.
        mWebView.postUrl(HttpConstants.URL_PAY, params.getBytes());

    }

    private void initView() {
        //  web_view      布局ID
        mWebView = (WebView) findViewById(ResourceUtils.getIdById(mActivity, "web_view"));
        //  iv_back      布局ID
        ivBack = (ImageView) findViewById(ResourceUtils.getIdById(mActivity, "iv_back"));
        // Settings, including enabling JavaScript, are applied before the script bridge is
        // attached and before initData posts the page.
        initWebView();
        SdkJs sdkJs = new SdkJs(mActivity);
        mWebView.addJavascriptInterface(sdkJs, "SDK");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the back icon counts as a cancelled payment for the pay listener.
                SdkCenter.getInstance().getPayListener().onCancel();
                finish();
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    //初始化WebView
    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.D("---web url-------" + url);
                // This scheme is never loaded by the WebView: the app is launched only if package
                // com.tencent.mm is installed, but true is returned either way, and the
                // interception flag is false.
                if (url.startsWith("weixin://wap/pay?")) {
                    //检测手机是否安装了微信
                    if (Utils.isInstallApp(mActivity, "com.tencent.mm")) {
                        Utils.startThirdPartyApp(mActivity, url);
                    }
                    MessageSdkHelper.paymentInterception(url, false);
                    return true;
                } else if ((url.startsWith("alipays:") || url.startsWith("alipay"))
                        && Utils.isInstallApp(mActivity, "com.eg.android.AlipayGphone")) {
                    Utils.startThirdPartyApp(mActivity, url);
                    MessageSdkHelper.paymentInterception(url, false);
                    return true;
                } else {
                    // Ordinary URLs are reported with true and left to the default handling.
                    MessageSdkHelper.paymentInterception(url, true);
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }


        });

        mWebView.setWebChromeClient(new WebChromeClient() {


        });

        WebSettings webSetting = mWebView.getSettings();

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Cache, database and geolocation data are kept in app-private directories made by getDir.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key steps back through page history first and only cancels the payment when
            // there is none.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                SdkCenter.getInstance().getPayListener().onCancel();
                finish();
            }

        }
        // Returns false for every key without calling super, so the default key handling never
        // runs.
        return false;
    }
}
