/*
 * Shows this device's login records and lets the view switch to one or delete one. Each method
 * subscribes to the matching model call and registers the subscription with mRxManager, so one
 * clear() disposes every pending call. It then forwards the result to the view's matching success
 * method. Errors go through RxServerError: a plain network IOException reaches the view as a
 * generic network message, while server business errors keep the server's own text.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SwitchAccountView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 切换账号：本设备的登录记录、切换与删除记录
 */
public class SwitchAccountPresenter extends BasePresenter<SwitchAccountView, XXYSdkModel> {

    public void getDeviceLoginRecord() {
        // Nothing here cancels an earlier request, so calling a method twice leaves two live
        // subscriptions, and each reports to the view.
        mRxManager.add(mModel.getDeviceLoginRecord()
                .subscribe(new Consumer<List<XXYSwitchAccountBean>>() {
                    @Override
                    public void accept(List<XXYSwitchAccountBean> data) throws Exception {
                        mView.getDeviceLoginRecordSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message reaches the view; the business code of an
                        // RxServerIOException is dropped at this point.
                        mView.getDeviceLoginRecordFail(e.getMessage());
                    }
                }));
    }

    public void switchAccount(String account, String uid, String token) {
        mRxManager.add(mModel.switchAccount(account, uid, token)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean data) throws Exception {
                        mView.switchAccountSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.switchAccountFail(e.getMessage());
                    }
                }));
    }

    public void deleteAccount(String account, String uid) {
        mRxManager.add(mModel.deleteAccount(account, uid)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.deleteAccountSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteAccountFail(e.getMessage());
                    }
                }));
    }
}
