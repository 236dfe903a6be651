/*
 * Bridges the Wsdk SDK to the common channel interface and to the activity lifecycle and
 * permission-result hooks. init registers init, switch-user, pay, exit and login listeners on the
 * manager from WsdkManger.getInstance, then starts the SDK and sends it onCreate. Each listener
 * turns an SDK event into a CallbackCode passed to the stored PolyListener's onSuccess. login,
 * reLogin, charge, showExitView and the role hooks call the manager, and their results come back
 * through those listeners. Every lifecycle event, activity result, new intent and permission
 * result is passed to the manager unchanged.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;

public class SdkImplM2 implements CommonInterface, IActivityCycle, IActivityOnRequestPermissionsResult {

	private String sdkUserId;
	private PolyListener mPolyListener;
	/**
	 * Saved by privateauthorization or init, and used where no activity is passed in, as in
	 * onRequestPermissionsResult.
	 */
	private Activity mActivity;

	@Override
	public void privateauthorization(Activity activity, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		polyListener.onSuccess(CallbackCode.CallBack_PrivateauthorizationSuccess, "授权成功");
	}

	@Override
	public void init(final Activity activity, InitModel initModel, PolyListener polyListener) {
		mPolyListener = polyListener;
		mActivity = activity;
		// All listeners are set before the init and onCreate calls at the end, so start-up results
		// already have a listener to reach.
		WsdkManger.getInstance(activity).setInitLinstener(new WsdkManger.InitLinstener() {
			@Override
			public void onSuccess() {
				mPolyListener.onSuccess(CallbackCode.CallBack_Start, "");
			}

			@Override
			public void onFailed() {
				mPolyListener.onSuccess(CallbackCode.CallBack_StartFail, "");
			}
		});
		WsdkManger.getInstance(activity).setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A switch-user success is reported as a logout (CallBack_LoginExit), not as a
				// login, and the UserInfo is not read.
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExit, "退出账号成功");
			}

			@Override
			public void onFailed() {
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitFail, "退出账号失败");
			}
		});
		WsdkManger.getInstance(activity).setPayLinstener(new WsdkManger.PayLinstener() {
			@Override
			public void onSuccess(String msg) {
				// Pay success, cancel and failure each map to their own code with an empty
				// message, so the SDK text is not passed on.
				mPolyListener.onSuccess(CallbackCode.CallBack_PaySuccess, "");
			}

			@Override
			public void onCancel(String msg) {
				mPolyListener.onSuccess(CallbackCode.CallBack_PayExit, "");
			}

			@Override
			public void onFailed(String msg) {
				mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, "");
			}
		});
		WsdkManger.getInstance(activity).setExitLinstener(new WsdkManger.ExitLinstener() {
			@Override
			public void onSuccess() {
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGame, "");
			}

			@Override
			public void onFailed() {
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginExitGameFail, "");
			}
		});

		WsdkManger.getInstance(activity).setLoginLinstener(new WsdkManger.LoginLinstener() {
 			@Override
 			public void onSuccess(UserInfo userInfo) {
				// Only the token and the user name are passed on, under the keys "token" and
				// "userName".
				String token = userInfo.getToken();
				String userName  = userInfo.getUsername();
				Map<String, String> map = new HashMap<>();
				map.put("token", token);
				map.put("userName", userName);
				mPolyListener.onSuccess(CallbackCode.CallBack_Login, map);
			}
			@Override
			public void onFailed(String msg) {
				// The listener gets an empty message. The SDK message is logged and also shown to
				// the player as a long toast on the activity given to init.
				mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, "");
				Log.e("M2", "onFailed: 登陆失败," + msg);
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
		// 初始化
		WsdkManger.getInstance(activity).init(activity);
		// 发送onCreate事件
		WsdkManger.getInstance(activity).onCreate(activity);
	}

	@Override
	public void login(Activity activity, LoginModel loginModel) {
		WsdkManger.getInstance(activity).login(activity);
	}

	/**
	 * Logs out through the SDK, then calls login, so the new account's result arrives through the
	 * login listener.
	 */
	@Override
	public void reLogin(final Activity activity, final LoginModel loginModel) {
		// 调用注销
		WsdkManger.getInstance(activity).LoginOut(activity);
		//重新登录，切换账号
		login(activity, loginModel);
	}

	@Override
	public void charge(Activity activity, PayModel payModel, JSONObject jsonData) {

		try {

			// Any missing key throws JSONException, and the order is then dropped with a payment
			// failure to the listener.
			String server = jsonData.getString("ServerName");
			String role = jsonData.getString("RoleName");
			String goodsId = jsonData.getString("goodsID");
			String goodsName = jsonData.getString("goodsName");
			String money = jsonData.getString("amount");
			String cpOrderId = jsonData.getString("cpOrderID");
			String ext = jsonData.getString("extrasParams");

			// Server id, role id, role level, description and product name come from payModel.
			// Server and role names, goods, amount, order id and extras come from jsonData.
			PayInfor payInfor = new PayInfor();
			// The amount text is parsed as a double, so "6.00" is sent as 6.0.
			payInfor.setAmount(Double.parseDouble(money));
			payInfor.setServerId(payModel.serverId);				//区服ID
			payInfor.setRoleId(payModel.roleId);				//角色Id
			payInfor.setGoodsID(goodsId);						//物品ID
			payInfor.setGoodsName(goodsName);				//物品名称
			payInfor.setCpOrderID(cpOrderId);					//cp的订单
			// Each order is for exactly one item. VIP level and role balance are sent as empty
			// text.
			payInfor.setCount(1);								//物品总数
			payInfor.setGoodsdesc(payModel.productDes);						//物品描述
			payInfor.setExtrasParams(ext);			//扩展字段
			payInfor.setServerName(server);					//区服名
			payInfor.setRoleName(role);						//角色名称
			payInfor.setUserLevel(payModel.roleLevel);							//角色等级
			payInfor.setVipLevel("");							//Vip等级
			payInfor.setGameRoleBalance("");
			payInfor.setPartyName(payModel.productName);
			WsdkManger.getInstance(activity).pay(activity, payInfor);

		} catch (JSONException e) {
			e.printStackTrace();
			mPolyListener.onSuccess(CallbackCode.CallBack_PayFail, e.getMessage());
		}


	}

	/**
	 * The dialog's outcome arrives through the exit listener registered in init, as
	 * CallBack_LoginExitGame or CallBack_LoginExitGameFail.
	 */
	@Override
	public void showExitView(Activity activity) {
		WsdkManger.getInstance(activity).showExitDialod(activity);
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

	}

	/**
	 * Copies each role field from roleModel into a RoleInfo and hands it to the SDK. Role login,
	 * creation and upgrade all send this same full snapshot, and the friend list is always a fixed
	 * text.
	 */
	private void sendRoleInfo(Activity activity, RoleModel roleModel) {
		RoleInfo roleInfo = new RoleInfo();
		roleInfo.setServerId(roleModel.serverId);					//当前区服ID
		roleInfo.setServerName(roleModel.serverName);				//当前区服名
		roleInfo.setRoleName(roleModel.roleName);					//当前角色名称
		roleInfo.setRoleId(roleModel.roleId);						//当前角色id
		roleInfo.setRoleLevel(roleModel.roleLevel);				//当前角色等级
		roleInfo.setRoleCreateTime(roleModel.roleCreateTime);		//当前角色创建时间
		roleInfo.setProfession(roleModel.profession);			//当前角色的职业
		roleInfo.setProfessionId(roleModel.professionId);		//当前角色职业ID
		roleInfo.setGameRoleGender(roleModel.gender);		//当前角色性别
		roleInfo.setGameRolePower(roleModel.fighting);		//当前角色战斗力

		roleInfo.setVipLevel(roleModel.vipLevel);		//当前角色vip等级
		roleInfo.setGameRoleBalance(roleModel.roleLastMoney);               //当前角色的Game币
		roleInfo.setPartyName(roleModel.partyName);     //当前角色的帮派
		roleInfo.setPartyId(roleModel.partyId);        //当前角色的帮派id
		roleInfo.setPartyRoleName(roleModel.partyRoleName);     //当前角色的帮派职位
		roleInfo.setPartyRoleId(roleModel.partyRoleId);       //当前角色的帮派职位ID
		roleInfo.setFriendlist("无");          //当前角色的好友列表
		WsdkManger.getInstance(activity).setRoleInfo(roleInfo);
	}

	@Override
	public void roleLogin(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
	}

	@Override
	public void roleCreate(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
	}

	@Override
	public void roleUpgrade(Activity activity, RoleModel roleModel) {
		sendRoleInfo(activity, roleModel);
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
	public String getChannelVersion() {
		return "1.0";
	}

	@Override
	public String getChannelName() {
		return "m2";
	}

	/**
	 * Passes destroy on to the SDK. Each lifecycle hook below passes its event on the same way.
	 */
	@Override
	public void onDestroy(Activity activity) {

		WsdkManger.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onStart(Activity activity) {
		WsdkManger.getInstance(activity).onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		WsdkManger.getInstance(activity).onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		WsdkManger.getInstance(activity).onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		WsdkManger.getInstance(activity).onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		WsdkManger.getInstance(activity).onStop(activity);
	}

	/**
	 * The SDK call takes no activity here, so only the codes and the data are passed.
	 */
	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		WsdkManger.getInstance(activity).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		WsdkManger.getInstance(activity).onNewIntent(intent);
	}

	/**
	 * Uses mActivity, so privateauthorization or init must have run first. ArrayUtils.toPrimitive
	 * unboxes the Integer grant results into the int array the SDK takes.
	 */
	@Override
	public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
		WsdkManger.getInstance(mActivity).onRequestPermissionsResult(requestCode, permissions, ArrayUtils.toPrimitive(grantResults));
	}
}
