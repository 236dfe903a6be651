/*
 * Receives the results of XXYSdk's requests as Success and Fail pairs. Init and init-system give
 * their config beans, order creation gives the recharge-or-transfer bean, and user info gives a
 * login bean. The upload, logout, pay-result and online calls give untyped data.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.bean.XXYLoginBean;

/**
 * XXYSdk 的回调：每个请求回调一次 Success 或 Fail
 */
public interface XXYSdkView extends BaseView {

    void initSdkSuccess(XXYInitSdkBean data);

    void initSdkFail(String msg);

    void initSystemSuccess(XXYInitSystemBean data);

    void initSystemFail(String msg);

    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean data);

    void createGameRechargeOrderFail(String msg);

    void uploadRoleSuccess(Object data);

    void uploadRoleFail(String msg);

    /**
     * A server change answers with the same bean type as SDK init.
     */
    void changeGameServiceSuccess(XXYInitSdkBean data);

    void changeGameServiceFail(String msg);

    void uploadDeviceInfoSuccess(Object data);

    void uploadDeviceInfoFail(String msg);

    void uploadNetInfoSuccess(Object data);

    void uploadNetInfoFail(String msg);

    void uploadUserBehaviorSuccess(Object data);

    void uploadUserBehaviorFail(String msg);

    void uploadUserOnlineTimeSuccess(Object data);

    void uploadUserOnlineTimeFail(String msg);

    void logoutLoginSuccess(Object data);

    void logoutLoginFail(String msg);

    void getPayResultSuccess(Object data);

    void getPayResultFail(String msg);

    void getUserInfoSuccess(XXYLoginBean data);

    void getUserInfoFail(String msg);

    void uploadOnLineSuccess(Object data);

    void uploadOnLineFail(String msg);
}
