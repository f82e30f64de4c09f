/*
 * Lazily created singleton for the app's Retrofit-generated APIService; getAPIService returns null
 * until init has been called with a built Retrofit instance.
 */
package com.valrira.mtsseem.net;

import retrofit2.Retrofit;

public class RetrofitClient {
    public APIService APISTORES;

    public static class SingleRetrofit {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    private RetrofitClient() {

    }

    public static RetrofitClient getRetrofit() {
        return SingleRetrofit.INSTANCE;
    }

    public static APIService getAPIService() {
        return SingleRetrofit.INSTANCE.APISTORES;
    }

    public void init(Retrofit retrofit) {
        APISTORES = retrofit.create(APIService.class);
    }

}
