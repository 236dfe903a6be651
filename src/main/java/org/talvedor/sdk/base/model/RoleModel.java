/*
 * ApiRequest.httpPostRole sends uid, uname, the server and role ids, names and level. A field left
 * null is dropped from the request body rather than sent. SdkImplZhongYou passes only the role and
 * server fields to its channel SDK.
 */
package org.talvedor.sdk.base.model;

/**
 * 角色信息，所有字段都是字符串。
 */
public class RoleModel {

    public String uid;
    public String uname;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String roleData;
    public String roleCreateTime;
    public String roleLastMoney;
    public String conversion;
    public String fighting;
    public String experience;
    public String gender;
    public String coins;
    public String professionId;
    public String profession;
    public String partyId;
    public String partyName;
    public String partyLevel;
    public String partyRoleId;
    public String partyRoleName;
    public String fortLevel;
    public String petLevel;
}
