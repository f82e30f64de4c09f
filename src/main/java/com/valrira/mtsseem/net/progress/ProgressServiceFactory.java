package com.valrira.mtsseem.net.progress;

import com.valrira.mtsseem.net.InterceptorHelper;
import com.valrira.mtsseem.net.RetrofitBuilder;

import o4.b_2;

import retrofit2.converter.gson.GsonConverterFactory;

public class ProgressServiceFactory {
    /**
     * One shared builder: every create call adds another progress interceptor to the same client
     * builder, so later services also carry all earlier listeners.
     */
    public static RetrofitBuilder mRetrofitBuilder;

    static {
        RetrofitBuilder builder = new RetrofitBuilder()
                .addLogInterceptor()
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addConverterFactory(GsonConverterFactory.create());
        // The b_2.a() result is discarded.
        b_2.a();
        mRetrofitBuilder = builder.baseUrl("https://api.edu-service.example/");
    }

    public static <T> T createReqeustService(Class<T> reqeustType, ProgressRequestListener progressRequestListener) {
        return mRetrofitBuilder
                .addInterceptor(InterceptorHelper.getRequestProgressInterceptor(progressRequestListener))
                .build()
                .create(reqeustType);
    }

    public static <T> T createResponseService(Class<T> responseType, ProgressResponseListener progressResponseListener) {
        return mRetrofitBuilder
                .addInterceptor(InterceptorHelper.getResponseProgressInterceptor(progressResponseListener))
                .build()
                .create(responseType);
    }
}
