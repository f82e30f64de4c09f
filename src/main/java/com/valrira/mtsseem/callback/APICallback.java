/*
 * Receives an API call's failure code and message, its success result, and completion.
 */
package com.valrira.mtsseem.callback;

import com.valrira.mtsseem.baseclass.BaseResponse;

public interface APICallback<T extends BaseResponse> {
    void onFailure(int code,String msg);
    void onSuccess(T t);
    void onCompleted();
}
