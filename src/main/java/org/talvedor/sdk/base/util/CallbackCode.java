/*
 * Holds the integer result codes for SDK callbacks. 0 and 1 mean plain success and failure. 1001
 * to 1012 and 1014 cover events such as initialisation start, login, payment success, failure and
 * exit, and role creation. 10013 and 10015 to 10027 cover account switching, the failure
 * counterparts and the two privacy-consent outcomes. Every value is distinct, so a single int is
 * enough to identify the event, for example 10016 for a failed login against 1002 for a successful
 * one.
 */
package org.talvedor.sdk.base.util;

/**
 * The fields are public static but not final, so they are not compile-time constants: a switch
 * statement cannot use them as case labels, and any code can reassign them at runtime, which
 * changes what every later comparison sees.
 */
public class CallbackCode {

    /**
     * 成功
     **/
    public static int SUCCESS = 0;
    /**
     * 失败
     **/
    public static int FAILED = 1;
    /**
     * sdk初始化开始回调
     **/
    public static int CallBack_Start = 1001;
    /**
     * sdk登录成功
     **/
    public static int CallBack_Login = 1002;
    /**
     * 充值成功的回调
     **/
    public static int CallBack_PaySuccess = 1003;
    /**
     * 充值异常的回调
     **/
    public static int CallBack_PayFail = 1004;
    /**
     * 计费退出回调
     **/
    public static int CallBack_PayExit = 1005;
    /**
     * 登录退出的回调
     **/
    public static int CallBack_LoginExit = 1006;
    /**
     * 创建角色
     **/
    public static int CallBack_CreatRole = 1007;
    /**
     * 角色升级
     **/
    public static int CallBack_Role = 1008;
    /**
     * 隐私权已关闭的回调
     **/
    public static int CallBack_LoginClose = 1009;
    /**
     * 修改密码的回调
     **/
    public static int CallBack_UpdatePwd = 1010;
    /**
     * 已进行实名认证的用户
     **/
    public static int CallBack_Renzheng = 1011;
    /**
     * 初始化sdk回调
     **/
    public static int CallBack_Chushihua = 1012;
    /**
     * 切换账号登录
     **/
    public static int CallBack_CutLogin = 10013;
    /**
     * 登录退出游戏回调
     **/
    public static int CallBack_LoginExitGame = 1014;
    /**
     * sdk初始化开始回调失败
     **/
    public static int CallBack_StartFail = 10015;
    /**
     * sdk登录失败
     **/
    public static int CallBack_LoginFail = 10016;

    /**
     * 登录退出回调失败
     **/
    public static int CallBack_LoginExitFail = 10017;
    /**
     * 创建角色失败
     **/
    public static int CallBack_CreatRoleFail = 10018;
    /**
     * 角色升级失败
     **/
    public static int CallBack_RoleFail = 10019;
    /**
     * 关闭隐私权限失败
     **/
    public static int CallBack_LoginCloseFail = 10020;
    /**
     * 修改密码回调失败
     **/
    public static int CallBack_UpdatePwdFail = 10021;
    /**
     * 请进行实名认证回调失败
     **/
    public static int CallBack_RenzhengFail = 10022;
    /**
     * 初始化sdk回调失败
     **/
    public static int CallBack_ChushihuaFail = 10023;


    /**
     * 切换账号登录回调失败
     **/
    public static int CallBack_CutLoginFail = 10024;

    /**
     * 登录退出游戏失败
     **/
    public static int CallBack_LoginExitGameFail = 10025;
    /**隐私授权成功**/
    public static int CallBack_PrivateauthorizationSuccess = 10026;
    /**隐私拒绝**/
    public static int CallBack_PrivateauthorizationFail = 10027;

}
