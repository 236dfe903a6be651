/*
 * Endpoint URLs for the game server. Each is formed by appending an api.php action query carrying
 * apiVersion=1 to Config.API_URL. The float web page is the exception: it uses index.php, has no
 * apiVersion, and ends with an empty gameId= so that the id is appended after it.
 */
package com.cy.yyjia.sdk.constants;

/**
 * All fields are computed when this class initializes, reading Config.API_URL at that moment,
 * because that field is not final. For example, URL_LOGIN becomes the base followed by
 * api.php?ac=login&apiVersion=1, and a later change to the base leaves it as it was.
 */
public class HttpConstants {
    //获取版本更新
    public static final String URL_VERSION = Config.API_URL + "api.php?ac=version&apiVersion=1";
    //发送验证码
    public static final String URL_GET_CODE = Config.API_URL + "api.php?ac=captcha&apiVersion=1";
    //注册
    public static final String URL_REGISTER = Config.API_URL + "api.php?ac=register&apiVersion=1";
    //登录
    public static final String URL_LOGIN = Config.API_URL + "api.php?ac=login&apiVersion=1";
    //找回密码
    public static final String URL_RESET_PASSWORD = Config.API_URL + "api.php?ac=forget&apiVersion=1";
    //获取用户信息
    public static final String URL_GET_ACCOUNT_INFO = Config.API_URL + "api.php?ac=account&apiVersion=1";
    //获取用户游戏角色信息
    public static final String URL_GET_ROLE = Config.API_URL + "api.php?ac=role&apiVersion=1";
    //接入支付
    public static final String URL_PAY = Config.API_URL + "api.php?ac=pay&apiVersion=1";
    //实名认证
    public static final String URL_ID_CARD = Config.API_URL + "api.php?ac=idcard&apiVersion=1";
    //绑定手机号
    public static final String URL_BINDING_PHONE = Config.API_URL + "api.php?ac=user&apiVersion=1";
    //浮窗webview
    public static final String URL_FLOATBAR_WEBVIEW = Config.API_URL + "index.php?ac=float&gameId=";
    //检测优惠券
    public static final String URL_CHECKYHQ = Config.API_URL + "api.php?ac=checkyhq&apiVersion=1";
    //检测登录
    public static final String URL_CHECKLOGIN = Config.API_URL + "api.php?ac=checklogin&apiVersion=1";
    //提交实名认证
    public static final String URL_AUTH = Config.API_URL + "api.php?ac=auth&apiVersion=1";
    //快速注册
    public static final String URL_QUICKREG = Config.API_URL + "api.php?ac=quickreg&apiVersion=1";
}
