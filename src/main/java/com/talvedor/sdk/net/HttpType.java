/*
 * Holds the string names of the SDK's server requests as constants, grouped by comment headings.
 * The groups are initialisation, login and account security, real-name checks, game data, payment,
 * recharge, chat, app list and the SMALL_ requests. Every field in an interface is implicitly
 * public, static and final, so these are compile-time constants that are copied into the code that
 * reads them when it is built. Changing a value therefore means rebuilding everything that reads
 * it, not just this file.
 */
package com.talvedor.sdk.net;

public interface HttpType {

    //==========初始化==========
    String INIT_SYSTEM = "init_system";//请求服务器信息等接口
    String INIT_SDK = "init_sdk";//请求游戏配置、SDK配置等接口
    String SOCKET_URL = "get_socketUrl";//请求socket地址
    String GET_USER_INFO = "get_userInfo";//获取用户信息

    //==========登录==========
    String SECRET_QUESTION = "get_questionList";//获取密保问题列表
    String LOGIN_USER = "login_user";//账号登录
    String REGISTER = "reg_user";//注册接口
    String LOGOUT_LOGIN = "logout_user";//登出接口
    String GET_THIRD_LOGIN_CONFIG = "get_thirdLoginConfig";
    String USER_OAUTH2 = "user_oauth2";
    String SEND_CODE = "send_code";
    /**
     * A value is not always built from its constant's name: GET_ALIYUN_PHONE sends
     * "get_mobile_code", GET_PAY_INFO sends "get_payMoney", UPDATE_USER_INFO sends
     * "update_personInfo" and SMALL_TO_GAME sends "verify_smallUser". When tracing a request,
     * search by the constant rather than by its text.
     */
    String GET_ALIYUN_PHONE = "get_mobile_code";//一键登录
    String SWITCH_ACCOUNT = "switch_account";//切换账号
    String FIND_ACCOUNT = "find_account";//忘记密码
    String SET_PASSWORD = "set_password";
    String CHECK_CODE = "check_code";
    String CHECK_IS_REG = "check_isReg";
    String CHECK_IS_BIND_ACCOUNT = "check_isBindAccount";
    String DELETE_ACCOUNT = "delete_account";
    String CHECK_ACCOUNT_BIND_SECRET = "check_accountBindSecret";
    String CHECK_IS_BIND_SECRET = "check_isBindSecret";
    String SECRET_MANAGER = "get_secretManager";
    String SECRET_SEND_CODE = "send_secretCode";
    String BIND_SECRET = "bind_secret";
    /**
     * The values mix casing styles: this one has a capital B, while SET_DEFAULT_SMALL's value is
     * all lower case. No value can be rebuilt from a naming rule, so each must be copied exactly.
     */
    String UNBIND_SECRET = "unBind_secret";
    String CHECK_SECRET_QUESTION = "check_secretQuestion";
    String CHECK_SECRET_PHONE_OR_EMAIL = "check_secretPhoneOrEmail";
    String SET_PAY_PASSWORD = "set_payPassword";
    String UPDATE_PASSWORD = "update_password";
    String UPLOAD_DEVICE_INFO = "upload_deviceInfo";

    //==========实名认证==========
    String GET_AUTH_INFO = "get_realName";
    String SAVE_AUTH_INFO = "save_realName";


    //==========游戏相关==========
    String LOGIN_RECORD = "get_loginRecord";
    String UPLOAD_ROLE = "upload_role";
    String CUSTOMER_INFO = "get_customerInfo";//游戏客服接口
    String UPLOAD_ONLINE = "upload_online";

    String GET_PAY_TYPE_LIST = "get_payTypeList";//支付方式
    String GET_PAY_INFO = "get_payMoney";//支付的金额
    String GET_THIRD_PAY_RESULT = "get_payResult";//充值结果回调

    String UPLOAD_NET_INFO = "upload_netInfo";

    String UPLOAD_USER_BEHAVIOR_INFO = "upload_userBehavior";

    String UPDATE_USER_INFO = "update_personInfo";
    String HEADER_LIST = "get_headerList";
    String GET_PLATFORM_SERVICE = "get_platformServer";

    String UPLOAD_USER_ONLINE_TIME = "upload_userOnlineTime";//上传用户在线时间


    //充值
    String GET_CURRENCY_LIST = "get_currencyList";//货币列表
    String GET_PAY_TYPE_AMT_LIST = "get_methodMoney";//支付金额
    String CURRENCY_RECHARGE_OR_TRANSFER = "create_currencyRechargeOrder";//充值转平台币
    String GET_PAY_COUPON_LIST = "get_payDiscodeList";//优惠券列表
    String CREATE_GAME_RECHARGE_ORDER = "create_gameRechargeOrder";//创建充值订单

    //聊天
    String CHAT_TYPE = "get_chatType";//获取聊天类型
    String CHAT_MSG_RECORD = "get_chatMsgRecord";//获取聊天记录

    //==========窗口信息==========
    String APP_LIST = "get_downloadAppList";//应用列表

    //小号中心
    String SMALL_LIST = "small_managerUser";
    String CREATE_SMALL = "create_smallUser";
    String DELETE_SMALL = "delete_smallUser";
    String SMALL_TO_GAME = "verify_smallUser";
    String UPDATE_SMALL = "update_smallUser";
    /**
     * DELETE_USER ("delete_user") and DELETE_ACCOUNT ("delete_account") are distinct values. All
     * values in this interface differ from one another, so each name maps to exactly one request
     * string.
     */
    String DELETE_USER = "delete_user";
    String SET_DEFAULT_SMALL = "setdefault_smallUser";


}
