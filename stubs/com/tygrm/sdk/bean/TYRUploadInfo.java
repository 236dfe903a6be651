/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.bean;

public class TYRUploadInfo {

    public String roleid;
    public String rolename;
    public String rolelevel;
    public String zoneid;
    public String zonename;
    public String balance;
    public String vip;
    public String partyname;
    public String attach;
    public int type;

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }

    public void setZoneid(String zoneid) { this.zoneid = zoneid; }

    public void setZonename(String zonename) { this.zonename = zonename; }

    public void setBalance(String balance) { this.balance = balance; }

    public void setVip(String vip) { this.vip = vip; }

    public void setPartyname(String partyname) { this.partyname = partyname; }

    public void setAttach(String attach) { this.attach = attach; }

    public void setType(int type) { this.type = type; }
}
