/*
 * Stand-in for the QunHei channel SDK (com.qunhei.qhlibrary), which is not available here: only
 * the members that SdkImplQunHei calls.
 */
package com.qunhei.qhlibrary.bean;

public class GameRoleBean {

    /** 1 role created, 2 role login or level-up. */
    public int act;
    public String uid;
    public String gid;
    public String serverid;
    public String rolename;
    public String roleid;
    public String level;
    public String power;

    public void setAct(int act) {
        this.act = act;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
