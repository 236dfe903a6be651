/*
 * Stand-in for the youchen channel SDK (com.youchen.open), which is not available here: only the
 * members that SdkImplYouChen uses.
 */
package com.youchen.open;

/**
 * Keeps a role's twelve values as public strings; each setter only stores its argument, with no
 * check, so what was reported can be read back.
 */
public class UpdateRoleInfo {

    public String serverid;
    public String servername;
    public String roleid;
    public String rolename;
    public String rolelevel;
    public String roleviplevel;
    public String rolegold;
    public String rolediamond;
    public String roleprofession;
    public String reincarnationlevel;
    public String combat;
    public String extend;

    public void setServerid(String serverid) { this.serverid = serverid; }

    public void setServername(String servername) { this.servername = servername; }

    public void setRoleid(String roleid) { this.roleid = roleid; }

    public void setRolename(String rolename) { this.rolename = rolename; }

    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }

    public void setRoleviplevel(String roleviplevel) { this.roleviplevel = roleviplevel; }

    public void setRolegold(String rolegold) { this.rolegold = rolegold; }

    public void setRolediamond(String rolediamond) { this.rolediamond = rolediamond; }

    public void setRoleprofession(String roleprofession) { this.roleprofession = roleprofession; }

    public void setReincarnationlevel(String reincarnationlevel) { this.reincarnationlevel = reincarnationlevel; }

    public void setCombat(String combat) { this.combat = combat; }

    public void setExtend(String extend) { this.extend = extend; }
}
