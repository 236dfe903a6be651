/*
 * Carries the main SDK requests from XXYSdkModel to XXYSdkView: setup, server switching, recharge
 * orders and payment results, role and device reports, user info and logout. Every method follows
 * one pattern. It subscribes to the model's observable and adds the subscription to mRxManager.
 * Then it forwards an emitted value to the view's matching Success callback, or the error's
 * message to its Fail callback. The methods share only mModel, mView and mRxManager and set no
 * call order among themselves. No scheduler is chosen here, so callbacks run on the thread the
 * model's observable emits on.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.XXYSdkView;

import io.reactivex.functions.Consumer;

public class XXYSdkPresenter extends BasePresenter<XXYSdkView, XXYSdkModel> {

    /**
     * Both arguments go straight to the model, and the emitted XXYInitSdkBean is the same bean
     * type that changeGameService delivers to a different callback.
     */
    public void initSdk(String gid, String extra) {
        mRxManager.add(mModel.initSdk(gid, extra)
                .subscribe(new Consumer<XXYInitSdkBean>() {
                    @Override
                    public void accept(XXYInitSdkBean xxyInitSdkBean) throws Exception {
                        mView.initSdkSuccess(xxyInitSdkBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.initSdkFail(e.getMessage());
                    }
                }));

    }

    /**
     * Unlike initSdk it sends no game id; the XXYInitSystemBean result goes to initSystemSuccess.
     */
    public void initSystem() {
        mRxManager.add(mModel.initSystem()
                .subscribe(new Consumer<XXYInitSystemBean>() {
                    @Override
                    public void accept(XXYInitSystemBean bean) throws Exception {
                        mView.initSystemSuccess(bean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.initSystemFail(e.getMessage());
                    }
                }));

    }

    /**
     * All ten parameters are Strings passed by position, so swapping two, for example orderNo and
     * gameSid, still compiles but sends wrong values; keep this argument list in step with the
     * model's signature.
     */
    public void createGameRechargeOrder(String rechargeAmt, String currency, String ticket, String methodId, String discodeCode, String paypwd, String gameSid, String orderNo, String roleNumber, String roleName) {
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, currency, ticket, methodId, discodeCode, paypwd, gameSid, orderNo, roleNumber, roleName)
                .subscribe(new Consumer<XXYRechargeOrTransferBean>() {
                    @Override
                    public void accept(XXYRechargeOrTransferBean xxyRechargeOrTransferBean) throws Exception {
                        mView.createGameRechargeOrderSuccess(xxyRechargeOrTransferBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message string reaches the view, so the throwable's type and
                        // stack are not passed on from here.
                        mView.createGameRechargeOrderFail(e.getMessage());
                    }
                }));
    }


    /**
     * Fourteen String fields, including numeric-looking ones such as level, exp and coins, are
     * passed through unconverted and in declaration order.
     */
    public void uploadRole(String gameSid, String roleNumber, String roleName,
                           String roleLevel, String roleProfessional, String roleConversion, String roleFighting,
                           String roleExp, String roleSex, String roleCoins, String roleMoney, String roleCreateTime,
                           String roleData, String gameSname) {
        mRxManager.add(mModel.uploadRole(gameSid, roleNumber, roleName, roleLevel, roleProfessional, roleConversion, roleFighting, roleExp, roleSex, roleCoins, roleMoney, roleCreateTime, roleData, gameSname)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadRoleSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadRoleFail(e.getMessage());
                    }
                }));
    }


    /**
     * Reuses XXYInitSdkBean for the response, but success goes to changeGameServiceSuccess rather
     * than initSdkSuccess, so the view can tell a server switch from startup.
     */
    public void changeGameService(String gid, String gameSid, String gameSname) {
        mRxManager.add(mModel.changeGameService(gid, gameSid, gameSname)
                .subscribe(new Consumer<XXYInitSdkBean>() {
                    @Override
                    public void accept(XXYInitSdkBean xxyInitSdkBean) throws Exception {
                        mView.changeGameServiceSuccess(xxyInitSdkBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.changeGameServiceFail(e.getMessage());
                    }
                }));
    }

    /**
     * Device and network uploads take no arguments and report an untyped Object result; a failure
     * only triggers the Fail callback and is not retried here.
     */
    public void uploadDeviceInfo() {
        mRxManager.add(mModel.uploadDeviceInfo()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadDeviceInfoSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadDeviceInfoFail(e.getMessage());
                    }
                }));
    }

    public void uploadNetInfo() {
        mRxManager.add(mModel.uploadNetInfo()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadNetInfoSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadNetInfoFail(e.getMessage());
                    }
                }));
    }


    /**
     * Sends only the label passed in, and nothing here deduplicates, so repeated calls with the
     * same name each produce a separate request.
     */
    public void uploadUserBehavior(String name) {
        mRxManager.add(mModel.uploadUserBehavior(name)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadUserBehaviorSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadUserBehaviorFail(e.getMessage());
                    }
                }));
    }

    /**
     * onlineTime is handed over without a range check, so zero or negative values reach the model
     * as given.
     */
    public void uploadUserOnlineTime(int onlineTime) {
        mRxManager.add(mModel.uploadUserOnlineTime(onlineTime)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadUserOnlineTimeSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadUserOnlineTimeFail(e.getMessage());
                    }
                }));
    }


    /**
     * Clears no local state itself; it only forwards the model's result or error to the view.
     */
    public void logoutLogin() {
        mRxManager.add(mModel.logoutLogin()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.logoutLoginSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.logoutLoginFail(e.getMessage());
                    }
                }));
    }

    /**
     * Queries one order by orderNo; the result is an untyped Object, so the view must interpret
     * any status it carries.
     */
    public void getPayResult(String orderNo) {
        mRxManager.add(mModel.getPayResult(orderNo)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.getPayResultSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayResultFail(e.getMessage());
                    }
                }));
    }

    /**
     * Token and uid are forwarded in that order, and the XXYLoginBean result goes to
     * getUserInfoSuccess.
     */
    public void getUserInfo(String xytoken, String xyuid) {
        mRxManager.add(mModel.getUserInfo(xytoken, xyuid)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.getUserInfoSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getUserInfoFail(e.getMessage());
                    }
                }));
    }

    /**
     * Like uploadNetInfo, it takes nothing from the caller and passes the result through as an
     * Object.
     */
    public void uploadOnLine() {
        mRxManager.add(mModel.uploadOnLine()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.uploadOnLineSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.uploadOnLineFail(e.getMessage());
                    }
                }));
    }


}
