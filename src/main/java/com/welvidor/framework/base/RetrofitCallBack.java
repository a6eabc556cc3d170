/*
 * Result callback with one method for typed data on success and one for an error message on
 * failure.
 */
package com.welvidor.framework.base;

/**
 * 网络请求回调
 */
public interface RetrofitCallBack<T> {

    void onSuccess(T data);

    void onFailure(String error);
}
