/*
 * Reads and saves real-name verification through the model, reporting the auth map or save reply
 * to the view, and any error's message to its fail callbacks, on the main thread.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RealNameView;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 实名认证
 */
public class RealNamePresenter extends BasePresenter<RealNameView, XXYSdkModel> {

    public void getAuthInfo() {
        // The map's values are strings, so isAuth must be compared as text, not as an int.
        mRxManager.add(mModel.getAuthInfo()
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> data) throws Exception {
                        mView.getAuthInfoSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getAuthInfoFail(e.getMessage());
                    }
                }));
    }

    public void saveAuthInfo(String realName, String idCard) {
        // Both values go to the server as given; a null one is left out of the form.
        mRxManager.add(mModel.saveAuthInfo(realName, idCard)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.saveAuthInfoSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.saveAuthInfoFail(e.getMessage());
                    }
                }));
    }
}
