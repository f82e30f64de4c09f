/*
 * Creates Retrofit services whose client runs debug logging, then the token interceptor, then a
 * progress interceptor, with Gson conversion and the configured API URL as base.
 */
package com.valrira.mtsseem.net.progress;

import com.valrira.mtsseem.net.InterceptorHelper;
import com.valrira.mtsseem.net.RetrofitBuilder;

import config.Constants;

import retrofit2.converter.gson.GsonConverterFactory;

public class ProgressServiceFactory {
    /**
     * A new builder for every create call, so each service carries only its own listener.
     */
    public static RetrofitBuilder newRetrofitBuilder() {
        RetrofitBuilder builder = new RetrofitBuilder()
                .addLogInterceptor()
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addConverterFactory(GsonConverterFactory.create());
        return builder.baseUrl(Constants.apiUrl());
    }

    /**
     * The progress interceptor is added last, so it wraps the request after the token rewrite;
     * each call builds a fresh client, so no two services share a listener.
     */
    public static <T> T createReqeustService(Class<T> reqeustType, ProgressRequestListener progressRequestListener) {
        return newRetrofitBuilder()
                .addInterceptor(InterceptorHelper.getRequestProgressInterceptor(progressRequestListener))
                .build()
                .create(reqeustType);
    }

    public static <T> T createResponseService(Class<T> responseType, ProgressResponseListener progressResponseListener) {
        return newRetrofitBuilder()
                .addInterceptor(InterceptorHelper.getResponseProgressInterceptor(progressResponseListener))
                .build()
                .create(responseType);
    }
}
