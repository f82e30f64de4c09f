package com.valrira.mtsseem.net;

import java.util.concurrent.TimeUnit;

import o4.b_2;

import q7.v_2;
import q7.y_2;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitBuilder {

    public Retrofit.Builder mBuilder;
    public y_2.b_2 mOkHttpClient;
    public static final long DEFAULT_TIMEOUT = 15000;

    public RetrofitBuilder() {
        // 15000 ms is passed to the client builder's a(long, TimeUnit) call.
        mOkHttpClient = new y_2.b_2();
        // 设置超时时间
        mOkHttpClient.a(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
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

    public RetrofitBuilder addInterceptor(v_2 interceptor) {
        // Interceptors run in the order they are added, and each call appends; nothing is ever
        // removed.
        mOkHttpClient.a(interceptor);//有序拦截链，可用于各种不同定制
        return this;
    }

    /**
     * 添加自带的log拦截器
     */
    public RetrofitBuilder addLogInterceptor() {
        // The logging interceptor is added only when b_2.a() is true.
        if (b_2.a()) {
            v_2 logInterceptor = InterceptorHelper.getLogInterceptor();
            mOkHttpClient.a(logInterceptor);
        }
        return this;
    }

    public Retrofit build() {
        mBuilder.client(mOkHttpClient.a());
        return mBuilder.build();
    }
}
