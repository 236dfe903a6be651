/*
 * Sends form-encoded POST requests on one background thread, attaching the login cookie, and hands
 * each parsed result back on the main thread. The public methods only build ordered parameter
 * maps. post does the network work and picks data or msg from the JSON reply. deliver then sends
 * code 1 to onSuccess and every other code, including transport failures reported as -1, to
 * onError. getPayParams instead returns the encoded body for the caller to send.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.constants.Constants.KeyParams;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.http.result.CodeMsgResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求 HttpConstants 的接口：表单 POST，带登录保存的 cookie，服务器返回 {"code","msg","data"}，
 * code 为 1 时成功。结果在主线程回调。
 */
public class HttpModel {
    /**
     * Server code meaning success; any other code, including a missing one read as 0, is an error.
     */
    private static final int SUCCESS = 1;
    /**
     * A single worker runs requests one at a time, in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Posts results to the main looper, so callbacks can touch views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void login(Context context, String userName, String password, String regType, String uid,
                             String openId, String unionId, String nickName, String avatar, final CodeDataResult result) {
        // LinkedHashMap keeps insertion order, so the body lists the fields exactly as they are
        // put; null values are sent empty.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(KeyParams.USERNAME, userName);
        params.put(KeyParams.PASSWORD, password);
        params.put(KeyParams.REGISTER_TYPE, regType);
        params.put(KeyParams.UID, uid);
        params.put(KeyParams.OPENID, openId);
        params.put(KeyParams.UNIONID, unionId);
        params.put(KeyParams.NICKNAME, nickName);
        params.put(KeyParams.AVATAR, avatar);
        post(context, HttpConstants.URL_LOGIN, params, result);
    }

    /**
     * 支付页 POST 的参数（表单编码）
     */
    public static String getPayParams(Context context, String gameId, String accountId, String time, String server,
                                      String role, String goodsId, String goodsName, String money, String cpOrderId, String ext) {
        // Nothing is sent here: the ordered map is only encoded and returned, and a null ext
        // becomes an empty value.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(KeyParams.GAME_ID, gameId);
        params.put(KeyParams.ACCOUNT_ID, accountId);
        params.put(Constants.TIME, time);
        params.put(KeyParams.SERVER, server);
        params.put(KeyParams.ROLE, role);
        params.put(KeyParams.GOODS_ID, goodsId);
        params.put(KeyParams.GOODS_NAME, goodsName);
        params.put(KeyParams.MONEY, money);
        params.put(KeyParams.CP_ORDER_ID, cpOrderId);
        params.put(KeyParams.EXT, ext);
        return form(params);
    }

    public static void sendPhoneCode(Context context, String area, String phone, String type, final CodeMsgResult result) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(KeyParams.TEL_AREA, area);
        params.put(Constants.PHONE, phone);
        params.put(KeyParams.CODE_TYPE, type);
        // Adapts the CodeMsgResult to the shared path and passes returnMsg true, so a code-1 reply
        // hands over msg rather than data.
        post(context, HttpConstants.URL_GET_CODE, params, new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                result.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                result.onError(code, msg, e);
            }
        }, true);
    }

    public static void bindingPhone(Context context, String uid, String phone, String area, String code, String checkOld,
                                    final CodeDataResult result) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put(KeyParams.UID, uid);
        params.put(Constants.PHONE, phone);
        params.put(KeyParams.TEL_AREA, area);
        params.put(KeyParams.CODE, code);
        params.put(KeyParams.CHECK_OLD, checkOld);
        post(context, HttpConstants.URL_BINDING_PHONE, params, result);
    }

    private static void post(Context context, String url, Map<String, String> params, CodeDataResult result) {
        post(context, url, params, result, false);
    }

    /**
     * @param returnMsg 成功时回调 msg 而不是 data
     */
    private static void post(Context context, final String url, final Map<String, String> params,
                             final CodeDataResult result, final boolean returnMsg) {
        // Stored cookies are joined with ';&', and rewriting that to '; ' forms a Cookie header,
        // so 'a=1;&b=2' becomes 'a=1; b=2'. The cookies are read on the caller's thread before the
        // request is queued.
        final String cookie = SPModel.getCookies(context).replace(";&", "; ");
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                Exception error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and reading; a timeout throws and ends up as
                    // code -1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    // Headers must be set before getOutputStream, which opens the connection.
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Cookie", cookie);
                    OutputStream out = conn.getOutputStream();
                    out.write(form(params).getBytes("UTF-8"));
                    out.close();
                    // For HTTP error statuses getInputStream throws, so such replies become code
                    // -1 and their body is not read.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                    code = json.optInt("code");
                    // Example: {code:1,data:'x'} gives 'x' unless returnMsg is set, and
                    // {code:0,msg:'bad'} gives 'bad' for onError. A missing key reads as an empty
                    // string.
                    text = code == SUCCESS && !returnMsg ? json.optString("data") : json.optString("msg");
                } catch (Exception e) {
                    // Any failure, whether network, HTTP status or JSON parsing, is reported as -1
                    // with the exception's text and the exception itself.
                    code = -1;
                    text = e.toString();
                    error = e;
                }
                deliver(result, code, text, error);
            }
        });
    }

    private static void deliver(final CodeDataResult result, final int code, final String text, final Exception e) {
        // Each request reaches exactly one of onSuccess or onError, and always on the main thread.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (code == SUCCESS) {
                    result.onSuccess(text);
                } else {
                    result.onError(code, text, e);
                }
            }
        });
    }

    /**
     * Encodes the values as UTF-8 form data joined by '&'. Keys go in unencoded and null values
     * become empty, so {a:'x y', b:null} gives 'a=x+y&b='. An empty map gives an empty string.
     */
    private static String form(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
