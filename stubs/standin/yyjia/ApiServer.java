/*
 * Stand-in for the yyjia SDK's API server (com.cy.yyjia.sdk.constants.HttpConstants): a JDK
 * HttpServer on 127.0.0.1, in memory, started in-process by tests; Config.API_URL is set to url()
 * before HttpConstants loads. It keeps accounts (password and third-party), login sessions handed
 * out as cookies, SMS codes, phone bindings and pay orders, and answers from that state: a wrong
 * password is refused, a wrong code does not bind, an order is stored unpaid and nothing pays it.
 */
package standin.yyjia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ApiServer {

    /** Name of the session cookie; the SDK stores the value of the cookie whose name holds "auth". */
    public static final String AUTH = "yyj_auth";

    private final HttpServer server;
    private final Random random = new Random();
    /** userName -> account fields (uid, userName, password, openId, telphone, idCard, realName, age). */
    public final Map<String, Map<String, String>> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** Session token -> uid. */
    public final Map<String, String> sessions = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Phone -> the last SMS code sent to it. */
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
                form.putAll(parse(read(exchange)));
                String uid = sessions.get(cookie(exchange, AUTH));
                try {
                    if ("pay".equals(form.get("ac"))) {
                        send(exchange, 200, "text/html", payPage(uid, form));
                    } else if ("float".equals(form.get("ac"))) {
                        send(exchange, 200, "text/html", floatPage(uid));
                    } else {
                        send(exchange, 200, "application/json", answer(uid, form).toString());
                    }
                } catch (JSONException e) {
                    send(exchange, 500, "text/plain", e.toString());
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Creates a password account, as registering would; returns its uid. */
    public String addAccount(String userName, String password) {
        Map<String, String> account = new LinkedHashMap<>();
        account.put("uid", String.valueOf(10000 + accounts.size()));
        account.put("userName", userName);
        account.put("password", password);
        accounts.put(userName, account);
        return account.get("uid");
    }

    public Map<String, String> byUid(String uid) {
        synchronized (accounts) {
            for (Map<String, String> account : accounts.values()) {
                if (account.get("uid").equals(uid)) {
                    return account;
                }
            }
        }
        return null;
    }

    private JSONObject answer(String uid, Map<String, String> form) throws JSONException {
        String ac = String.valueOf(form.get("ac"));
        if ("login".equals(ac)) {
            return login(form);
        }
        if ("captcha".equals(ac)) {
            String phone = form.get("phone");
            if (phone == null || phone.isEmpty()) {
                return result(0, "请输入手机号");
            }
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            return result(1, "验证码已发送");
        }
        if ("user".equals(ac)) {
            Map<String, String> account = byUid(form.get("uid"));
            if (account == null || !account.get("uid").equals(uid)) {
                return result(0, "请先登录");
            }
            String code = codes.get(form.get("phone"));
            if (code == null || !code.equals(form.get("code"))) {
                return result(0, "验证码错误");
            }
            codes.remove(form.get("phone"));
            account.put("telphone", form.get("phone"));
            return result(1, "绑定成功").put("data", new JSONObject());
        }
        return result(0, "unknown ac " + ac);
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String openId = form.get("openId");
        Map<String, String> account = accounts.get(form.get("userName"));
        if (openId != null && !openId.isEmpty()) {
            if (account == null) {
                addAccount(form.get("userName"), "");
                account = accounts.get(form.get("userName"));
                account.put("openId", openId);
                account.put("nickName", form.get("nickName"));
            } else if (!openId.equals(account.get("openId"))) {
                return result(0, "第三方账号不符");
            }
        } else if (account == null) {
            return result(0, "账号不存在");
        } else if (account.get("password").isEmpty() || !account.get("password").equals(form.get("password"))) {
            return result(0, "密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account.get("uid"));
        JSONArray cookies = new JSONArray()
                .put(new JSONObject().put("name", AUTH).put("value", token))
                .put(new JSONObject().put("name", "yyj_uid").put("value", account.get("uid")));
        JSONObject userInfo = new JSONObject();
        for (String key : new String[]{"uid", "realName", "idCard", "age", "telphone"}) {
            userInfo.put(key, account.containsKey(key) ? account.get(key) : "");
        }
        return result(1, "登录成功").put("data", new JSONObject().put("cookies", cookies).put("userInfo", userInfo));
    }

    /** Stores the order unpaid and answers the pay page with a WeChat and an Alipay link. */
    private String payPage(String uid, Map<String, String> form) {
        if (uid == null || !uid.equals(form.get("accountId"))) {
            return "<html><body>请先登录</body></html>";
        }
        Map<String, String> order = new LinkedHashMap<>(form);
        order.put("orderId", "Y" + (orders.size() + 1) + System.currentTimeMillis());
        order.put("status", "unpaid");
        orders.add(order);
        String id = order.get("orderId");
        return "<html><body><p>" + order.get("goodsName") + " " + order.get("money") + "</p>"
                + "<a href=\"weixin://wap/pay?orderId=" + id + "\">微信支付</a>"
                + "<a href=\"alipays://platformapi/startapp?orderId=" + id + "\">支付宝支付</a>"
                + "</body></html>";
    }

    private String floatPage(String uid) {
        Map<String, String> account = byUid(uid);
        if (account == null) {
            return "<html><body>请先登录</body></html>";
        }
        return "<html><body><p>" + account.get("userName") + "</p>"
                + "<a href=\"" + url() + "api.php?ac=password&op=logout\">修改密码</a></body></html>";
    }

    private static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return "";
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
