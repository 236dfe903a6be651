/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. What the framework calls of a plug-in to pay.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

    void pay(Activity activity, String localOrderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo);

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    String getPayParams();
}
