/*
 * Holds the session state as static fields with static accessors, so every caller in the process
 * shares one copy without holding an instance. The values fall into three groups: game and account
 * ids with the login token, the signed-in user's profile, and settings and flags named after
 * XXYInitSystemBean's fields. Setters store values as given, with no checks or side effects.
 * Nothing resets the fields, so a value stays until a later setter overwrites it or a new process
 * loads the class with its defaults.
 */
package com.talvedor.sdk.config;

/**
 * 当前会话的状态：登录账号、用户信息与 init_system 下发的开关。
 * 布尔项的取值方法为 isIs<Name>()，int 型的 IsFcm 取值方法为 isIsFcm()（1 表示已实名）。
 */
public class AppConfig {
    /**
     * gid and sid are strings here, while XXYInitSdkBean holds ints under the same names, so
     * storing them needs a conversion. For example, String.valueOf(12) gives "12", and an unfilled
     * bean would give "0", not null.
     */
    private static String gid;
    private static String sid;
    /**
     * token, uid and mUid read as null until their setters run, so a caller must check for null or
     * run after they are set.
     */
    private static String token;
    private static String uid;
    private static String mUid;
    private static String nickName;
    /**
     * Starts at 0, so isIsFcm() returns 0 until setIsFcm runs. The setter keeps any int as given,
     * so values other than 0 and 1 pass through.
     */
    private static int isFcm;
    /**
     * False until setIsNeedBindSecret(true) runs; nothing else in this class changes it.
     */
    private static boolean isNeedBindSecret;
    /**
     * The profile values from here to isPayPwd start null or false. Each setter replaces the value
     * outright, so passing null clears it.
     */
    private static String headerImg;
    private static String city;
    private static String address;
    private static String sex;
    private static String age;
    private static String phone;
    private static String email;
    private static String weChat;
    private static String qq;
    /**
     * vipLevel, coin, integral and count are strings, so a number such as 100 is stored as the
     * text "100" with no parsing or range check.
     */
    private static String vipLevel;
    private static String coin;
    private static String integral;
    private static String count;
    private static boolean isStarVip;
    private static boolean isPayPwd;
    /**
     * From here down, the fields carry the names of XXYInitSystemBean's fields, with an is prefix
     * on the flags.
     */
    private static String deleteUserUrl;
    private static int defaultLoginMode;
    /**
     * The only field with a non-default start. getRechargeType() returns -1 until setRechargeType
     * runs, which a caller can tell apart from 0, the value an unfilled
     * XXYInitSystemBean.rechargeType reads as.
     */
    private static int rechargeType = -1;
    private static String userAgreement;
    private static String privatePolicy;
    private static String balledImg;
    private static String packageBox;
    /**
     * An int, unlike the flags below, so callers compare it with a number; it starts at 0.
     */
    private static int regSettingSecret;
    private static String ballFunc;
    private static String homeFunc;
    /**
     * Every flag starts false and stays false through its getter until its setter runs.
     */
    private static boolean isOpenPhone;
    private static boolean isOpenEmail;
    private static boolean isOpenAccount;
    private static boolean isOpenBox;
    private static boolean isOpenTryPlay;
    private static boolean isOpenQQ;
    private static boolean isOpenWeChat;
    private static boolean isOpenWeiBo;
    private static boolean isOpenLocal;
    private static boolean isOpenRegister;
    private static boolean isSettingPassword;
    private static boolean isOpenToGame;
    private static boolean isOpenSmall;
    private static boolean isOpenUpdatePassword;
    private static boolean isOpenWallet;
    private static boolean isOpenHome;
    private static boolean isOpenCustomer;
    private static boolean isOpenNews;
    private static boolean isOpenSecretManager;
    private static boolean isOpenSecretPhone;
    private static boolean isOpenSecretEmail;
    private static boolean isOpenSecretQuestion;
    private static boolean isOpenRealNameAuth;
    private static boolean isOpenPayPassword;
    private static boolean isOpenDownloadManager;
    private static boolean isOpenAppList;

    /**
     * Each accessor reads or writes the static field directly; none copies, checks or converts,
     * and the last setter call wins.
     */
    public static String getGid() {
        return gid;
    }

    /**
     * Values are shared by every activity and presenter in the process and survive an activity's
     * recreation. A new process starts with every field at its default.
     */
    public static void setGid(String gid) {
        AppConfig.gid = gid;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        AppConfig.sid = sid;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Stores the reference as given; passing null clears the token for all later readers.
     */
    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        AppConfig.uid = uid;
    }

    public static String getmUid() {
        return mUid;
    }

    public static void setmUid(String mUid) {
        AppConfig.mUid = mUid;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nickName) {
        AppConfig.nickName = nickName;
    }

    /**
     * Returns the stored int although the name starts with is, so test it with a comparison such
     * as isIsFcm() == 1 rather than as a boolean.
     */
    public static int isIsFcm() {
        return isFcm;
    }

    public static void setIsFcm(int isFcm) {
        AppConfig.isFcm = isFcm;
    }

    public static boolean isIsNeedBindSecret() {
        return isNeedBindSecret;
    }

    public static void setIsNeedBindSecret(boolean isNeedBindSecret) {
        AppConfig.isNeedBindSecret = isNeedBindSecret;
    }

    public static void setHeaderImg(String headerImg) {
        AppConfig.headerImg = headerImg;
    }

    public static void setCity(String city) {
        AppConfig.city = city;
    }

    public static void setAddress(String address) {
        AppConfig.address = address;
    }

    public static void setSex(String sex) {
        AppConfig.sex = sex;
    }

    public static void setAge(String age) {
        AppConfig.age = age;
    }

    public static void setPhone(String phone) {
        AppConfig.phone = phone;
    }

    public static void setEmail(String email) {
        AppConfig.email = email;
    }

    public static void setWeChat(String weChat) {
        AppConfig.weChat = weChat;
    }

    public static void setQq(String qq) {
        AppConfig.qq = qq;
    }

    public static void setVipLevel(String vipLevel) {
        AppConfig.vipLevel = vipLevel;
    }

    public static void setCoin(String coin) {
        AppConfig.coin = coin;
    }

    public static void setIntegral(String integral) {
        AppConfig.integral = integral;
    }

    public static void setCount(String count) {
        AppConfig.count = count;
    }

    public static void setIsStarVip(boolean isStarVip) {
        AppConfig.isStarVip = isStarVip;
    }

    public static void setIsPayPwd(boolean isPayPwd) {
        AppConfig.isPayPwd = isPayPwd;
    }

    /**
     * Null until setDeleteUserUrl runs.
     */
    public static String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public static void setDeleteUserUrl(String deleteUserUrl) {
        AppConfig.deleteUserUrl = deleteUserUrl;
    }

    public static void setDefaultLoginMode(int defaultLoginMode) {
        AppConfig.defaultLoginMode = defaultLoginMode;
    }

    /**
     * Returns -1 when setRechargeType has never been called; after setRechargeType(1) it returns 1
     * for every caller in the process.
     */
    public static int getRechargeType() {
        return rechargeType;
    }

    public static void setRechargeType(int rechargeType) {
        AppConfig.rechargeType = rechargeType;
    }

    /**
     * userAgreement and privatePolicy are returned exactly as stored, null until set.
     */
    public static String getUserAgreement() {
        return userAgreement;
    }

    public static void setUserAgreement(String userAgreement) {
        AppConfig.userAgreement = userAgreement;
    }

    public static String getPrivatePolicy() {
        return privatePolicy;
    }

    public static void setPrivatePolicy(String privatePolicy) {
        AppConfig.privatePolicy = privatePolicy;
    }

    public static void setBalledImg(String balledImg) {
        AppConfig.balledImg = balledImg;
    }

    public static void setPackageBox(String packageBox) {
        AppConfig.packageBox = packageBox;
    }

    /**
     * Returns 0 when setRegSettingSecret has never run.
     */
    public static int getRegSettingSecret() {
        return regSettingSecret;
    }

    public static void setRegSettingSecret(int regSettingSecret) {
        AppConfig.regSettingSecret = regSettingSecret;
    }

    public static void setBallFunc(String ballFunc) {
        AppConfig.ballFunc = ballFunc;
    }

    public static void setHomeFunc(String homeFunc) {
        AppConfig.homeFunc = homeFunc;
    }

    /**
     * Flag getters return the stored boolean, false until the matching setter runs. For example,
     * setIsOpenPhone(true) makes isIsOpenPhone() true for every later caller.
     */
    public static boolean isIsOpenPhone() {
        return isOpenPhone;
    }

    public static void setIsOpenPhone(boolean isOpenPhone) {
        AppConfig.isOpenPhone = isOpenPhone;
    }

    public static void setIsOpenEmail(boolean isOpenEmail) {
        AppConfig.isOpenEmail = isOpenEmail;
    }

    public static void setIsOpenAccount(boolean isOpenAccount) {
        AppConfig.isOpenAccount = isOpenAccount;
    }

    public static void setIsOpenBox(boolean isOpenBox) {
        AppConfig.isOpenBox = isOpenBox;
    }

    public static boolean isIsOpenTryPlay() {
        return isOpenTryPlay;
    }

    public static void setIsOpenTryPlay(boolean isOpenTryPlay) {
        AppConfig.isOpenTryPlay = isOpenTryPlay;
    }

    public static void setIsOpenQQ(boolean isOpenQQ) {
        AppConfig.isOpenQQ = isOpenQQ;
    }

    public static void setIsOpenWeChat(boolean isOpenWeChat) {
        AppConfig.isOpenWeChat = isOpenWeChat;
    }

    public static void setIsOpenWeiBo(boolean isOpenWeiBo) {
        AppConfig.isOpenWeiBo = isOpenWeiBo;
    }

    public static void setIsOpenLocal(boolean isOpenLocal) {
        AppConfig.isOpenLocal = isOpenLocal;
    }

    public static boolean isIsOpenRegister() {
        return isOpenRegister;
    }

    public static void setIsOpenRegister(boolean isOpenRegister) {
        AppConfig.isOpenRegister = isOpenRegister;
    }

    public static void setIsSettingPassword(boolean isSettingPassword) {
        AppConfig.isSettingPassword = isSettingPassword;
    }

    public static boolean isIsOpenToGame() {
        return isOpenToGame;
    }

    public static void setIsOpenToGame(boolean isOpenToGame) {
        AppConfig.isOpenToGame = isOpenToGame;
    }

    public static boolean isIsOpenSmall() {
        return isOpenSmall;
    }

    public static void setIsOpenSmall(boolean isOpenSmall) {
        AppConfig.isOpenSmall = isOpenSmall;
    }

    public static void setIsOpenUpdatePassword(boolean isOpenUpdatePassword) {
        AppConfig.isOpenUpdatePassword = isOpenUpdatePassword;
    }

    public static void setIsOpenWallet(boolean isOpenWallet) {
        AppConfig.isOpenWallet = isOpenWallet;
    }

    public static void setIsOpenHome(boolean isOpenHome) {
        AppConfig.isOpenHome = isOpenHome;
    }

    public static boolean isIsOpenCustomer() {
        return isOpenCustomer;
    }

    public static void setIsOpenCustomer(boolean isOpenCustomer) {
        AppConfig.isOpenCustomer = isOpenCustomer;
    }

    public static void setIsOpenNews(boolean isOpenNews) {
        AppConfig.isOpenNews = isOpenNews;
    }

    /**
     * The four secret flags are separate booleans; setting the manager flag leaves the phone,
     * email and question flags unchanged.
     */
    public static boolean isIsOpenSecretManager() {
        return isOpenSecretManager;
    }

    public static void setIsOpenSecretManager(boolean isOpenSecretManager) {
        AppConfig.isOpenSecretManager = isOpenSecretManager;
    }

    public static boolean isIsOpenSecretPhone() {
        return isOpenSecretPhone;
    }

    public static void setIsOpenSecretPhone(boolean isOpenSecretPhone) {
        AppConfig.isOpenSecretPhone = isOpenSecretPhone;
    }

    public static boolean isIsOpenSecretEmail() {
        return isOpenSecretEmail;
    }

    public static void setIsOpenSecretEmail(boolean isOpenSecretEmail) {
        AppConfig.isOpenSecretEmail = isOpenSecretEmail;
    }

    public static boolean isIsOpenSecretQuestion() {
        return isOpenSecretQuestion;
    }

    public static void setIsOpenSecretQuestion(boolean isOpenSecretQuestion) {
        AppConfig.isOpenSecretQuestion = isOpenSecretQuestion;
    }

    public static void setIsOpenRealNameAuth(boolean isOpenRealNameAuth) {
        AppConfig.isOpenRealNameAuth = isOpenRealNameAuth;
    }

    public static void setIsOpenPayPassword(boolean isOpenPayPassword) {
        AppConfig.isOpenPayPassword = isOpenPayPassword;
    }

    public static void setIsOpenDownloadManager(boolean isOpenDownloadManager) {
        AppConfig.isOpenDownloadManager = isOpenDownloadManager;
    }

    public static void setIsOpenAppList(boolean isOpenAppList) {
        AppConfig.isOpenAppList = isOpenAppList;
    }
}
