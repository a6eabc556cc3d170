/*
 * Generic envelope for a server reply: code and msg as Strings, and result typed by T. The
 * no-argument constructor and setters let it be built empty and filled field by field.
 */
package com.welvidor.framework.utils.util;

/**
 * 服务端返回：code（"8200" 为成功）、msg、result
 */
public class BaseResp<T> {

    /**
     * Held as a String, so a check against the success code must use equals, not ==.
     */
    private String code;
    private String msg;
    private T result;

    public BaseResp() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
