/*
 * Stand-in for the XXY account server that com.talvedor.sdk.model.XXYSdkModel talks to: a JDK
 * HttpServer on 127.0.0.1, in memory, started in-process by tests at the URL of assets/xxy_box.txt.
 * Each request is a form POST to /{action} (the names of com.talvedor.sdk.net.HttpType), answered
 * with {"code","msg","data"}; code 200 is success. The pages whose URLs it hands out (init's
 * agreement and privacy pages, the account-deletion agreement, an order's pay page) it serves as
 * plain HTML at /page/{name}. It stores what it is sent (accounts, passwords,
 * tokens, codes, sub-accounts, login records, security bindings, real names, roles, orders) and
 * answers from that state. Verification codes are only stored (tests read them from `codes`, as a
 * user reads an SMS); an order stays unpaid until a test calls markPaid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static standin.DistributionServer.readForm;
import static standin.DistributionServer.result;

public class XXYAccountServer {

    /** Prefix of the tokens the one-click-login stand-in issues; the phone number follows it. */
    public static final String CARRIER_TOKEN_PREFIX = "carrier-";

    private final HttpServer server;
    private final String url;
    private final Random random = new Random();
    private int nextUid = 10001;

    /** gid -> the game's first server id (init_sdk refuses other gids). */
    public final Map<String, Integer> games = Collections.synchronizedMap(new LinkedHashMap<String, Integer>());
    /** gid -> the init_system settings of that game (a gid without settings fails init_system). */
    public final Map<String, JSONObject> systems = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
    /** account -> password, uid, nickName, phone, email, questionId, answer, realName, idCard, fcm. */
    public final Map<String, Map<String, String>> accounts = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** token -> uid */
    public final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** phone or email -> the last verification code sent to it. */
    public final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** uid -> sub-accounts (mUid, mName, isDefault). */
    public final Map<String, List<Map<String, String>>> smalls = Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, String>>>());
    /** Device login records (device, account, uid, token). */
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** order code -> order (the form fields, plus orderCode and paid). */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Every upload_* report: the action name under "action" plus its form. */
    public final List<Map<String, String>> uploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Third-party login types: oauthid -> name. */
    public final Map<String, String> thirdLogins = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Security questions: questionId -> question. */
    public final Map<String, String> questions = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public final Map<String, String> customer = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private XXYAccountServer(String url) throws IOException {
        this.url = url;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/page/")) {
                    page(exchange, path.substring(6), exchange.getRequestURI().getQuery());
                    return;
                }
                JSONObject answer;
                try {
                    answer = answer(path.substring(path.lastIndexOf('/') + 1), readForm(exchange));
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
        thirdLogins.put("qq", "QQ");
        thirdLogins.put("wechat", "微信");
        questions.put("1", "您母亲的名字？");
        questions.put("2", "您小学的名字？");
        customer.put("serviceTime", "9:00-18:00");
        customer.put("serviceTel", "400-000-0000");
        customer.put("serviceQQ", "10000");
        customer.put("serviceWeChat", "xxy_service");
        customer.put("serviceMail", "service@example.com");
    }

    /** Starts the server at the port of the given URL (the url of xxy_box.txt). */
    public static XXYAccountServer start(String url) throws IOException {
        return new XXYAccountServer(url);
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a game whose init_system answers these settings (sid is its first server). */
    public JSONObject addGame(String gid, int sid) throws JSONException {
        games.put(gid, sid);
        JSONObject system = new JSONObject().put("rechargeType", 1).put("regSettingSecret", 2)
                .put("deleteUserUrl", url + "/page/delete").put("userAgreement", url + "/page/agreement")
                .put("privatePolicy", url + "/page/privacy");
        systems.put(gid, system);
        return system;
    }

    /** Adds an account as registration would, and returns it for changes (phone, email, fcm...). */
    public Map<String, String> addAccount(String account, String password) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("account", account);
        user.put("password", password);
        user.put("uid", String.valueOf(nextUid++));
        user.put("nickName", account);
        user.put("fcm", "0");
        accounts.put(account, user);
        return user;
    }

    /** What a payment provider would report: the order is paid from now on. */
    public void markPaid(String orderCode) {
        orders.get(orderCode).put("paid", "1");
    }

    /** The page at /page/{name}: an agreement, or the pay page of the order named by "order=". */
    private void page(HttpExchange exchange, String name, String query) throws IOException {
        String text;
        if ("pay".equals(name)) {
            Map<String, String> order = orders.get(query == null ? null : query.replaceFirst("^order=", ""));
            text = order == null ? null : "订单 " + order.get("orderCode") + "，金额 " + order.get("rechargeAmt") + " 元，"
                    + ("1".equals(order.get("paid")) ? "已支付" : "未支付");
        } else {
            text = "agreement".equals(name) ? "用户协议" : "privacy".equals(name) ? "隐私政策" : "delete".equals(name) ? "账号注销协议" : null;
        }
        byte[] body = ("<html><body><p>" + (text == null ? "页面不存在" : text) + "</p></body></html>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String action, Map<String, String> form) throws JSONException {
        Map<String, String> user = userOf(form.get("token"));
        switch (action) {
            case "init_sdk": {
                Integer sid = games.get(form.get("gid"));
                if (sid == null) {
                    return result(404, "游戏不存在");
                }
                return ok(new JSONObject().put("gid", Integer.parseInt(form.get("gid"))).put("sid", sid));
            }
            case "init_system": {
                JSONObject system = systems.get(form.get("gid"));
                return system == null ? result(404, "游戏未配置") : ok(system);
            }
            case "get_platformServer":
                if (!games.containsKey(form.get("gid"))) {
                    return result(404, "游戏不存在");
                }
                return ok(new JSONObject().put("gid", Integer.parseInt(form.get("gid"))).put("sid", Integer.parseInt(form.get("gameSid"))));
            case "get_thirdLoginConfig": {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> e : thirdLogins.entrySet()) {
                    list.put(new JSONObject().put("oauthid", e.getKey()).put("name", e.getValue()));
                }
                return ok(list);
            }
            case "send_code": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(form.get("account"), code);
                return result(200, "验证码已发送");
            }
            case "check_isReg":
                return accounts.containsKey(form.get("account")) ? result(200, "已注册") : result(404, "账号未注册");
            case "reg_user": {
                String account = form.get("account");
                if (empty(account) || empty(form.get("password"))) {
                    return result(400, "请输入账号和密码");
                }
                if (accounts.containsKey(account)) {
                    return result(409, "账号已存在");
                }
                Map<String, String> created = addAccount(account, form.get("password"));
                created.put("regType", form.get("regType"));
                return login(created, form);
            }
            case "login_user": {
                String account = form.get("account");
                Map<String, String> found = accounts.get(account);
                if (form.containsKey("code")) {
                    if (empty(form.get("code")) || !form.get("code").equals(codes.get(account))) {
                        return result(405, "验证码错误");
                    }
                    if (found == null) {
                        if (empty(form.get("password"))) {
                            return result(303, "请设置登录密码");
                        }
                        found = addAccount(account, form.get("password"));
                        found.put("phone", account);
                    }
                    codes.remove(account);
                    return login(found, form);
                }
                if (found == null) {
                    return result(404, "账号不存在");
                }
                if (!found.get("password").equals(form.get("password"))) {
                    return result(402, "密码错误");
                }
                return login(found, form);
            }
            case "user_oauth2": {
                if (!thirdLogins.containsKey(form.get("oauthid")) || empty(form.get("openid"))) {
                    return result(400, "不支持的登录方式");
                }
                String account = form.get("oauthid") + "_" + form.get("openid");
                Map<String, String> found = accounts.get(account);
                return login(found != null ? found : addAccount(account, UUID.randomUUID().toString()), form);
            }
            case "get_mobile_code": {
                String token = form.get("accessToken");
                if (token == null || !token.startsWith(CARRIER_TOKEN_PREFIX)) {
                    return result(401, "一键登录失败");
                }
                String phone = token.substring(CARRIER_TOKEN_PREFIX.length());
                Map<String, String> found = accounts.get(phone);
                if (found == null) {
                    found = addAccount(phone, UUID.randomUUID().toString());
                    found.put("phone", phone);
                }
                return login(found, form);
            }
            case "find_account": {
                String key = "1".equals(form.get("secretType")) ? "phone" : "email";
                String value = form.get("value");
                if (empty(value) || !String.valueOf(form.get("code")).equals(codes.get(value))) {
                    return result(405, "验证码错误");
                }
                JSONArray list = new JSONArray();
                for (Map<String, String> a : accounts.values()) {
                    if (value.equals(a.get(key))) {
                        list.put(a.get("account"));
                    }
                }
                return list.length() == 0 ? result(404, "没有绑定该号码的账号") : ok(list);
            }
            case "check_isBindSecret": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null) {
                    return result(404, "账号不存在");
                }
                return empty(found.get(secretKey(form))) ? result(406, "账号未绑定该密保") : result(200, "已绑定");
            }
            case "send_secretCode": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null || empty(found.get(secretKey(form)))) {
                    return result(406, "账号未绑定该密保");
                }
                codes.put(found.get(secretKey(form)), String.valueOf(100000 + random.nextInt(900000)));
                return ok(new JSONObject().put("phone", found.get("phone")).put("email", found.get("email")));
            }
            case "check_secretPhoneOrEmail": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null || empty(found.get(secretKey(form)))
                        || !String.valueOf(form.get("code")).equals(codes.get(found.get(secretKey(form))))) {
                    return result(405, "验证码错误");
                }
                return result(200, "验证成功");
            }
            case "get_questionList": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null) {
                    return result(404, "账号不存在");
                }
                if (!questions.containsKey(found.get("questionId"))) {
                    return result(406, "账号未设置密保问题");
                }
                return ok(new JSONArray().put(new JSONObject().put("questionId", found.get("questionId"))
                        .put("question", questions.get(found.get("questionId")))));
            }
            case "check_secretQuestion": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null || empty(found.get("answer")) || !found.get("questionId").equals(form.get("questionId"))
                        || !found.get("answer").equals(form.get("answer"))) {
                    return result(407, "密保答案错误");
                }
                return result(200, "验证成功");
            }
            case "set_password": {
                Map<String, String> found = byName(form.get("account"));
                if (found == null) {
                    return result(404, "账号不存在");
                }
                if ("3".equals(form.get("secretType")) || form.containsKey("questionId")) {
                    if (empty(found.get("answer")) || !found.get("answer").equals(form.get("answer"))) {
                        return result(407, "密保答案错误");
                    }
                } else {
                    String target = found.get(secretKey(form));
                    if (empty(target) || !String.valueOf(form.get("code")).equals(codes.get(target))) {
                        return result(405, "验证码错误");
                    }
                    codes.remove(target);
                }
                if (empty(form.get("password"))) {
                    return result(400, "请输入密码");
                }
                found.put("password", form.get("password"));
                return result(200, "密码已重置");
            }
            default:
                break;
        }
        // The actions below need a logged-in user (the token of the request).
        if (user == null) {
            return result(401, "请先登录");
        }
        String uid = user.get("uid");
        switch (action) {
            case "get_userInfo":
                return ok(loginData(user, form.get("token")));
            case "logout_user":
                tokens.remove(form.get("token"));
                return result(200, "已退出登录");
            case "switch_account": {
                Map<String, String> target = userOf(form.get("token"));
                if (target == null || !target.get("uid").equals(form.get("uid"))) {
                    return result(401, "登录已失效，请重新登录");
                }
                record(target, form.get("token"), form.get("device"));
                return ok(loginData(target, form.get("token")));
            }
            case "get_loginRecord": {
                JSONArray list = new JSONArray();
                for (Map<String, String> loginRecord : records) {
                    if (loginRecord.get("device").equals(form.get("device"))) {
                        list.put(new JSONObject().put("account", loginRecord.get("account")).put("uid", loginRecord.get("uid")).put("token", loginRecord.get("token")));
                    }
                }
                return ok(list);
            }
            case "delete_account": {
                for (Iterator<Map<String, String>> it = records.iterator(); it.hasNext(); ) {
                    Map<String, String> loginRecord = it.next();
                    if (loginRecord.get("device").equals(form.get("device")) && loginRecord.get("uid").equals(form.get("uid"))) {
                        it.remove();
                    }
                }
                return result(200, "删除账号记录成功");
            }
            case "delete_user":
                accounts.remove(user.get("account"));
                tokens.values().removeAll(Collections.singleton(uid));
                for (Iterator<Map<String, String>> it = records.iterator(); it.hasNext(); ) {
                    if (it.next().get("uid").equals(uid)) {
                        it.remove();
                    }
                }
                smalls.remove(uid);
                return result(200, "账号已注销");
            case "small_managerUser":
                return ok(new JSONArray(smallsOf(uid)));
            case "create_smallUser": {
                if (empty(form.get("mName"))) {
                    return result(400, "请输入小号名称");
                }
                List<Map<String, String>> list = smallsOf(uid);
                Map<String, String> small = new LinkedHashMap<>();
                small.put("mUid", uid + "_" + (list.size() + 1) + random.nextInt(1000));
                small.put("mName", form.get("mName"));
                small.put("isDefault", String.valueOf(list.isEmpty() || "true".equals(form.get("isDefault"))));
                if ("true".equals(small.get("isDefault"))) {
                    for (Map<String, String> row : list) {
                        row.put("isDefault", "false");
                    }
                }
                list.add(small);
                return result(200, "创建成功");
            }
            case "update_smallUser":
            case "delete_smallUser":
            case "setdefault_smallUser":
            case "verify_smallUser": {
                List<Map<String, String>> list = smallsOf(uid);
                Map<String, String> small = null;
                for (Map<String, String> row : list) {
                    if (row.get("mUid").equals(form.get("smallUid"))) {
                        small = row;
                    }
                }
                if (small == null) {
                    return result(404, "小号不存在");
                }
                if ("update_smallUser".equals(action)) {
                    if (empty(form.get("mName"))) {
                        return result(400, "请输入小号名称");
                    }
                    small.put("mName", form.get("mName"));
                } else if ("delete_smallUser".equals(action)) {
                    list.remove(small);
                } else if ("setdefault_smallUser".equals(action)) {
                    for (Map<String, String> row : list) {
                        row.put("isDefault", String.valueOf(row == small));
                    }
                } else {
                    return ok(new JSONObject().put("mUid", small.get("mUid")).put("fcmTwo", Integer.parseInt(user.get("fcm"))));
                }
                return result(200, "操作成功");
            }
            case "get_secretManager":
                return ok(new JSONObject().put("phone", user.get("phone")).put("email", user.get("email"))
                        .put("questionId", user.get("questionId")));
            case "bind_secret": {
                String value = form.get("value");
                if (empty(value) || !String.valueOf(form.get("code")).equals(codes.get(value))) {
                    return result(405, "验证码错误");
                }
                codes.remove(value);
                user.put(secretKey(form), value);
                return result(200, "绑定成功");
            }
            case "get_realName":
                return ok(new JSONObject().put("realName", user.get("realName")).put("idCard", user.get("idCard"))
                        .put("isAuth", user.get("fcm")));
            case "save_realName": {
                String idCard = form.get("idCard");
                if (empty(form.get("realName")) || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
                    return result(400, "请填写正确的姓名和身份证号");
                }
                user.put("realName", form.get("realName"));
                user.put("idCard", idCard);
                user.put("fcm", "1");
                return result(200, "实名认证成功");
            }
            case "get_customerInfo":
                return ok(new JSONObject(customer));
            case "get_payTypeList":
                return ok(new JSONArray().put(new JSONObject().put("methodId", "1").put("name", "支付宝"))
                        .put(new JSONObject().put("methodId", "2").put("name", "微信")));
            case "create_gameRechargeOrder": {
                if (empty(form.get("rechargeAmt")) || empty(form.get("orderNo"))) {
                    return result(400, "订单信息不完整");
                }
                Map<String, String> order = new LinkedHashMap<>(form);
                String orderCode = "XXY" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                order.put("orderCode", orderCode);
                order.put("paid", "0");
                orders.put(orderCode, order);
                return ok(new JSONObject().put("rechargeType", 1).put("orderCode", url + "/page/pay?order=" + orderCode));
            }
            case "get_payResult": {
                String orderNo = String.valueOf(form.get("orderNo"));
                for (Map<String, String> order : orders.values()) {
                    if (orderNo.endsWith(order.get("orderCode")) || orderNo.equals(order.get("orderNo"))) {
                        return "1".equals(order.get("paid")) ? result(200, "支付成功") : result(408, "订单未支付");
                    }
                }
                return result(404, "订单不存在");
            }
            case "upload_role":
                roles.add(form);
                return result(200, "ok");
            case "upload_deviceInfo":
            case "upload_netInfo":
            case "upload_userBehavior":
            case "upload_userOnlineTime":
            case "upload_online": {
                Map<String, String> upload = new LinkedHashMap<>(form);
                upload.put("action", action);
                uploads.add(upload);
                return result(200, "ok");
            }
            default:
                return result(404, "未知接口 " + action);
        }
    }

    private JSONObject login(Map<String, String> user, Map<String, String> form) throws JSONException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("uid"));
        record(user, token, form.get("device"));
        return ok(loginData(user, token));
    }

    private void record(Map<String, String> user, String token, String device) {
        for (Iterator<Map<String, String>> it = records.iterator(); it.hasNext(); ) {
            Map<String, String> loginRecord = it.next();
            if (loginRecord.get("uid").equals(user.get("uid")) && loginRecord.get("device").equals(String.valueOf(device))) {
                it.remove();
            }
        }
        Map<String, String> loginRecord = new LinkedHashMap<>();
        loginRecord.put("device", String.valueOf(device));
        loginRecord.put("account", user.get("account"));
        loginRecord.put("uid", user.get("uid"));
        loginRecord.put("token", token);
        records.add(loginRecord);
    }

    private JSONObject loginData(Map<String, String> user, String token) throws JSONException {
        String mUid = "";
        for (Map<String, String> row : smallsOf(user.get("uid"))) {
            if ("true".equals(row.get("isDefault"))) {
                mUid = row.get("mUid");
            }
        }
        return new JSONObject().put("token", token).put("uid", user.get("uid")).put("mUid", mUid)
                .put("nickName", user.get("nickName")).put("phone", user.get("phone")).put("mail", user.get("email"))
                .put("fcmTwo", Integer.parseInt(user.get("fcm"))).put("bindPhone", !empty(user.get("phone")))
                .put("bindMail", !empty(user.get("email"))).put("bindQuestion", !empty(user.get("answer")));
    }

    private List<Map<String, String>> smallsOf(String uid) {
        List<Map<String, String>> list = smalls.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            smalls.put(uid, list);
        }
        return list;
    }

    private Map<String, String> userOf(String token) {
        String uid = token == null ? null : tokens.get(token);
        if (uid == null) {
            return null;
        }
        for (Map<String, String> a : accounts.values()) {
            if (a.get("uid").equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** An account by its name, or by its nickname (the delete-account screen fills in the nickname). */
    private Map<String, String> byName(String name) {
        if (name == null) {
            return null;
        }
        Map<String, String> found = accounts.get(name);
        if (found == null) {
            for (Map<String, String> a : accounts.values()) {
                if (name.equals(a.get("nickName"))) {
                    return a;
                }
            }
        }
        return found;
    }

    private static String secretKey(Map<String, String> form) {
        return "2".equals(form.get("secretType")) ? "email" : "phone";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(Object data) throws JSONException {
        return result(200, "ok").put("data", data);
    }
}
