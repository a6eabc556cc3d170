/*
 * Maps a request throwable to a ResponeThrowable with a numeric category and a short user-facing
 * message, keeping the original as the cause. The checks run in order and the first match wins;
 * anything else becomes UNKNOWN.
 */
package com.welvidor.framework.utils.util.net;

import com.alibaba.fastjson.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 将请求中的异常归类为 ResponeThrowable
 */
public class ExceptionHandle {

    private static final int UNKNOWN = 1000;
    private static final int PARSE_ERROR = 1001;
    private static final int NETWORK_ERROR = 1002;
    private static final int HTTP_ERROR = 1003;
    private static final int TIMEOUT_ERROR = 1004;

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // For example, a 404 response gives code 1003 and a message ending in "(404)".
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    public static class ResponeThrowable extends Exception {

        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code, String message) {
            // The message also goes to super, so getMessage returns the same text as the public
            // field.
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
