/*
 * Pairs a Retrofit builder with the OkHttp client builder it will use, so callers chain base URL,
 * converters, call adapters and interceptors on one fluent object. Interceptors run in the order
 * they are added, and every new client starts with a 15000 ms connect timeout. Nothing reaches
 * Retrofit's client until build creates the OkHttp client from everything added so far.
 */
package com.valrira.mtsseem.net;

import java.util.concurrent.TimeUnit;

import com.valrira.mtsseem.BuildConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitBuilder {

    public Retrofit.Builder mBuilder;
    public OkHttpClient.Builder mOkHttpClientBuilder;
    public static final long DEFAULT_TIMEOUT = 15000;

    public RetrofitBuilder() {
        // 15000 ms is the client's connect timeout.
        mOkHttpClientBuilder = new OkHttpClient.Builder();
        // 设置超时时间
        mOkHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        mBuilder = new Retrofit.Builder();
    }

    public RetrofitBuilder baseUrl(String baseUrl) {
        mBuilder.baseUrl(baseUrl);
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
        mBuilder.addConverterFactory(factory);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        mBuilder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        mOkHttpClientBuilder.addInterceptor(interceptor);//有序拦截链，可用于各种不同定制
        return this;
    }

    /**
     * 添加自带的log拦截器
     */
    public RetrofitBuilder addLogInterceptor() {
        // The logging interceptor is added only when BuildConfig.DEBUG is true.
        if (BuildConfig.DEBUG) {
            Interceptor logInterceptor = InterceptorHelper.getLogInterceptor();
            mOkHttpClientBuilder.addInterceptor(logInterceptor);
        }
        return this;
    }

    /**
     * The client is built here, so later addInterceptor calls on this object do not affect the
     * returned Retrofit; baseUrl must have been set or Retrofit.Builder.build throws
     * IllegalStateException.
     */
    public Retrofit build() {
        mBuilder.client(mOkHttpClientBuilder.build());
        return mBuilder.build();
    }
}
