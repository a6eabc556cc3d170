/*
 * Returns a Transformer for compose that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.welvidor.framework.utils.util.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * io 线程执行，主线程回调
 */
public class TransFormerUtil {

    public static <T> Observable.Transformer<T, T> schedulersTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
