/*
 * Shows the SDK login dialog and completes a third-party authorization that comes back through
 * onActivityResult with request code 1000. On "onComplete", thirdPartyLogin builds a user name and
 * password from the returned uid and calls HttpModel.login. The success callback stores cookies
 * and the user profile in SPModel in the same way as the intent-driven login, marks SdkCenter
 * initialised and finishes. Any other action shows the dialog again. The loading dialog is stopped
 * on the exit paths, and the back key is swallowed, so the activity only closes through these
 * login paths.
 */
package com.cy.yyjia.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.dialog.LoginDialog;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Activity
 */
public class LoginActivity extends FragmentActivity {
    /**
     * 上下文
     */
    private LoginActivity mActivity;
    /**
     * Created and shown in onCreate under the tag "loginDialog"; onActivityResult looks it up by
     * that same tag.
     */
    private LoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Android requires title features to be requested before any content is added, so this
        // runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog = new LoginDialog(mActivity);
        loginDialog.show(getSupportFragmentManager(), "loginDialog");
        // Permissions are requested right after the dialog is shown, while the dialog stays on
        // screen.
        SdkCenter.getInstance().loginRequestBasePermission(mActivity);
    }

    /**
     * Lets other code close the login dialog through this activity without holding the dialog
     * itself.
     */
    public void dismissDialog() {
        if (loginDialog != null) {
            loginDialog.dismissDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled; any other code only reaches the super call.
        switch (requestCode) {
            case 1000:
                // The action decides the branch: "onComplete" goes on to the server login, and any
                // other value puts the login dialog back on screen.
                String action = data.getStringExtra("action");  //返回结果动作参数
                LoadingDialog.stopDialog();
                if (action.equals("onComplete")) {
                    //第三方授权登录成功操作
                    thirdPartyLogin(requestCode, resultCode, data);
                } else {
                    //第三方授权登录失败的操作
                    if (getSupportFragmentManager().findFragmentByTag("loginDialog").isAdded()) {
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.show(loginDialog);
                        ft.commit();
                    } else {
                        loginDialog.show(getSupportFragmentManager(), "loginDialog");
                    }
                }
                break;
        }
    }


    /**
     * 第三方登录回调
     */
    private void thirdPartyLogin(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK does nothing, and the activity stays open.
        if (resultCode == RESULT_OK) {
            final String action = data.getStringExtra("action");  //返回结果动作参数
            final String uid = data.getStringExtra("uid");      //用户id 唯一标识
            final String openid = data.getStringExtra("openid");   //openid
            final String unionid = data.getStringExtra("unionid");
            final String iconurl = data.getStringExtra("iconurl");   //用户头像
            final String name = data.getStringExtra("name");  //用户名称
            // The login-way value is read, but its result is not kept.
            data.getStringExtra("loginWay");  //登录方式
            try {
                if ("onComplete".equals(action) && !TextUtils.isEmpty(uid)) {
                    // Both credentials come from the URL-encoded uid. For example, uid "a b" gives
                    // password "a+b" and user name "wx_a+b".
                    final String password = URLEncoder.encode(uid, "UTF-8");
                    final String userName = "wx_" + URLEncoder.encode(uid, "UTF-8");
                    //登录成功，拿到返回值
                    if (action.equals("onComplete")) {
                        // Sends the encoded user name and password, the register type
                        // REGISTER_WEIXIN, the raw uid and the profile fields. The result comes
                        // back through the CodeDataResult callback.
                        HttpModel.login(mActivity, "wx_" + URLEncoder.encode(uid, "UTF-8"),
                                URLEncoder.encode(uid, "UTF-8"), Constants.REGISTER_WEIXIN, uid,
                                openid, unionid, name, iconurl, new CodeDataResult() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            // The response must hold a "cookies" string that
                                            // parses as a JSON list and a "userInfo" JSON string.
                                            // A missing key throws JSONException, which the catch
                                            // below handles.
                                            String cookies = jsonObject.getString("cookies");
                                            SPModel.setCookieStr(mActivity, cookies);
                                            //获取cookies
                                            List<CookiesInfo> list = JsonUtils.jsonToList(cookies, CookiesInfo.class);
                                            String cookiesStr = "";
                                            for (CookiesInfo cookiesInfo : list) {
                                                if (cookiesInfo.getName().contains("auth")) {
                                                    SPModel.setSessionId(mActivity, cookiesInfo.getValue());
                                                }
                                                cookiesStr = cookiesStr + cookiesInfo.getName() + "=" + cookiesInfo.getValue() + ";&";
                                            }
                                            SPModel.setCookies(mActivity, cookiesStr);
                                            String userInfo = jsonObject.getString("userInfo");
                                            JSONObject userInfoJsonObject = new JSONObject(userInfo);
                                            // This server-side uid shadows the outer third-party
                                            // uid, and it is the value stored as the account id.
                                            String uid = userInfoJsonObject.getString("uid");
                                            String realName = userInfoJsonObject.getString("realName");
                                            String idCard = userInfoJsonObject.getString("idCard");
                                            String age = userInfoJsonObject.getString("age");
                                            String phone = userInfoJsonObject.getString("telphone");
                                            SPModel.setUid(mActivity, uid);
                                            SPModel.setUserName(mActivity, userName);
                                            // The stored password is empty, but setLoginUser below
                                            // still receives the encoded uid as the password.
                                            SPModel.setPassword(mActivity, "");
                                            SPModel.setLoginStatus(mActivity, true);
                                            //三方登录状态
                                            SPModel.setThirdLogin(mActivity, true);
                                            SPModel.setLoginUser(mActivity, userName, password);
                                            if (TextUtils.isEmpty(phone)) {
                                                SPModel.setBindingPhone(mActivity, false, SPModel.getUserName(mActivity));
                                            } else {
                                                SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
                                            }
                                            if (TextUtils.isEmpty(idCard)) {
                                                SPModel.setAuthentication(mActivity, false, SPModel.getUserName(mActivity));
                                            } else {
                                                SPModel.setAuthentication(mActivity, true, SPModel.getUserName(mActivity));
                                            }
                                            SPModel.setRealName(mActivity, realName, SPModel.getUserName(mActivity));
                                            SPModel.setIDCard(mActivity, idCard, SPModel.getUserName(mActivity));
                                            SPModel.setAge(mActivity, age, SPModel.getUserName(mActivity));
                                            SdkCenter.getInstance().showSubsidiaryView();
                                            SdkCenter.getInstance().isInit = true;
                                            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_login_success"));
                                            mActivity.finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            mActivity.finish();
                                            SdkCenter.getInstance().getLoginListener().onError(e.toString());
                                        }
                                        // Runs after both the success path and the JSON failure
                                        // path.
                                        LoadingDialog.stopDialog();
                                    }

                                    @Override
                                    public void onError(int code, String msg, Exception e) {
                                        SdkCenter.getInstance().getLoginListener().onError(msg);
                                        ToastUtils.showShortToast(mActivity, msg);
                                        LoadingDialog.stopDialog();
                                        mActivity.finish();
                                    }
                                });
                    }
                } else {
                    LoadingDialog.stopDialog();
                    mActivity.finish();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Logged for every RESULT_OK outcome, and before the asynchronous login callback has
            // run.
            LogUtils.D("thirdPartyLogin onComplete");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty so the back key cannot close the activity.
     */
    @Override
    public void onBackPressed() {
    }
}
