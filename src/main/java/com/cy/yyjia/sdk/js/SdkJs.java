/*
 * Bridges page JavaScript to the native side. payResult turns the page's status string into a
 * PayListener call and then finishes the hosting activity, while close only finishes it. Both
 * methods switch to the UI thread, because JavaScript interface calls do not arrive on the main
 * thread.
 */
package com.cy.yyjia.sdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.interfaces.PayListener;

/**
 * 页面调用的接口（名为 "SDK"）：支付结果与关闭页面
 */
public class SdkJs {
    private Activity mActivity;

    public SdkJs(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param status "success" 为支付成功，其余为失败原因
     */
    @JavascriptInterface
    public void payResult(final String status) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayListener listener = SdkCenter.getInstance().getPayListener();
                // Because the literal comes first, a null status also goes to onFail.
                if ("success".equals(status)) {
                    listener.onSuccess();
                } else {
                    listener.onFail(status);
                }
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void close() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
}
