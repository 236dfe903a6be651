package com.quicksdk.apiadapter.wan5144;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 缓存支付时传入的角色信息（角色ID、角色名），供 PayAdapter 读取
 */
public class CheckGameRoleInfo {

	/**
	 * Static, so shared across the process; both are null until a non-null role is set.
	 */
	private static String gameRoleID;
	private static String gameRoleName;

	/**
	 * A null role keeps the role cached by the last call.
	 */
	public static void setGameRoleInfo(GameRoleInfo roleInfo) {
		if (roleInfo == null) {
			return;
		}
		// Both fields are replaced together, even with null values from the role.
		gameRoleID = roleInfo.getGameRoleID();
		gameRoleName = roleInfo.getGameRoleName();
	}

	public static String getGameRoleID() {
		return gameRoleID;
	}

	public static String getGameRoleName() {
		return gameRoleName;
	}
}
