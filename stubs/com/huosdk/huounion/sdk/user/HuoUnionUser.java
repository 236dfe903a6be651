/*
 * Stand-in for the huosdk HuoUnion channel SDK (YouXiGou2), which is not available here: only the
 * members that SdkImplYouXiGou2 calls. Login signs in the stand-in account; a switch logs out and signs in
 * the account then set; role events succeed.
 */
package com.huosdk.huounion.sdk.user;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public class HuoUnionUser {

    private static final HuoUnionUser INSTANCE = new HuoUnionUser();

    /** The stand-in account that login signs in. */
    public static String memId = "huo_40001";
    public static boolean floatShown;
    public static HuoUnionUserInfo lastRole;

    public static HuoUnionUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        UserToken token = new UserToken();
        token.cp_mem_id = memId;
        token.cp_user_token = "token_" + memId;
        HuoUnionHelper.callback.onLoginSuccess(token);
    }

    public void switchLogin() {
        HuoUnionHelper.callback.onLogoutFinished(1);
        login();
    }

    public void showFloatButton() {
        floatShown = true;
    }

    public void hideFloatButton() {
        floatShown = false;
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        lastRole = info;
        HuoUnionHelper.callback.submitRoleEventResult(1, "ok");
    }
}
