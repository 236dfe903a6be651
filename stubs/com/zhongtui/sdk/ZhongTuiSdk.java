/*
 * Stand-in for the zhongtui channel SDK (WeiLai), which is not available here: only the members
 * that SdkImplWeiLai calls (setServerID, setAmount, setDataType, setRoleLevel and setMoneyNum
 * through reflection).
 */
package com.zhongtui.sdk;

import android.app.Activity;

import com.zhongtui.sdk.bean.PayParams;
import com.zhongtui.sdk.bean.RoleInfo;
import com.zhongtui.sdk.callback.InitCallback;
import com.zhongtui.sdk.callback.LoginCallback;
import com.zhongtui.sdk.callback.PayCallback;
import com.zhongtui.sdk.listener.OnSdkLogoutListener;

public interface ZhongTuiSdk {

    void registerSdkLogoutListener(OnSdkLogoutListener listener);

    void init(Activity activity, String appId, String clientKey, InitCallback callback);

    void login(Activity activity, LoginCallback callback);

    void pay(Activity activity, PayParams payParams, PayCallback callback);

    void submitExtraData(RoleInfo roleInfo);

    void onDestroy();

    void onRestart(Activity activity);

    void onStop();

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions);
}
