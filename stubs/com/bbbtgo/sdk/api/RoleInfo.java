/*
 * Stand-in for the bbbtgo channel SDK (Btgo), which is not available here: only the members that
 * SdkImplBtgo calls.
 */
package com.bbbtgo.sdk.api;

public class RoleInfo {

    public String roleId, roleName, roleLevel, serverId, serverName;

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
}
