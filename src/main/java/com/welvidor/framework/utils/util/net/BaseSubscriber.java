/*
 * Subscriber that ignores completion and sends every error through ExceptionHandle, so subclasses
 * implement only onNext and the typed onError.
 */
package com.welvidor.framework.utils.util.net;

import rx.Subscriber;

/**
 * 错误统一转换为 ExceptionHandle.ResponeThrowable
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    public abstract void onError(ExceptionHandle.ResponeThrowable e);
}
