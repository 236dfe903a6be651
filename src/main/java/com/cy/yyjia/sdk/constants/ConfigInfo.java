/*
 * Plain holder for server-sent settings: notice text and link, phone-binding and real-name rules,
 * refresh time, agreement and privacy texts, float ball data and lists of phone areas, share,
 * login and pay types. Every field has a getter and setter that do no checks, so each value is
 * null until its setter runs. BindPhoneDialog reads getBindPhone() to decide whether its close
 * icon is shown.
 */
package com.cy.yyjia.sdk.constants;

import com.cy.yyjia.sdk.bean.FloatBallInfo;
import com.cy.yyjia.sdk.bean.LoginType;
import com.cy.yyjia.sdk.bean.MobileArea;
import com.cy.yyjia.sdk.bean.PayType;
import com.cy.yyjia.sdk.bean.ShareType;

import java.util.List;

public class ConfigInfo {

    private String autoPass;
    private String quickRes;
    private String notice;//公告
    private String noticeUrl;
    /**
     * Kept as text, not a boolean. BindPhoneDialog only checks for the exact value "tips", and any
     * other value hides its close icon.
     */
    private String bindPhone;//是否必须绑定手机
    private String bindAuthentication;//是否必须实名
    /**
     * Stored as a String, not a number, so a reader has to convert it before using it as a time.
     */
    private String checkloginTime;//用户中心信息刷新时间
    private String agreement;//用户协议
    private String privacyPolicy;//隐私协议
    private FloatBallInfo floatBall;
    /**
     * The list getters return the stored reference itself, so changing a returned list changes
     * this object's state too.
     */
    private List<MobileArea> mobileAreaList;
    private List<ShareType> shareTypeList;
    private List<LoginType> loginTypeList;
    private List<PayType> payTypeList;



    /**
     * Like every accessor here, this returns the field as set, with no default or validation.
     */
    public String getCheckloginTime() {
        return checkloginTime;
    }

    public void setCheckloginTime(String checkloginTime) {
        this.checkloginTime = checkloginTime;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public FloatBallInfo getFloatBall() {
        return floatBall;
    }

    public void setFloatBall(FloatBallInfo floatBall) {
        this.floatBall = floatBall;
    }

    public List<MobileArea> getMobileAreaList() {
        return mobileAreaList;
    }

    public void setMobileAreaList(List<MobileArea> mobileAreaList) {
        this.mobileAreaList = mobileAreaList;
    }

    public List<ShareType> getShareTypeList() {
        return shareTypeList;
    }

    public void setShareTypeList(List<ShareType> shareTypeList) {
        this.shareTypeList = shareTypeList;
    }

    public List<LoginType> getLoginTypeList() {
        return loginTypeList;
    }

    public void setLoginTypeList(List<LoginType> loginTypeList) {
        this.loginTypeList = loginTypeList;
    }

    public List<PayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<PayType> payTypeList) {
        this.payTypeList = payTypeList;
    }

    public String getQuickRes() {
        return quickRes;
    }

    public void setQuickRes(String quickRes) {
        this.quickRes = quickRes;
    }

    public String getAutoPass() {
        return autoPass;
    }

    public void setAutoPass(String autoPass) {
        this.autoPass = autoPass;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindAuthentication() {
        return bindAuthentication;
    }

    public void setBindAuthentication(String bindAuthentication) {
        this.bindAuthentication = bindAuthentication;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
