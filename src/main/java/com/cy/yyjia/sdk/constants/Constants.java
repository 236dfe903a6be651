/*
 * String literals used as request keys and values, two mutable flags for which register options
 * are shown, and the nested KeyParams class of parameter names. Outer and nested names overlap:
 * CODE, OP, ID, TYPE and OPENID exist in both. Of these, only OPENID differs, in case ("openid"
 * versus "openId").
 */
package com.cy.yyjia.sdk.constants;

public class Constants {
    /**
     * Both flags start false and are not final, so any code can switch the register options on.
     * Reading them before any assignment gives false.
     */
    public static boolean isCanAccountRegister = false;//账号注册是否显示
    public static boolean isCanPhoneRegister = false;//手机注册是否显示
    //登录类型
    public static String REGISTER_QQ = "";
    /**
     * These login type strings, together with REGISTER_QQ above, start empty and are not final.
     * Each holds whatever was last assigned to it.
     */
    public static String REGISTER_ACCOUNT = "";
    public static String REGISTER_WEIXIN = "";
    public static String REGISTER_PHONE = "";
    public static String REGISTER_TRY = "";
    /**
     * CODE_REG and REG below share the value "reg", so either constant yields the same text.
     */
    public final static String CODE_REG = "reg";
    public final static String CODE_LOGIN = "login";
    public final static String CODE_LOSTPASSWD = "lostPasswd";
    public static final String TRY = "try";
    public static final String SDK = "sdk";
    public static final String SEND = "send";
    public static final String REG = "reg";
    public static final String NUM = "num";
    /**
     * Same text as KeyParams.OP, so the outer and nested constants are interchangeable.
     */
    public static final String OP = "op";
    public static final String ANDROID = "android";
    public static final String TELL = "tell";
    public static final String WEIXIN = "weixin";
    public static final String OPENID = "openid";
    /**
     * Unlike its neighbours this value is upper case, so String.equals matches it only against
     * "QQ" exactly.
     */
    public static final String QQ = "QQ";
    public static final String LIST = "list";
    public static final String DETAIL = "detail";
    public static final String ADD = "add";
    public static final String EDIT = "edit";
    public static final String SIGN = "sign";
    public static final String DEBUG_LOGCAT = "debug_logcat";
    public static final String APP = "app";
    public static final String ID = "id";
    public static final String RESOLUTION = "resolution";
    public static final String ICON = "icon";
    public static final String OPERATOR = "operator";
    public static final String RESET = "reset";
    public static final String PHONE = "phone";
    public static final String ACCOUNT = "account";
    public static final String LOST_PWD = "lostPwd";
    public static final String NEW_PWD = "newPwd";
    public static final String EMAIL = "email";
    /**
     * BindPhoneDialog passes this as the fourth argument of HttpModel.sendPhoneCode when it
     * requests a verification code. It is not one of the CODE_* values above.
     */
    public static final String CODE = "code";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String SDK_CHANNEL_PREFIX = "CHANNEL";
    public static final String SDK_GAME_SUFFIX = "GAME_ID";
    public static final String DEVICETYPE = "devicetype";
    public static final String NETWORK = "network";
    public static final String GENERAL = "general";
    public static final String OS = "os";

    public static final String SDK_COOKIES_AUTH = "auth";
    //浮窗标识定义
    public static final String FLOAT_PERSONAL_CENTER = "float_personal_center";
    /**
     * With FLOAT_PERSONAL_CENTER above, these six identifiers are distinct. Each value is its
     * constant name in lower case, so a new one should keep that pattern to stay consistent.
     */
    public static final String FLOAT_PERSONAL_NEWS = "float_personal_news";
    public static final String FLOAT_GAME_GIFT = "float_game_gift";
    public static final String FLOAT_CUSTOMER_SERVICE = "float_customer_service";
    public static final String FLOAT_PAY_LOG = "float_pay_log";
    public static final String FLOAT_LOGOUT = "float_logout";

    /**
     * params 参数名
     */
    public static class KeyParams {
        /**
         * Each value is a literal parameter name. Editing one changes the name at every place that
         * uses the constant, and since matching is by exact text, case matters: USERNAME is
         * "userName".
         */
        public final static String USERNAME = "userName";
        public final static String PASSWORD = "password";
        public final static String UID = "uid";
        public final static String GAME_ID = "gameId";
        public final static String MONEY = "money";
        public final static String GOODS_ID = "goodsId";
        public final static String GOODS_NAME = "goodsName";
        public final static String CP_ORDER_ID = "cpOrderId";
        public final static String EXT = "ext";
        public final static String REGISTER_TYPE = "regType";
        public final static String API_TYPE = "apiType";
        public final static String CHECK_OLD = "checkOld";
        public final static String TO = "to";
        public final static String AVATAR = "avatar";
        public final static String SERVER = "server";
        public final static String ACCOUNT_ID = "accountId";
        public final static String NAME = "name";
        public final static String ROLE_ID = "roleId";
        public final static String ROLE_NAME = "roleName";
        public final static String ROLE_LEVEL = "roleLevel";
        public final static String ROLE = "role";
        public final static String CHANNEL_ID = "channelId";
        public final static String OS_TYPE = "osType";
        public final static String ANDROIDID = "androidid";
        public final static String TEL_AREA = "telArea";
        /**
         * Same value as TEL_AREA, so the two constants name one and the same parameter.
         */
        public final static String TELEPHONE_CODE = "telArea";
        /**
         * Same text as the outer Constants.CODE, so either constant gives "code".
         */
        public final static String CODE = "code";
        public final static String CONTACT = "contact";
        public final static String ID = "id";
        public final static String IDCARD = "idCard";
        public final static String INFO = "info";
        public final static String MOBILE_INFO = "mobileInfo";
        public final static String OP = "op";
        public final static String GAME_INFO = "gameInfo";
        public final static String REALNAME = "realName";
        public final static String TYPE = "type";
        public final static String USER_INFO = "userInfo";
        public final static String OPENID = "openId";

        /**
         * Holds "versionCode", which is not the outer SDK_VERSION value "sdkVersion". The two are
         * separate keys.
         */
        public final static String SKD_VERSION_CODE = "versionCode";
        public final static String OS_VERSION = "osversion";
        public final static String GAME_VERSION_CODE = "gameVersion";
        public final static String MODEL = "model";
        public final static String MANUFACTURER = "manufacturer";
        public final static String IMEI = "imei";
        public final static String IMSI = "imsi";
        public final static String NICKNAME = "nickName";
        public final static String UNIONID = "unionId";
        public final static String CODE_TYPE = "codeType";
        public final static String MAC = "mac";
        public final static String IP = "ip";
        public final static String COOKIES = "cookies";

    }
}
