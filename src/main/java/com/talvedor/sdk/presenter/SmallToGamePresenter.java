/*
 * Connects XXYSdkModel requests to SmallToGameView callbacks. Each public method subscribes to the
 * observable the model returns and registers that subscription with mRxManager. An emitted value
 * goes to the view's matching Success method, and an error's message goes to the matching Fail
 * method. No scheduler is set here, so the callbacks run on whatever thread the model's observable
 * emits on.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallToGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SmallToGamePresenter extends BasePresenter<SmallToGameView, XXYSdkModel> {

    /**
     * Forwards the token unchanged, and the list reaches the view as emitted, so an empty list
     * goes to getSmallListSuccess rather than the Fail path.
     */
    public void getSmallList(String xytoken) {
        mRxManager.add(
                mModel.getSmallList(xytoken)
                        .subscribe(new Consumer<List<XXYSmallListBean>>() {
                            @Override
                            public void accept(List<XXYSmallListBean> xxySmallListBeans) throws Exception {
                                mView.getSmallListSuccess(xxySmallListBeans);
                            }
                        }, new RxServerError() {
                            @Override
                            public void onError(Throwable e) {
                                // Throwable.getMessage() can return null, so the view may receive
                                // a null message here.
                                mView.getSmallListFail(e.getMessage());
                            }
                        })
        );
    }

    /**
     * Arguments pass to the model in the same order, and the result is untyped, so it reaches the
     * view as a plain Object.
     */
    public void createSmall(String mName, String source, boolean isDefault) {
        mRxManager.add(mModel.createSmall(mName, source, isDefault)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.createSmallSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createSmallFail(e.getMessage());
                    }
                }));
    }

    public void smallToGame(String mUid) {
        mRxManager.add(mModel.smallToGame(mUid)
                .subscribe(new Consumer<XXYSmallToGameInfoBean>() {
                    @Override
                    public void accept(XXYSmallToGameInfoBean xxySmallToGameInfoBean) throws Exception {
                        mView.smallToGameSuccess(xxySmallToGameInfoBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.smallToGameFail(e.getMessage());
                    }
                }));
    }
}
