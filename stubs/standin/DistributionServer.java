/*
 * Stand-in for the distribution server that org.talvedor.sdk.poly.http.ApiRequest talks to: a
 * JDK HttpServer on 127.0.0.1, in memory, started in-process by tests and examples at the URL that
 * assets/xxy_juhe_config.txt names. It stores what it is sent (accounts, orders, roles, real-name
 * records) and answers from that state.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DistributionServer {

    /** Keys of a channel's login data that name its account, in the order they are tried. */
    private static final String[] ACCOUNT_KEYS = {"uid", "userid", "userID", "mem_id", "username", "userName", "token", "user_token"};

    private final HttpServer server;
    /** Answered by init as its key/value parameters. */
    public final Map<String, String> initParams = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Channel account -> distribution account (uid, uname, token, sid, gsid). */
    public final Map<String, Map<String, String>> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** Distribution uid -> the channel's login data it was last made from. */
    private final Map<String, Map<String, String>> channelLogins = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> realNames = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Server id -> the down_parm that a role report on that server is answered with. */
    public final Map<String, JSONObject> downParms = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

    private DistributionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject answer;
                try {
                    answer = answer(exchange.getRequestURI().getPath(), readForm(exchange));
                } catch (JSONException e) {
                    answer = new JSONObject();
                }
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** Starts the server at the port of the given URL, e.g. the url of xxy_juhe_config.txt. */
    public static DistributionServer start(String url) throws IOException {
        return new DistributionServer(URI.create(url).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String action = path.substring(path.lastIndexOf('/') + 1);
        if ("init".equals(action)) {
            return result(0, "ok").put("data", new JSONObject(initParams));
        }
        if ("login".equals(action)) {
            return login(form);
        }
        if ("pay".equals(action)) {
            return pay(form);
        }
        if ("role".equals(action)) {
            roles.add(form);
            JSONObject answer = result(0, "ok");
            JSONObject downParm = downParms.get(form.get("server_id"));
            return downParm == null ? answer : answer.put("down_parm", downParm);
        }
        if ("realname".equals(action)) {
            realNames.add(form);
            return result(0, "ok");
        }
        return result(404, "unknown action " + action);
    }

    /** Code 1 with the account made for the channel's login data; code 0 when it names none. */
    private JSONObject login(Map<String, String> form) throws JSONException {
        String channelAccount = null;
        for (String key : ACCOUNT_KEYS) {
            if (form.get(key) != null && form.get(key).length() > 0) {
                channelAccount = key + ":" + form.get(key);
                break;
            }
        }
        if (channelAccount == null) {
            return result(0, "登录数据为空");
        }
        Map<String, String> account = accounts.get(channelAccount);
        if (account == null) {
            account = new LinkedHashMap<>();
            account.put("uid", String.valueOf(10000 + accounts.size() + 1));
            account.put("uname", "xy_" + channelAccount.substring(channelAccount.indexOf(':') + 1));
            account.put("sid", form.get("pid") + "_" + form.get("gid"));
            account.put("gsid", form.get("gid"));
            accounts.put(channelAccount, account);
        }
        account.put("token", UUID.randomUUID().toString());
        channelLogins.put(account.get("uid"), form);
        return result(1, "ok").put("data", new JSONObject(account));
    }

    /** Stores the order and answers code 0 with what the channels' charge calls read. */
    private JSONObject pay(Map<String, String> form) throws JSONException {
        String orderNo = "XY" + (100000 + orders.size() + 1);
        form.put("order_no", orderNo);
        orders.add(form);
        String yuan = String.valueOf(Integer.parseInt(form.get("amount")) / 100.0);
        JSONObject data = new JSONObject();
        data.put("cp_order_id", orderNo);
        data.put("prop_name", form.get("product_name"));
        data.put("total_momey", yuan);
        // wancms family, HuYu2, WeiHu (with money and serverid below): attach carries the order
        // number back
        data.put("roleid", form.get("role_id"));
        data.put("productname", form.get("product_name"));
        data.put("productdesc", form.get("product_desc"));
        data.put("attach", orderNo);
        // YouChen: ProductPrice in yuan
        data.put("ProductName", form.get("product_name"));
        data.put("ProductDesc", form.get("product_desc"));
        data.put("ProductPrice", yuan);
        data.put("CpNumber", orderNo);
        data.put("GameserverId", form.get("server_id"));
        data.put("GameserverName", form.get("server_name"));
        data.put("GameUserName", form.get("role_name"));
        // TianYu (with Product_name and ServerName below): Amount in fen (an int), one item an
        // order; this server keeps no VIP level, so 0
        data.put("Roleid", form.get("role_id"));
        data.put("Cporder_sn", orderNo);
        data.put("Amount", Integer.parseInt(form.get("amount")));
        data.put("BuyNum", "1");
        data.put("CoinNum", yuan);
        data.put("Product_id", form.get("product_id"));
        data.put("Product_des", form.get("product_desc"));
        data.put("RoleLevel", form.get("role_level"));
        data.put("Rolename", form.get("role_name"));
        data.put("ServerId", form.get("server_id"));
        data.put("Vip", "0");
        // QunHei, HunLuo, XiaoBingGame, BingYue, M2, HaiYou, HaiYang: money in yuan without a
        // trailing ".0" ("6", "6.5"), Price in fen; their extension
        // fields carry the order number back in the channel's notify.
        String money = new BigDecimal(form.get("amount")).movePointLeft(2).stripTrailingZeros().toPlainString();
        Map<String, String> channelLogin = channelLogins.get(form.get("uid"));
        putAll(data, orderNo, "cpOrderId", "cporderid", "cpOrderID", "Cooperator_trade_no", "Ext", "extinfo", "extInfo", "extrasParams", "Extra_info", "other");
        putAll(data, money, "money", "amount", "pay_money");
        data.put("Price", form.get("amount"));
        putAll(data, text(form, "server_id"), "serverId", "serverid", "sId", "Sid");
        putAll(data, text(form, "server_name"), "serverName", "ServerName", "sName");
        putAll(data, text(form, "role_id"), "roleId", "rId");
        putAll(data, text(form, "role_name"), "roleName", "RoleName", "rName");
        putAll(data, text(form, "product_id"), "productId", "goodsID", "gId");
        putAll(data, text(form, "product_name"), "productName", "goodsName", "gName", "Product_name");
        putAll(data, text(form, "product_desc"), "productDesc", "Product_desc");
        data.put("productCount", "1");
        data.put("currencyName", "元");
        data.put("exchangeRate", "1");
        data.put("Hl_user_id", channelLogin == null ? "" : text(channelLogin, "uid"));
        data.put("Hl_user_access_token", channelLogin == null ? "" : text(channelLogin, "token"));
        data.put("Notify_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/notify");
        // HuanJuWan, HuanJuYou, NanJingHongChu, Btgo, WeiLai, YouXiGou2 (with the keys above)
        data.put("OrderId", orderNo);
        data.put("servername", form.get("server_name"));
        data.put("rolename", form.get("role_name"));
        data.put("productid", form.get("product_id"));
        data.put("extension", text(form, "extra"));
        // mchsdk family: ExtendInfo carries the order number back; Mengke also reads ProductName,
        // Amount (fen) and GameServerId
        data.put("ExtendInfo", orderNo);
        data.put("GameServerId", form.get("server_id"));
        return result(0, "ok").put("data", data);
    }

    private static String text(Map<String, String> form, String key) {
        return form.get(key) == null ? "" : form.get(key);
    }

    private static void putAll(JSONObject data, String value, String... keys) throws JSONException {
        for (String key : keys) {
            data.put(key, value);
        }
    }

    static JSONObject result(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : out.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
