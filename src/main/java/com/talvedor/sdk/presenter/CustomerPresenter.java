/*
 * Asks the model for customer-service info and reports it to the view: a reply object goes to
 * getCustomerInfoSuccess, any error's message to getCustomerInfoFail, both on the main thread
 * because the model's Observable observes there.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.CustomerView;

import io.reactivex.functions.Consumer;

/**
 * 客服信息
 */
public class CustomerPresenter extends BasePresenter<CustomerView, XXYSdkModel> {

    public void getCustomerInfo() {
        // The subscription's Disposable is handed to mRxManager.
        mRxManager.add(mModel.getCustomerInfo()
                .subscribe(new Consumer<XXYCustomerInfoBean>() {
                    @Override
                    public void accept(XXYCustomerInfoBean data) throws Exception {
                        mView.getCustomerInfoSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getCustomerInfoFail(e.getMessage());
                    }
                }));
    }
}
