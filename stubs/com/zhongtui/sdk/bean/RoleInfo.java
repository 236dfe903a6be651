/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection).
 */
package com.zhongtui.sdk.bean;

public class RoleInfo {

    public String roleID, roleNAME, serverNAME, vipLevel, roleCreateTime, roleLevelUpTime, userNAME;
    public int dataType, roleLevel, moneyNum, serverID;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleNAME(String roleNAME) {
        this.roleNAME = roleNAME;
    }

    public void setServerNAME(String serverNAME) {
        this.serverNAME = serverNAME;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(String roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public void setUserNAME(String userNAME) {
        this.userNAME = userNAME;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }
}
