/*
 * Reports each intercepted payment address. paymentInterception packs the address, the flag and
 * the current time into a JSON object and posts it through an HttpRequestTask to SERVER_URL with
 * one retry.
 */
package com.caldarex.messagesdk;

import com.caldarex.messagesdk.a.HttpRequestTask;
import com.caldarex.messagesdk.a.RequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把支付页拦截到的地址报告给消息服务器（POST JSON，失败重试）
 */
public class MessageSdkHelper {
    /**
     * 消息服务器地址（设置项）
     */
    public static String SERVER_URL = "https://message.game-sdk.example/report";
    /**
     * RequestInfo reads 1 as GET and any other value as POST, so 2 gives a POST.
     */
    private static final int POST = 2;
    private static final int RETRY = 1;

    /**
     * @param flag true：地址留给支付页加载；false：交给支付应用
     */
    public static void paymentInterception(String url, boolean flag) {
        // Body example: {"type":"paymentInterception","url":"<url>","flag":true,"time":<millis>}.
        // If a value cannot be put, nothing is sent.
        final JSONObject body = new JSONObject();
        try {
            body.put("type", "paymentInterception");
            body.put("url", url);
            body.put("flag", flag);
            body.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        // SERVER_URL is read at call time, so a changed setting applies to later reports.
        new HttpRequestTask() {
            @Override
            public String buildRequestData() {
                return body.toString();
            }
        }.execute(new RequestInfo(SERVER_URL, POST, RETRY));
    }
}
