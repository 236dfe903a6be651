/*
 * Holds the reply as twenty-three read-only fields: seventeen strings, one int and five booleans.
 * Values that read like numbers, such as age, vip, currency, integral and points, are strings
 * returned as text without parsing.
 */
package com.talvedor.sdk.bean;
/**
 * 登录、注册、用户信息应答
 */
public class XXYLoginBean {
    private String token;
    private String uid;
    private String mUid;
    private String nickName;
    private String headUrl;
    private String city;
    private String address;
    private String sex;
    private String age;
    private String phone;
    private String mail;
    private String weixin;
    private String qq;
    private String vip;
    private String currency;
    private String integral;
    private String points;
    private int fcmTwo;
    /**
     * The five flags read false when never filled.
     */
    private boolean svip;
    private boolean pay;
    private boolean bindPhone;
    private boolean bindMail;
    private boolean bindQuestion;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The getter keeps the lower-case m of mUid; uid and mUid are separate values.
     */
    public String getmUid() {
        return mUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public String getVip() {
        return vip;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Returns the int fcmTwo despite the is prefix, so compare it with a number rather than use it
     * as a condition.
     */
    public int isFcmTwo() {
        return fcmTwo;
    }

    public boolean isSvip() {
        return svip;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public boolean isBindMail() {
        return bindMail;
    }

    public boolean isBindQuestion() {
        return bindQuestion;
    }
}
