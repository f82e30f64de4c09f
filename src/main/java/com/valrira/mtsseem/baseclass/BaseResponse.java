/*
 * A generic wrapper read by every APIService call: data holds the typed payload, and it stays
 * untyped for calls declared with a raw BaseResponse.
 */
package com.valrira.mtsseem.baseclass;

/**
 * The envelope of every API answer: code 0 is success.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public long time;
    public String csrf_token;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public String getCsrf_token() {
        return csrf_token;
    }

    public T getData() {
        return data;
    }

    /**
     * Only code 0 counts as success; any other value, negative ones included, fails.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
