package com.talvedor.sdk.base;

import com.talvedor.sdk.rx.RxManager;

/**
 * Base of the presenters: the view, the model and the subscriptions to dispose with them.
 */
public abstract class BasePresenter<V extends BaseView, M> {

    public V mView;
    public M mModel;
    /**
     * Each presenter owns its own RxManager, and onDestroy clears it.
     */
    public RxManager mRxManager = new RxManager();

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }

    public void onDestroy() {
        mRxManager.clear();
        // After this, mView is null, so results that arrive late must check it. mModel stays set.
        mView = null;
    }
}
