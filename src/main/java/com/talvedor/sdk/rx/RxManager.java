package com.talvedor.sdk.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a presenter's subscriptions, so they are disposed together with the presenter.
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes every held subscription. The container stays usable, so later add calls still work.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }
}
