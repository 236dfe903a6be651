/*
 * Holds the reply as seven strings, three ints and twenty-six booleans, all read-only with no
 * setters. AppConfig has a static setter for every field here, under the same name with an is
 * prefix on the flags. Any field never filled keeps its Java default: null, 0 or false.
 */
package com.talvedor.sdk.bean;
/**
 * init_system 应答：SDK 开关与地址
 */
public class XXYInitSystemBean {
    private String deleteUserUrl;
    private int defaultLoginMode;
    /**
     * An unfilled value reads 0, while AppConfig starts its own rechargeType at -1. Passing this
     * field to AppConfig.setRechargeType therefore turns -1 into 0 even when the reply left it
     * out.
     */
    private int rechargeType;
    private String userAgreement;
    private String privatePolicy;
    private String balledImg;
    private String packageBox;
    private int regSettingSecret;
    private String ballFunc;
    private String homeFunc;
    /**
     * Flags read false when never filled, so a missing flag and an explicit false look the same to
     * callers.
     */
    private boolean openPhone;
    private boolean openEmail;
    private boolean openAccount;
    private boolean openBox;
    private boolean openTryPlay;
    private boolean openQQ;
    private boolean openWeChat;
    private boolean openWeiBo;
    private boolean openLocal;
    private boolean openRegister;
    /**
     * Named without the Open part, like AppConfig.setIsSettingPassword.
     */
    private boolean settingPassword;
    private boolean openToGame;
    private boolean openSmall;
    private boolean openUpdatePassword;
    private boolean openWallet;
    private boolean openHome;
    private boolean openCustomer;
    private boolean openNews;
    private boolean openSecretManager;
    private boolean openSecretPhone;
    private boolean openSecretEmail;
    private boolean openSecretQuestion;
    private boolean openRealNameAuth;
    private boolean openPayPassword;
    private boolean openDownloadManager;
    private boolean openAppList;

    /**
     * Every getter returns its field as stored. None supplies a default, so a missing string
     * reaches the caller as null.
     */
    public String getDeleteUserUrl() {
        return deleteUserUrl;
    }

    public int getDefaultLoginMode() {
        return defaultLoginMode;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getPrivatePolicy() {
        return privatePolicy;
    }

    public String getBalledImg() {
        return balledImg;
    }

    public String getPackageBox() {
        return packageBox;
    }

    /**
     * An int, not one of the booleans, so callers compare it with a number.
     */
    public int getRegSettingSecret() {
        return regSettingSecret;
    }

    public String getBallFunc() {
        return ballFunc;
    }

    public String getHomeFunc() {
        return homeFunc;
    }

    public boolean isOpenPhone() {
        return openPhone;
    }

    public boolean isOpenEmail() {
        return openEmail;
    }

    public boolean isOpenAccount() {
        return openAccount;
    }

    public boolean isOpenBox() {
        return openBox;
    }

    public boolean isOpenTryPlay() {
        return openTryPlay;
    }

    public boolean isOpenQQ() {
        return openQQ;
    }

    public boolean isOpenWeChat() {
        return openWeChat;
    }

    public boolean isOpenWeiBo() {
        return openWeiBo;
    }

    public boolean isOpenLocal() {
        return openLocal;
    }

    public boolean isOpenRegister() {
        return openRegister;
    }

    public boolean isSettingPassword() {
        return settingPassword;
    }

    public boolean isOpenToGame() {
        return openToGame;
    }

    public boolean isOpenSmall() {
        return openSmall;
    }

    public boolean isOpenUpdatePassword() {
        return openUpdatePassword;
    }

    public boolean isOpenWallet() {
        return openWallet;
    }

    public boolean isOpenHome() {
        return openHome;
    }

    public boolean isOpenCustomer() {
        return openCustomer;
    }

    public boolean isOpenNews() {
        return openNews;
    }

    public boolean isOpenSecretManager() {
        return openSecretManager;
    }

    /**
     * The secret flags are independent fields, so manager on does not imply phone, email or
     * question on.
     */
    public boolean isOpenSecretPhone() {
        return openSecretPhone;
    }

    public boolean isOpenSecretEmail() {
        return openSecretEmail;
    }

    public boolean isOpenSecretQuestion() {
        return openSecretQuestion;
    }

    public boolean isOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public boolean isOpenPayPassword() {
        return openPayPassword;
    }

    public boolean isOpenDownloadManager() {
        return openDownloadManager;
    }

    public boolean isOpenAppList() {
        return openAppList;
    }
}
