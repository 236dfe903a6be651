/*
 * Error consumer for subscriptions: an RxServerIOException reaches onError unchanged, while any
 * other IOException is wrapped in a network-failure message that keeps the original as its cause.
 */
package com.talvedor.sdk.rx;

import java.io.IOException;

import io.reactivex.functions.Consumer;

/**
 * 订阅的错误回调：业务错误原样交给 onError，网络错误换成可直接提示给用户的文字
 */
public abstract class RxServerError implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof IOException && !(throwable instanceof RxServerIOException)) {
            onError(new IOException("网络连接失败，请稍后重试", throwable));
        } else {
            onError(throwable);
        }
    }

    public abstract void onError(Throwable e);
}
