/*
 * Plain mutable holder for a game role's details: account uid, server id and name, role id and
 * name, level, and further role attributes. Nothing is checked or converted: each setter stores
 * its argument as given and each getter returns it, so a text field never set reads null.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * 游戏的角色信息，level 为数字等级。
 */
public class JuheCreatRoleModel {

    private String uid;
    private String sid;
    private String sname;
    private String roleid;
    private String rolename;
    /**
     * The only numeric field; unlike the text fields it reads 0, not null, until setLevel is
     * called, so 0 can't be told apart from never set.
     */
    private int level;
    private String roleData;
    /**
     * Stored as a string with no date format imposed here.
     */
    private String createTime;
    private String conversion;
    private String fighting;
    private String experience;
    private String sex;
    /**
     * Held as text like fighting and experience, so any parsing falls to whoever reads it.
     */
    private String coins;
    private String professional;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRoleData() {
        return roleData;
    }

    public void setRoleData(String roleData) {
        this.roleData = roleData;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConversion() {
        return conversion;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public String getFighting() {
        return fighting;
    }

    public void setFighting(String fighting) {
        this.fighting = fighting;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }
}
