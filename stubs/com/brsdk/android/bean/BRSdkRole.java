/*
 * Stand-in for the HaiYou channel SDK (com.brsdk.android), which is not available here: only the
 * members that SdkImplHaiYou calls.
 */
package com.brsdk.android.bean;

public class BRSdkRole {

    public enum Event { online, create, levelUp }

    public enum Gender { female, male, unknown }

    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String balance;
    public String createTime;
    public String partyId;
    public String partyName;
    public String vipLevel;
    public String rolePower;
    public String reincarnation;
    public String profession;
    public Event roleEvent;
    public Gender gender;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public void setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
