/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call.
 */
package com.renard.hjyGameSs.bean;

public class PlayerBean {

    public final String isCreatRole, gameId, roleCreateTime, uid, username, serverId, serverName,
            userRoleId, userRoleName, userRoleBalance, vipLevel, userRoleLevel, gameRoleMoney, partyId,
            partyName, gameRoleGender, gameRolePower, sign, partyRoleId, partyRoleName, professionId, profession;

    public PlayerBean(String isCreatRole, String gameId, String roleCreateTime, String uid, String username,
                      String serverId, String serverName, String userRoleId, String userRoleName,
                      String userRoleBalance, String vipLevel, String userRoleLevel, String gameRoleMoney,
                      String partyId, String partyName, String gameRoleGender, String gameRolePower, String sign,
                      String partyRoleId, String partyRoleName, String professionId, String profession) {
        this.isCreatRole = isCreatRole;
        this.gameId = gameId;
        this.roleCreateTime = roleCreateTime;
        this.uid = uid;
        this.username = username;
        this.serverId = serverId;
        this.serverName = serverName;
        this.userRoleId = userRoleId;
        this.userRoleName = userRoleName;
        this.userRoleBalance = userRoleBalance;
        this.vipLevel = vipLevel;
        this.userRoleLevel = userRoleLevel;
        this.gameRoleMoney = gameRoleMoney;
        this.partyId = partyId;
        this.partyName = partyName;
        this.gameRoleGender = gameRoleGender;
        this.gameRolePower = gameRolePower;
        this.sign = sign;
        this.partyRoleId = partyRoleId;
        this.partyRoleName = partyRoleName;
        this.professionId = professionId;
        this.profession = profession;
    }
}
