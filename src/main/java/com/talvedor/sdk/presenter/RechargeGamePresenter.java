/*
 * Loads pay methods and places game recharge orders through the model; each result goes to the
 * matching view success callback, each error's message to the fail callback, on the main thread.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RechargeGameView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 游戏充值：支付方式与下单
 */
public class RechargeGamePresenter extends BasePresenter<RechargeGameView, XXYSdkModel> {

    public void getPayTypeList() {
        // Each entry's methodId key matches the methodId argument that createGameRechargeOrder
        // sends.
        mRxManager.add(mModel.getPayTypeList()
                .subscribe(new Consumer<List<Map<String, String>>>() {
                    @Override
                    public void accept(List<Map<String, String>> data) throws Exception {
                        mView.getPayTypeListSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayTypeListFail(e.getMessage());
                    }
                }));
    }

    public void createGameRechargeOrder(String rechargeAmt, String methodId, String gameSid, String orderNo, String roleNumber, String roleName) {
        // Passes null for currency, ticket, discodeCode and paypwd, so the model leaves those keys
        // out of the form; only the amount, method, server, order and role fields are sent, along
        // with the session fields.
        mRxManager.add(mModel.createGameRechargeOrder(rechargeAmt, null, null, methodId, null, null, gameSid, orderNo, roleNumber, roleName)
                .subscribe(new Consumer<XXYRechargeOrTransferBean>() {
                    @Override
                    public void accept(XXYRechargeOrTransferBean data) throws Exception {
                        mView.createGameRechargeOrderSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createGameRechargeOrderFail(e.getMessage());
                    }
                }));
    }
}
