/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

public class AuthenticationResult {

    /** 2: 已实名且成年 */
    public static int AgeStatus;
    public static String UserBirthday;
}
