/*
 * Stand-in for the wsdk channel SDK (com.sum.wsdk), which is not available here: only the members
 * that SdkImplM2 and SdkImplBingYue call.
 */
package com.sum.wsdk.domain;

public class RoleInfo {

    public String serverId;
    public String serverName;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String roleCreateTime;
    public String profession;
    public String professionId;
    public String gameRoleGender;
    public String gameRolePower;
    public String vipLevel;
    public String gameRoleBalance;
    public String partyName;
    public String partyId;
    public String partyRoleName;
    public String partyRoleId;
    public String friendlist;

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameRoleBalance(String gameRoleBalance) {
        this.gameRoleBalance = gameRoleBalance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
