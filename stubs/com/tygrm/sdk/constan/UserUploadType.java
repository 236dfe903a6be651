/*
 * Stand-in for the tianyu channel SDK (com.tygrm.sdk), which is not available here: only the
 * members that SdkImplTianYu uses.
 */
package com.tygrm.sdk.constan;

public class UserUploadType {

    public static final int CREATE_ROLE = 1;
}
