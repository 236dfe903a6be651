/*
 * Turns a QuickSDK pay request into a JuhePayModel and hands it to juhexykjsdk.Pay together with
 * SdkAdapter.callback. The outcome comes back later through that listener, which calls
 * paySuccessed, payCanceled or payFailed here. pay stores the local order id and the OrderInfo in
 * fields, and these result methods read those fields to tell QuickSDK's pay notifier which order
 * ended. The result methods must therefore follow a pay call, and each new pay replaces the stored
 * order. SdkAdapter.init has to run before pay, because it is what sets the listener.
 */
package com.quicksdk.apiadapter.wan5144;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class PayAdapter implements IPayAdapter {
	/**
	 * 本地订单号，用于传递个渠道计费点信息
	 */
	private String orderID;
	/**
	 * 计费点信息
	 */
	private OrderInfo orderInfo;
	
	/**
	 * Copied once, when the singleton is created. Later changes to ActivityAdapter.tag are not
	 * seen here.
	 */
	private String tag = ActivityAdapter.tag;

	@Override
	public void pay(Activity activity, String localOrderID,
			String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		// With no order the stored fields stay as they were and nothing is sent to the channel.
		if (orderInfo == null) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
		} else {
			this.orderID = localOrderID;
			this.orderInfo = orderInfo;
			try {
				//初始化rolename,roleid
				CheckGameRoleInfo.setGameRoleInfo(roleInfo);
				//实例化购买ｂｅａｎ
				String cpOrderId=getOrderId();
				// The amount is sent as text, in whatever form String.valueOf produces for its
				// type.
				String price=String.valueOf(orderInfo.getAmount());
				String productid=orderInfo.getGoodsID();
				String productname=orderInfo.getGoodsName();
				// Role id and name are read back from CheckGameRoleInfo, which was filled from
				// roleInfo a few lines above.
				String roleid=CheckGameRoleInfo.getGameRoleID();
				String rolename=CheckGameRoleInfo.getGameRoleName();
				JuhePayModel mode=new JuhePayModel();
				mode.setOther(cpOrderId);
				Log.d(tag, "money:"+price);
				mode.setMoney(price);
				mode.setGoodid(productid);
				mode.setGoodname(productname);
				mode.setRoleid(roleid);
				mode.setRolename(rolename);
				mode.setCurcode("");
				// This returns before payment ends. The result arrives later through
				// SdkAdapter.callback, which stays null until SdkAdapter.init has run.
				juhexykjsdk.getInstance(activity).Pay(mode, SdkAdapter.callback);
			}catch (Exception e){
				ExCollector.reportError(e, ExNode.PAY);
				payFailed(e);
			}
		}
	}

	/**
	 * Does nothing for this channel.
	 */
	@Override
	public void charge(Activity activity, OrderInfo orderInfo,GameRoleInfo gameRoleInfo) {

	}


	@Override
	public String getPayParams() {
		return null;
	}

	/**
	 * Puts the count in front of the goods name only when the count is not 1. A count of 3 and the
	 * name Gem give 3Gem, while a count of 1 gives just Gem.
	 */
	public String getGoodsDes() {
		return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())
				+ orderInfo.getGoodsName();
	}

	public String getOrderId() {
		return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID()
				: orderID;
	}

	public String getCallbackURL() {
		String callbackURL = new StringBuilder()
				.append("http://callback.sdk.quicksdk.net/callback/")
				.append(AppConfig.getInstance().getChannelType())
				.append("/")
				.append(AppConfig.getInstance().getProductCode()).toString();
		callbackURL = AppConfig.getInstance().getConfigValue("callbackUrl");
		return callbackURL;
	}

	/**
	 * Reports the local order id together with the stored order's cp order id and extras. Nothing
	 * is sent when no pay notifier is registered.
	 */
	public void paySuccessed() {
		Log.d(tag, "pay success");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onSuccess(orderID, orderInfo.getCpOrderID(),
							orderInfo.getExtrasParams());
		}
	}

	/**
	 * Writes the stack trace to the log, then passes the throwable's message as the failure text,
	 * with the stored order's cp order id.
	 */
	public void payFailed(Throwable ex) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(orderInfo.getCpOrderID(), ex.getMessage(),
							"");
		}
	}
	
	public void payFailed(String content) {
		Log.e(tag, "pay failed: "+content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// orderInfo may still be unset when pay() was called without one
			QuickSDK.getInstance()
					.getPayNotifier()
					.onFailed(
							orderInfo == null ? "" : orderInfo.getCpOrderID(),
							content==null?"":content,
							"");
		}
	}

	/**
	 * Cancellation reports only the stored order's cp order id.
	 */
	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(orderInfo.getCpOrderID());
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

}
