/*
 * Each public call builds a parameter map in insertion order, and post adds pid and gid from the
 * captured entry. The exchange runs on one shared background thread, and the parsed answer is
 * handed to the callback on the main looper. The server's code is passed on unchanged, or -1 when
 * the answer has none. The wrappers then reshape data for init, login and pay. Requests run
 * strictly in the order they were submitted.
 */
package org.talvedor.sdk.poly.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.base.model.LoginBackModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.poly.PolyGameSdk;
import org.talvedor.sdk.poly.http.callback.IApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the distribution server. Each action is a form POST to {url}/{action} carrying the
 * entry's pid and gid; the server answers {"code":..,"msg":..,"data":..}. Results reach the
 * callback on the main thread.
 */
public class ApiRequest {

    /**
     * With one worker thread, a slow request holds up every request queued after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Posting to the main looper lets callbacks touch the UI directly.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * post reads its url, pid and gid with no null check, so initUrl must be called before the
     * first request.
     */
    private static ConfigBean config;

    /**
     * 切换请求使用的分发地址
     */
    public static void initUrl(ConfigBean configBean) {
        config = configBean;
    }

    /**
     * 分发初始化：data 的键值对以 LinkedHashMap 交给回调
     */
    public static void initLoad(Activity activity, final IApiCallback callback) {
        // The map starts empty, so the init body holds only pid and gid.
        post("init", new LinkedHashMap<String, String>(), new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                // After a failover, msg is {"msg": failure} with no data, so the callback receives
                // code -1 and an empty map.
                JSONObject data = ((JSONObject) msg).optJSONObject("data");
                LinkedHashMap<String, String> maps = new LinkedHashMap<>();
                if (data != null) {
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optString turns numbers and nested values into text, so {"rate":10}
                        // gives "rate" → "10".
                        maps.put(key, data.optString(key));
                    }
                }
                callback.onSuccess(code, maps);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 分发登录：渠道登录数据换分发账号，成功（code 1）时账号写入当前分发配置
     */
    public static void httpLogin(Activity activity, Object channelLoginData, final IApiCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Only a Map is forwarded; anything else sends just pid and gid. A null map value becomes
        // the text "null" and is sent as such, not dropped.
        if (channelLoginData instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) channelLoginData).entrySet()) {
                params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        post("login", params, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                JSONObject data = ((JSONObject) msg).optJSONObject("data");
                // Any code but 1, the failover -1 included, passes the raw JSONObject through
                // untouched. So does code 1 without data.
                if (code != 1 || data == null) {
                    callback.onSuccess(code, msg);
                    return;
                }
                // The account is written to whatever entry PolyGameSdk calls current when the
                // answer arrives, not to the entry that post captured.
                ConfigBean current = PolyGameSdk.getInstance().getCurrentConfig();
                // optString gives "" for a missing key, so absent fields are stored as empty
                // strings.
                current.setUid(data.optString("uid"));
                current.setUname(data.optString("uname"));
                current.setSid(data.optString("sid"));
                current.setGsid(data.optString("gsid"));
                LoginBackModel model = new LoginBackModel();
                model.uid = data.optString("uid");
                // The token goes only to the callback's model and is not kept on the config entry.
                model.token = data.optString("token");
                model.uname = data.optString("uname");
                callback.onSuccess(code, model);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 下单：成功（code 0）时把订单 JSONObject 交给回调，供渠道支付使用
     */
    public static void httpPay(Activity activity, PayModel payModel, final IApiCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Null fields are dropped by request, so a pay with no orderId sends no order_id.
        params.put("uid", payModel.uid);
        params.put("uname", payModel.uname);
        params.put("sid", payModel.xy_sid);
        params.put("order_id", payModel.orderId);
        // amount is always sent, as "0" when unset.
        params.put("amount", String.valueOf(payModel.amount));
        params.put("server_id", payModel.serverId);
        params.put("server_name", payModel.serverName);
        params.put("product_id", payModel.productId);
        params.put("product_name", payModel.productName);
        params.put("product_desc", payModel.productDes);
        params.put("role_id", payModel.roleId);
        params.put("role_name", payModel.roleName);
        params.put("role_level", payModel.roleLevel);
        params.put("extra", payModel.extra);
        post("pay", params, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                JSONObject data = ((JSONObject) msg).optJSONObject("data");
                // Pay success is code 0, not login's 1. Code 0 with data delivers only the data
                // object; otherwise the whole answer is delivered, such as {"code":2,"msg":"..."}.
                callback.onSuccess(code, code == 0 && data != null ? data : msg);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    /**
     * 角色上报，type 0 创建、1 登录、2 升级；整个应答交给回调（其中可有 down_parm）
     */
    public static void httpPostRole(Activity activity, RoleModel roleModel, int type, IApiCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        params.put("uid", roleModel.uid);
        params.put("uname", roleModel.uname);
        params.put("server_id", roleModel.serverId);
        params.put("server_name", roleModel.serverName);
        params.put("role_id", roleModel.roleId);
        params.put("role_name", roleModel.roleName);
        params.put("role_level", roleModel.roleLevel);
        post("role", params, callback);
    }

    /**
     * 实名认证，不回调
     */
    public static void httpRealName(Activity activity, String uid, String idcard, String realName) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("idcard", idcard);
        params.put("real_name", realName);
        // With a null callback, post returns before the failover step, so a failed real-name
        // request never moves the entry index.
        post("realname", params, null);
    }

    /**
     * When no server answers and a later distribution entry exists, the index moves on to it and
     * the caller gets code -1 with an answer holding the failure as msg, so that its retry goes to
     * that entry; after the last entry it gets onFailed.
     */
    private static void post(final String action, final Map<String, String> params, final IApiCallback callback) {
        // The entry is captured now, so a later initUrl does not redirect this queued request.
        final ConfigBean bean = config;
        // These keys are written into the caller's map last. They override same-named entries,
        // such as a "pid" in the channel login data, and come last in the body.
        params.put("pid", bean.getPid());
        params.put("gid", bean.getGid());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                String error = null;
                try {
                    // For a url "U" and the action login, the request goes to "U/login".
                    result = new JSONObject(request(bean.getUrl() + "/" + action, params));
                } catch (IOException | JSONException e) {
                    error = e.toString();
                    Logger.e(action + " request failed: " + error);
                }
                final JSONObject response = result;
                final String failure = error;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (response != null) {
                            // Any JSON answer counts as a response, whatever its code.
                            callback.onSuccess(response.optInt("code", -1), response);
                            return;
                        }
                        PolyGameSdk sdk = PolyGameSdk.getInstance();
                        // With three entries, a failure at index 0 moves to 1 and reports -1; a
                        // failure at index 2 reports onFailed. Only the index changes here, and
                        // config stays on the old entry until initUrl is called again.
                        if (sdk.getIndex() < sdk.getConfigBeans().size() - 1) {
                            sdk.setIndex(sdk.getIndex() + 1);
                            // The failure text is wrapped as {"msg": ...} so the callback still
                            // receives a JSONObject.
                            callback.onSuccess(-1, new JSONObject(Collections.singletonMap("msg", failure)));
                        } else {
                            callback.onFailed(failure);
                        }
                    }
                });
            }
        });
    }

    /**
     * One form POST; returns the answer's text. The XXY SDK's model sends its requests through it too.
     */
    public static String request(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is left out entirely, while "" is sent as "key=".
            if (entry.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are form-encoded as UTF-8, so "a b" is sent as "a+b".
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both the connect and the read time out after 10 s, raising an IOException that post
            // handles.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and the stream closed before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws for an HTTP error status, so an error page is reported as a
            // failure and never parsed.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // This runs on success and on any exception.
            connection.disconnect();
        }
    }
}
