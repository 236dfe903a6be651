/*
 * Sends every account-service call through the private request helper: it gathers shared session
 * fields and per-call key/value pairs into a form, posts it with ApiRequest, rejects any reply
 * whose code is not 200, and converts data with Gson into the type the public method declares. The
 * public methods hold no state; each only picks an HttpType action, a result class or TypeToken,
 * and the extra pairs. Session values are read when the request runs, not when the Observable is
 * built, because fromCallable defers the work until subscription, and each new subscription sends
 * the request again.
 */
package com.talvedor.sdk.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.net.HttpType;
import com.talvedor.sdk.rx.RxServerIOException;

import org.talvedor.sdk.poly.http.ApiRequest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号服务的请求：每个动作是发往 {AppParamConfig.BASE_URL}/{HttpType 动作名} 的表单 POST，
 * 应答为 {"code","msg","data"}，code 200 为成功，其余以 RxServerIOException(code, msg) 交给订阅者。
 * 请求在 io 线程执行，结果回到主线程。每个请求都带上 pid、gid、sid、当前登录的 token/uid/mUid 与设备标识。
 */
public class XXYSdkModel {

    /**
     * Any other code, including the -1 used when the reply has no code field, becomes an
     * RxServerIOException.
     */
    public static final int CODE_OK = 200;

    /**
     * One instance converts every reply; it holds no per-request state.
     */
    private static final Gson GSON = new Gson();

    /**
     * The gid given here is added after the shared gid, so it replaces that value in the form; if
     * it is null the shared gid from AppConfig is sent instead.
     */
    public Observable<XXYInitSdkBean> initSdk(String gid, String extra) {
        return request(HttpType.INIT_SDK, XXYInitSdkBean.class, "gid", gid, "extra", extra);
    }

    public Observable<XXYInitSystemBean> initSystem() {
        return request(HttpType.INIT_SYSTEM, XXYInitSystemBean.class);
    }

    /**
     * Null arguments are left out of the form, so RechargeGamePresenter, which passes null for
     * currency, ticket, discodeCode and paypwd, sends none of those four keys.
     */
    public Observable<XXYRechargeOrTransferBean> createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String discodeCode, String paypwd, String gameSid, String orderNo, String roleNumber, String roleName) {
        return request(HttpType.CREATE_GAME_RECHARGE_ORDER, XXYRechargeOrTransferBean.class, "rechargeAmt", rechargeAmt,
                "currency", currency, "ticket", ticket, "methodId", methodId, "discodeCode", discodeCode, "paypwd", paypwd,
                "gameSid", gameSid, "orderNo", orderNo, "roleNumber", roleNumber, "roleName", roleName);
    }

    public Observable<Object> uploadRole(String gameSid, String roleNumber, String roleName, String roleLevel, String roleProfessional, String roleConversion, String roleFighting, String roleExp, String roleSex, String roleCoins, String roleMoney, String roleCreateTime, String roleData, String gameSname) {
        return request(HttpType.UPLOAD_ROLE, Object.class, "gameSid", gameSid, "roleNumber", roleNumber, "roleName", roleName,
                "roleLevel", roleLevel, "roleProfessional", roleProfessional, "roleConversion", roleConversion,
                "roleFighting", roleFighting, "roleExp", roleExp, "roleSex", roleSex, "roleCoins", roleCoins,
                "roleMoney", roleMoney, "roleCreateTime", roleCreateTime, "roleData", roleData, "gameSname", gameSname);
    }

    /**
     * Like initSdk, an explicit gid overrides the shared one; the reply is read as XXYInitSdkBean
     * too.
     */
    public Observable<XXYInitSdkBean> changeGameService(String gid, String gameSid, String gameSname) {
        return request(HttpType.GET_PLATFORM_SERVICE, XXYInitSdkBean.class, "gid", gid, "gameSid", gameSid, "gameSname", gameSname);
    }

    /**
     * Device brand, model and Android release come from Build; the session fields are still added
     * by request.
     */
    public Observable<Object> uploadDeviceInfo() {
        return request(HttpType.UPLOAD_DEVICE_INFO, Object.class, "brand", Build.BRAND, "model", Build.MODEL,
                "osVersion", Build.VERSION.RELEASE);
    }

    public Observable<Object> uploadNetInfo() {
        return request(HttpType.UPLOAD_NET_INFO, Object.class);
    }

    public Observable<Object> uploadUserBehavior(String name) {
        return request(HttpType.UPLOAD_USER_BEHAVIOR_INFO, Object.class, "name", name);
    }

    /**
     * Sent as decimal text, e.g. 120 becomes "120".
     */
    public Observable<Object> uploadUserOnlineTime(int onlineTime) {
        return request(HttpType.UPLOAD_USER_ONLINE_TIME, Object.class, "onlineTime", String.valueOf(onlineTime));
    }

    public Observable<Object> logoutLogin() {
        return request(HttpType.LOGOUT_LOGIN, Object.class);
    }

    public Observable<Object> getPayResult(String orderNo) {
        return request(HttpType.GET_THIRD_PAY_RESULT, Object.class, "orderNo", orderNo);
    }

    /**
     * Non-null token and uid replace the session's token and uid for this call; a null one falls
     * back to the stored value, e.g. getUserInfo(null, "7") sends the current token with uid 7.
     */
    public Observable<XXYLoginBean> getUserInfo(String xytoken, String xyuid) {
        return request(HttpType.GET_USER_INFO, XXYLoginBean.class, "token", xytoken, "uid", xyuid);
    }

    public Observable<Object> uploadOnLine() {
        return request(HttpType.UPLOAD_ONLINE, Object.class);
    }

    public Observable<List<XXYThirdLoginConfigBean>> getThirdLoginConfig() {
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // XXYThirdLoginConfigBean objects instead of generic maps.
        return request(HttpType.GET_THIRD_LOGIN_CONFIG, new TypeToken<List<XXYThirdLoginConfigBean>>() {
        }.getType());
    }

    /**
     * 手机验证码登录；新手机号未设密码时服务器答 303
     */
    public Observable<XXYLoginBean> codeLogin(String account, String password, String code, String ip) {
        // Uses the same action as accountLogin and differs only in sending code where accountLogin
        // sends extra; the 303 reply reaches the subscriber as an RxServerIOException, since
        // request throws for every code except 200.
        return request(HttpType.LOGIN_USER, XXYLoginBean.class, "account", account, "password", password, "code", code, "ip", ip);
    }

    public Observable<Object> checkAccountIsRegister(String account) {
        return request(HttpType.CHECK_IS_REG, Object.class, "account", account);
    }

    public Observable<XXYLoginBean> accountLogin(String account, String password, String extra, String ip) {
        return request(HttpType.LOGIN_USER, XXYLoginBean.class, "account", account, "password", password, "extra", extra, "ip", ip);
    }

    public Observable<XXYLoginBean> thirdLogin(String openid, String oauthid, String extra, String ip) {
        return request(HttpType.USER_OAUTH2, XXYLoginBean.class, "openid", openid, "oauthid", oauthid, "extra", extra, "ip", ip);
    }

    public Observable<XXYLoginBean> register(String account, String password, String regType, String extra, String ip) {
        return request(HttpType.REGISTER, XXYLoginBean.class, "account", account, "password", password, "regType", regType,
                "extra", extra, "ip", ip);
    }

    public Observable<XXYLoginBean> getAliYunPhone(String accessToken, String extra, String ip) {
        return request(HttpType.GET_ALIYUN_PHONE, XXYLoginBean.class, "accessToken", accessToken, "extra", extra, "ip", ip);
    }

    /**
     * The mUid argument goes out under smallUid; the session's own mUid is still sent under mUid.
     */
    public Observable<XXYSmallToGameInfoBean> smallToGame(String mUid) {
        return request(HttpType.SMALL_TO_GAME, XXYSmallToGameInfoBean.class, "smallUid", mUid);
    }

    /**
     * accountType 1 手机，2 邮箱
     */
    public Observable<Object> sendCode(String account, int accountType) {
        // accountType goes out as its decimal text, 1 or 2 per the doc comment above.
        return request(HttpType.SEND_CODE, Object.class, "account", account, "accountType", String.valueOf(accountType));
    }

    public Observable<Object> createSmall(String mName, String source, boolean isDefault) {
        // isDefault is sent as the text true or false.
        return request(HttpType.CREATE_SMALL, Object.class, "mName", mName, "source", source, "isDefault", String.valueOf(isDefault));
    }

    public Observable<Object> updateSmall(String mUid, String mName) {
        return request(HttpType.UPDATE_SMALL, Object.class, "smallUid", mUid, "mName", mName);
    }

    public Observable<Object> deleteSmall(String mUid) {
        return request(HttpType.DELETE_SMALL, Object.class, "smallUid", mUid);
    }

    /**
     * token here overrides the session token, as in getUserInfo.
     */
    public Observable<List<XXYSmallListBean>> getSmallList(String xytoken) {
        return request(HttpType.SMALL_LIST, new TypeToken<List<XXYSmallListBean>>() {
        }.getType(), "token", xytoken);
    }

    public Observable<Object> setDefaultSmall(String mUid) {
        return request(HttpType.SET_DEFAULT_SMALL, Object.class, "smallUid", mUid);
    }

    /**
     * secretType 1 手机，2 邮箱（调用方的取值）
     */
    public Observable<Object> checkIsBindSecret(String account, int secretType) {
        return request(HttpType.CHECK_IS_BIND_SECRET, Object.class, "account", account, "secretType", String.valueOf(secretType));
    }

    public Observable<XXYSecretCodeBean> getSecretPhoneOrEmailCode(String account, int secretType) {
        return request(HttpType.SECRET_SEND_CODE, XXYSecretCodeBean.class, "account", account, "secretType", String.valueOf(secretType));
    }

    public Observable<Object> checkSecretPhoneOrEmail(String account, int secretType, String code) {
        return request(HttpType.CHECK_SECRET_PHONE_OR_EMAIL, Object.class, "account", account,
                "secretType", String.valueOf(secretType), "code", code);
    }

    /**
     * 注销当前登录的账号（以请求带上的 token 识别）
     */
    public Observable<Object> deleteUser() {
        // Carries no account argument; the account is the one whose session token request adds.
        return request(HttpType.DELETE_USER, Object.class);
    }

    public Observable<XXYCustomerInfoBean> getCustomerInfo() {
        return request(HttpType.CUSTOMER_INFO, XXYCustomerInfoBean.class);
    }

    public Observable<List<XXYSwitchAccountBean>> getDeviceLoginRecord() {
        return request(HttpType.LOGIN_RECORD, new TypeToken<List<XXYSwitchAccountBean>>() {
        }.getType());
    }

    /**
     * uid and token override the session values only in this request's form; nothing here stores
     * them.
     */
    public Observable<XXYLoginBean> switchAccount(String account, String uid, String token) {
        return request(HttpType.SWITCH_ACCOUNT, XXYLoginBean.class, "account", account, "uid", uid, "token", token);
    }

    /**
     * 删除本设备的一条登录记录
     */
    public Observable<Object> deleteAccount(String account, String uid) {
        // account and uid pick the record; uid here replaces the session uid in the form.
        return request(HttpType.DELETE_ACCOUNT, Object.class, "account", account, "uid", uid);
    }

    public Observable<Object> setPassword(String account, String password, int secretType, String phone, String email, String code, String questionId, String answer) {
        return request(HttpType.SET_PASSWORD, Object.class, "account", account, "password", password,
                "secretType", String.valueOf(secretType), "phone", phone, "email", email, "code", code,
                "questionId", questionId, "answer", answer);
    }

    /**
     * 实名信息：realName、idCard，isAuth 为 "1" 时已实名
     */
    public Observable<Map<String, String>> getAuthInfo() {
        return request(HttpType.GET_AUTH_INFO, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public Observable<Object> saveAuthInfo(String realName, String idCard) {
        return request(HttpType.SAVE_AUTH_INFO, Object.class, "realName", realName, "idCard", idCard);
    }

    /**
     * 支付方式：每项 methodId、name
     */
    public Observable<List<Map<String, String>>> getPayTypeList() {
        // The TypeToken yields a list of string maps, one per pay method.
        return request(HttpType.GET_PAY_TYPE_LIST, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    /**
     * 该账号设置的密保问题：每项 questionId、question
     */
    public Observable<List<Map<String, String>>> getSecretQuestionList(String account) {
        return request(HttpType.SECRET_QUESTION, new TypeToken<List<Map<String, String>>>() {
        }.getType(), "account", account);
    }

    public Observable<Object> checkSecretQuestion(String account, String questionId, String answer) {
        return request(HttpType.CHECK_SECRET_QUESTION, Object.class, "account", account, "questionId", questionId, "answer", answer);
    }

    /**
     * 当前账号的密保绑定：phone、email、questionId（未绑定为空）
     */
    public Observable<Map<String, String>> getSecretManager() {
        return request(HttpType.SECRET_MANAGER, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * 绑定密保：secretType 1 手机、2 邮箱，value 为号码，code 为 sendCode 发出的验证码
     */
    public Observable<Object> bindSecret(int secretType, String value, String code) {
        return request(HttpType.BIND_SECRET, Object.class, "secretType", String.valueOf(secretType), "value", value,
                "code", code);
    }

    /**
     * 找回账号：以手机或邮箱及其验证码查出绑定的账号，data 为账号名列表
     */
    public Observable<List<String>> findAccount(int secretType, String value, String code) {
        return request(HttpType.FIND_ACCOUNT, new TypeToken<List<String>>() {
        }.getType(), "secretType", String.valueOf(secretType), "value", value, "code", code);
    }

    /**
     * keyValues alternates keys and values, e.g. ("account", "a1", "code", "9") adds account=a1
     * and code=9.
     */
    private <T> Observable<T> request(final String action, final Type type, final String... keyValues) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // LinkedHashMap keeps insertion order: shared fields first, then per-call pairs; a
                // per-call key equal to a shared one replaces its value in its original position.
                Map<String, String> params = new LinkedHashMap<>();
                put(params, "pid", AppParamConfig.PID);
                put(params, "gid", AppConfig.getGid());
                put(params, "sid", AppConfig.getSid());
                put(params, "token", AppConfig.getToken());
                put(params, "uid", AppConfig.getUid());
                put(params, "mUid", AppConfig.getmUid());
                put(params, "device", deviceId());
                // i + 1 < length drops an unpaired trailing key: ("a", "1", "b") sends only a=1.
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    put(params, keyValues[i], keyValues[i + 1]);
                }
                // A reply that is not a JSON object makes parsing or getAsJsonObject throw, and
                // that exception reaches the subscriber's error callback like a server error.
                JsonObject answer = JsonParser.parseString(ApiRequest.request(AppParamConfig.BASE_URL + "/" + action, params)).getAsJsonObject();
                // A missing code becomes -1 so it fails the check below; a non-numeric code makes
                // getAsInt throw.
                int code = answer.has("code") ? answer.get("code").getAsInt() : -1;
                // msg falls back to an empty string when absent or JSON null, so the exception and
                // the fallback data never hold null.
                String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                if (code != CODE_OK) {
                    throw new RxServerIOException(code, msg);
                }
                JsonElement data = answer.get("data");
                // A data field holding JSON null is handled like one that is missing.
                if (data == null || data.isJsonNull()) {
                    // RxJava 不能发出 null：没有 data 的成功应答发出服务器的提示
                    data = GSON.toJsonTree(msg);
                }
                // With Object.class Gson returns a String for the msg fallback and maps or lists
                // for JSON data; a string fallback cannot convert to a List or Map type, so those
                // calls need data in a successful reply.
                return GSON.fromJson(data, type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登录记录按设备区分：取 ANDROID_ID，取不到时用机型
     */
    private static String deviceId() {
        // When the SDK context is null, no ANDROID_ID lookup is made.
        Context context = XXYSdk.getInstanceContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falling back to Build.MODEL means devices of the same model share one device value in
        // that case.
        return id != null ? id : Build.MODEL;
    }

    /**
     * Null values are skipped, so an explicit null never erases a shared field, while empty
     * strings are still sent.
     */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
