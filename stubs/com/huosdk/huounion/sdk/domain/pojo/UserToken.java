/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {

    public String cp_user_token;
    public String cp_mem_id;
}
