/*
 * Holds one payment request's values as strings: user and role ids and names, goods id and name,
 * amount, currency code and an extra field, all set and read through plain accessors.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 游戏的支付参数，money 单位为元。
 */
public class JuhePayModel {

    private String uid;
    private String other;
    /**
     * Kept as text: no parsing or range check happens here, so a value like 6.00 passes through
     * exactly as the caller wrote it.
     */
    private String money;
    private String goodid;
    private String goodname;
    private String roleid;
    private String rolename;
    /**
     * Null until set; nothing here supplies a default currency.
     */
    private String curcode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getCurcode() {
        return curcode;
    }

    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }
}
