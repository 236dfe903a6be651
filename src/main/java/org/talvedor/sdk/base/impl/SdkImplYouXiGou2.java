/*
 * Adapts the HuoUnion SDK to CommonInterface and to the activity-lifecycle, permission and
 * application hooks, routing SDK results to PolyListener. init registers one callback object with
 * HuoUnionHelper. That object reports init, login, logout and exit-game results for the calls made
 * later through HuoUnionUser, HuoUnionPay and exitGame. isInit, set by a successful init result,
 * gates the float-button calls in controlFlow. Activity results, new intents, restarts, permission
 * results and the Application create and attach steps are forwarded to the SDK.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.HuoUnionSDK;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.Logger;

public class SdkImplYouXiGou2 implements CommonInterface, IActivityCycle,
		IActivityOnRequestPermissionsResult, IApplication {

	private Activity mActivity;
	private PolyListener mPolyListener;
	/**
	 * Becomes true only in onInitResult for a code other than -1, and is never reset to false.
	 */
	private boolean isInit;
	/**
	 * Cleared on login failure and on logout; otherwise only setUserId sets it.
	 */
	private String sdkUserId;

	@Override
	public String getChannelVersion() {
		return "9.01";
	}

	@Override
	public String getChannelName() {
		return "youxigou_2";
	}

	@Override
	public void privateauthorization(Activity activity, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
	}

	@Override
	public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
		mActivity = activity;
		mPolyListener = polyListener;

		/*
		 * 初始化
		 */

		HuoUnionHelper.getInstance().init(activity, new IHuoUnionSDKCallback() {
			@Override
			public void onLoginSuccess(UserToken userToken) {
				Map<String, String> map = new HashMap<String, String>();
				// The listener receives the cp_ token and member id under the keys user_token and
				// mem_id.
				map.put("user_token", userToken.cp_user_token);
				map.put("mem_id", userToken.cp_mem_id);
				Logger.d("sdk登录回调：登录成功");
				mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
			}

			@Override
			public void onLoginFail(int code, String msg) {
				sdkUserId = null;
                Logger.d("sdk登录回调：登录失败");
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, msg);
			}

			@Override
			public void onExitGameResult(int code) {
                // For -1 no listener event is sent; the SDK's own exit UI is shown instead. Any
                // other code is ignored.
                if (0 == code) {
					//退出游戏失败
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "退出游戏失败");
                } else if (1 == code) {
					//退出游戏成功
                    mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "退出游戏成功");
                } else if (-1 == code) {
					//显示SDK默认退出界面
					HuoUnionHelper.getInstance().showDefaultExitUI();
                }
            }

			@Override
			public void onPaySuccess() {
			}

			@Override
			public void onPayFail(int code, String msg) {
			}

			@Override
			public void submitRoleEventResult(int code, String msg) {
			}

			@Override
			public void onInitResult(int code, String msg) {
				// Only -1 counts as failure and is also shown as a toast; every other code marks
				// the SDK ready.
				if (code == -1) {
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
					mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, msg);
				} else {
					isInit = true;
					mPolyListener.onSuccess(CallbackCode.CallBack_Start, "初始化成功");
				}
			}

			@Override
			public void onLogoutFinished(int code) {
				sdkUserId = null;
                Logger.d("sdk注销回调：注销成功");
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "注销成功");
			}
		}, true);


	}

	@Override
	public void login(Activity activity, LoginModel loginModel) {
		// The result comes back through onLoginSuccess or onLoginFail in the callback registered
		// by init.
		HuoUnionUser.getInstance().login();
	}

	@Override
	public void reLogin(Activity activity, LoginModel loginModel) {
		// Uses the same callback as login, so a switched account arrives through onLoginSuccess.
		HuoUnionUser.getInstance().switchLogin();
	}

	@Override
	public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {
		// One item: the distribution's order id, the game's price (fen to yuan) and product.
		Order order = new Order();
		// optString yields "" when cpOrderId is missing, so the order is still built and sent.
		order.setCpOrderId(jsonData.optString("cpOrderId"));// 订单号
		order.setCurrency("CNY");// 币种
		// amount is in fen, so dividing by 100f gives yuan, e.g. 648 becomes 6.48.
		order.setProductPrice(payModel.amount / 100f);// 单价
		order.setProductName(payModel.productName);// 道具名称
		order.setExt(payModel.extra);// 扩展信息
		order.setProductCnt(1);// 购买数目
		order.setIsStandard(1);
		order.setProductDesc(payModel.productDes);// 道具描述
		order.setProductId(payModel.productId);// 道具id

		HuoUnionPay.getInstance().pay(order);
	}

	@Override
	public void showExitView(Activity activity) {
		// The outcome arrives in onExitGameResult.
		HuoUnionHelper.getInstance().exitGame();
	}

	@Override
	public boolean hasExitView() {
		return true;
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
		// Before a successful init result these calls are silently dropped.
		if (isInit) {
			if (isShow) {
				HuoUnionUser.getInstance().showFloatButton();
			} else {
				HuoUnionUser.getInstance().hideFloatButton();
			}
		}
	}

	/**
	 * The event code is "1" for roleLogin and roleUpgrade and "2" for roleCreate.
	 */
	private void sendRoleInfo(Activity activity, RoleModel roleModel, String event) {

		HuoUnionUserInfo huoUnionUserInfo = new HuoUnionUserInfo();

		huoUnionUserInfo.setEvent(event);

		huoUnionUserInfo.setServerId(roleModel.serverId);// 区服id
		huoUnionUserInfo.setServerName(roleModel.serverName);// 区服名称
		// Online time is sent in whole seconds since the epoch.
		huoUnionUserInfo.setOnlineTime(System.currentTimeMillis() / 1000);// 上线时间
		huoUnionUserInfo.setRoleId(roleModel.roleId);// 角色id
		huoUnionUserInfo.setRoleName(roleModel.roleName);// 角色名称
		// 没角色等级传个1
		if (TextUtils.isEmpty(roleModel.roleLevel)) {
			huoUnionUserInfo.setRoleLevel(1);// 角色等级
		} else {
			// A non-numeric level throws NumberFormatException out of this method, and
			// submitRoleEvent is then skipped; the same holds for vipLevel.
			huoUnionUserInfo.setRoleLevel(Integer.parseInt(roleModel.roleLevel));// 角色等级
		}

		// 没VIP给个0
		if (TextUtils.isEmpty(roleModel.vipLevel)) {
			huoUnionUserInfo.setRoleVip(0);// vip 等级
		} else {
			huoUnionUserInfo.setRoleVip(Integer.parseInt(roleModel.vipLevel));// vip 等级
		}

		HuoUnionUser.getInstance().submitRoleEvent(huoUnionUserInfo);

	}

	@Override
	public void roleLogin(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel, "1");
	}

	@Override
	public void roleCreate(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel, "2");
	}

	@Override
	public void roleUpgrade(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel, "1");
	}

	@Override
	public String getUserId() {
		return sdkUserId;
	}

	@Override
	public void setUserId(String userId) {
		sdkUserId = userId;
	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {
		HuoUnionHelper.getInstance().onRestart();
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
		HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		HuoUnionHelper.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
		// Unboxes the Integer array into the int[] the SDK takes; a null element would throw
		// NullPointerException here.
		int[] intGrantResults = new int[grantResults.length];
		for (int i = 0; i < grantResults.length; i++) {
			intGrantResults[i] = grantResults[i];
		}
		HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, intGrantResults);
	}

	@Override
	public void onCreateApplication(Application context) {
		// Application-level forwarding that does not depend on the activity or listener set by
		// init.
		HuoUnionSDK.getInstance().onAppCreate(context);
	}

	@Override
	public void attachBaseContext(Application application, Context base) {
		HuoUnionSDK.getInstance().onAppAttachBaseContext(application, base);
	}
}
