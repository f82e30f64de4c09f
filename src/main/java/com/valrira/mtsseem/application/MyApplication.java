/*
 * Runs once at process start. It records itself as the static instance, prepares the token store,
 * then builds the Retrofit client with logging, the token interceptor and Gson conversion. It also
 * keeps every created activity in a list from creation to destruction, and exitApp walks that list
 * to finish them all.
 */
package com.valrira.mtsseem.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valrira.mtsseem.net.InterceptorHelper;
import com.valrira.mtsseem.net.RetrofitBuilder;
import com.valrira.mtsseem.net.RetrofitClient;
import com.valrira.mtsseem.net.TokenStore;

import java.util.ArrayList;
import java.util.List;

import config.Constants;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sets up the token store and the API client, and keeps the open activities for exitApp.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        TokenStore.getTokenStore().init(this);
        // Application.onCreate runs before any activity's onCreate, so RetrofitClient is ready
        // when BaseActivity asks it for the APIService.
        RetrofitClient.getRetrofit().init(new RetrofitBuilder()
                .baseUrl(Constants.apiUrl())
                .addLogInterceptor()
                .addInterceptor(InterceptorHelper.getTokenInterceptor())
                .addConverterFactory(GsonConverterFactory.create())
                .build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        // Iterates a copy so removals from onActivityDestroyed cannot change the list mid-loop;
        // activities finish asynchronously, so the list empties only later.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
