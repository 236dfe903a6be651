/*
 * Connects a second channel SDK, reached through VHYXSDKManager.getInstance, to the
 * CommonInterface and IActivityCycle contracts. init reads the app id from manifest meta-data,
 * reports CallBack_Start at once and builds the logout listener that the floating view later
 * receives. login and reLogin both open the channel login screen and forward its signed result as
 * a parameter map. charge takes every order field from the JSON argument, and the three role
 * events share one role-data upload.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vh.sdk.VHYXSDKManager;
import com.vh.sdk.domain.LoginErrorMsg;
import com.vh.sdk.domain.LogincallBack;
import com.vh.sdk.domain.LogoutErrorMsg;
import com.vh.sdk.domain.LogoutcallBack;
import com.vh.sdk.domain.OnLoginListener;
import com.vh.sdk.domain.OnLogoutListener;
import com.vh.sdk.domain.OnPaymentListener;
import com.vh.sdk.domain.PaymentCallbackInfo;
import com.vh.sdk.domain.PaymentErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.MetaDataUtil;

public class SdkImplWeiHu implements CommonInterface,IActivityCycle{
	private Activity mActivity;
	private PolyListener mPolyListener;
	/**
	 * Read from manifest meta-data in init and sent back with every successful login.
	 */
	private int appId;// appID
	private String sdkUserId;
	/**
	 * Created in init and handed to the floating view by controlFlow; logout success reaches the
	 * caller through it.
	 */
	protected OnLogoutListener logoutListener;
	@Override
	public void privateauthorization(Activity activity, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
	}
	
	@Override
	public void init(Activity activity, InitModel initModel, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		// The id is read as an int from the VHSDK_APPID meta-data key.
		appId = MetaDataUtil.getMetaDataIntValue(activity, "VHSDK_APPID");
		VHYXSDKManager.getInstance(activity);
		// CallBack_Start is sent as soon as the manager is obtained, without waiting for any SDK
		// result.
		polyListener.onSuccess(CallbackCode.CallBack_Start, "");
		logoutListener = new OnLogoutListener() {
			public void logoutSuccess(LogoutcallBack logoutcallBack) {
				Log.e("TAG", "退出成功");
				// This uses the listener passed to init, not the field, so logout events go to the
				// listener that was current when init ran.
				polyListener.onSuccess(CallbackCode.CallBack_LoginExit, "");
			}
			public void logoutError(LogoutErrorMsg logoutErrorMsg) {
				Log.e("TAG", "退出失败");
			}
		};
		
	}

	@Override
	public void login(Activity activity, LoginModel loginModel) {
		// The manager is fetched again for each call, with the same activity passed in as the
		// login context.
		VHYXSDKManager.getInstance(activity).showLogin(activity, true, new OnLoginListener() {
			@Override
			public void loginSuccess(LogincallBack logincallBack) {
				Map<String,String> params = new HashMap<String, String>();
				params.put("sign", logincallBack.sign);
				// The appid entry is the int as a decimal string, so with meta-data 1234 the map
				// holds appid=1234.
				params.put("appid", appId+"");
				params.put("logintime", logincallBack.logintime + "");
				// Appending "" turns a null username or login time into the text "null"; sign is
				// put as it is and may be null.
				params.put("username", logincallBack.username + "");
				mPolyListener.onSuccess(CallbackCode.CallBack_Login,params);
			}

			@Override
			public void loginError(LoginErrorMsg loginErrorMsg) {
				// A login error is sent through onSuccess with the CallBack_LoginFail code and the
				// SDK's message.
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, loginErrorMsg.msg);
			}
		});
	}
	
	@Override
	public void reLogin(Activity activity, LoginModel loginModel) {
		// Calls login again directly, with no logout step first.
		login(activity, loginModel);
	}

    @Override
    public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
        String roleid,money, serverid,productname, productdesc,attach;

        try {
            // Every order field comes from jsonData and payModel is ignored; if any of the six
            // keys is missing, the JSONException skips showPay and no event is sent.
            roleid = jsonData.getString("roleid");
            money = jsonData.getString("money");
            serverid = jsonData.getString("serverid");
            productname = jsonData.getString("productname");
            productdesc = jsonData.getString("productdesc");
            attach = jsonData.getString("attach");
            VHYXSDKManager.getInstance(activity).showPay(activity, roleid, money, serverid, productname, productdesc, attach, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                }

                @Override
                public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

	@Override
	public void showExitView(Activity activity) {
		
	}

	@Override
	public boolean hasExitView() {
		// Returning false tells the caller this channel has no exit dialog.
		return false;
	}

	@Override
	public void openRealNamePage(Activity activity) {
		
	}


	@Override
	public void setDebug(boolean isDebug) {
	
	}

	@Override
	public boolean showPersonView(Activity activity) {
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		// Calls are ignored until privateauthorization or init has stored an activity.
		if(mActivity == null) return;
		if (isShow) {
        	VHYXSDKManager.getInstance(activity).showFloatView(logoutListener);
        } else {
        	VHYXSDKManager.getInstance(activity).hideFloatView();
        }
	}
	@Override
	public void roleLogin(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity,roleModel);
	}

	@Override
	public void roleCreate(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity,roleModel);
	}

	@Override
	public void roleUpgrade(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity,roleModel);
	}


	private void sendRoleInfo(Activity activity, RoleModel roleModel) {
			String roleId = roleModel.roleId;
			String roleName = roleModel.roleName;
			String role_lv = roleModel.roleLevel;
			String serverId = roleModel.serverId;
			String serverName = roleModel.serverName;
		// Role id, name, level, server id and server name are sent, with null as the last
		// argument; create, login and upgrade all take this same path.
		VHYXSDKManager.getInstance(activity).setRoleDate(activity,roleId,roleName,role_lv,serverId,serverName,null);
	}

	@Override
	public String getUserId() {
		return sdkUserId;
    }

	@Override
	public void setUserId(String userId) {
		this.sdkUserId = userId;
	}

	@Override
	public String getChannelVersion() {
		return "1.5";
	}


	@Override
	public String getChannelName() {
		return "vh";
	}

	@Override
	public void onDestroy(Activity activity) {
		// Releases the manager obtained for this activity when the activity is destroyed.
		VHYXSDKManager.getInstance(activity).recycle();
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

    }

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}


}
