/*
 * Process-wide session store: init loads token and CSRF value from the "Login" shared preferences,
 * the token interceptor reads them per request, and updates are written back while login state is
 * announced through a LiveData. init must run first, because every other method uses the context,
 * the in-memory RefreshTokenData or the LiveData it creates. forceLogout clears the session and
 * opens a logout dialog activity.
 */
package com.valrira.mtsseem.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valrira.mtsseem.activity.DialogLoginOutActivity;

import android.arch.lifecycle.MutableLiveData;

public class TokenStore {

    public static class SingleTokenStore {
        public static final TokenStore INSTANCE = new TokenStore();
    }

    private TokenStore() {
    }

    public static TokenStore getTokenStore() {
        return SingleTokenStore.INSTANCE;
    }

    public MutableLiveData<Boolean> loginStateObservable;
    public RefreshTokenData refreshTokenData;
    public Context context;

    public RefreshTokenData getRefreshTokenData() {
        return refreshTokenData;
    }

    /**
     * A null argument clears both fields in memory and on disk and posts false. Otherwise only
     * non-null fields overwrite, so a refresh carrying just a new CSRF value keeps the old token,
     * and true is posted only when a token arrives. commit writes synchronously on the calling
     * thread.
     */
    public void setRefreshTokenData(RefreshTokenData refreshTokenData) {
        SharedPreferences sPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreferences.edit();
        if (refreshTokenData == null) {
            this.refreshTokenData.setToken(null);
            this.refreshTokenData.setCsrf_code_value(null);
            editor.putString("csrf_code_value", null);
            editor.putString("token", null);
            loginStateObservable.postValue(false);
        } else {
            String new_csrf_code_value = refreshTokenData.getCsrf_code_value();
            String new_token = refreshTokenData.getToken();

            if (new_csrf_code_value != null) {
                this.refreshTokenData.setCsrf_code_value(new_csrf_code_value);
                editor.putString("csrf_code_value", new_csrf_code_value);
            }

            if (new_token != null) {
                this.refreshTokenData.setToken(new_token);
                editor.putString("token", new_token);
                loginStateObservable.postValue(true);
            }
        }
        editor.commit();
    }

    public void init(Context appContext) {
        context = appContext;
        // Stored values are loaded from disk only on the first init, but loginStateObservable is
        // replaced on every call, so observers of an earlier instance stop receiving updates.
        if (refreshTokenData == null) {
            refreshTokenData = new RefreshTokenData(appContext.getSharedPreferences("Login", Context.MODE_PRIVATE)
                    .getString("token", null),
                    appContext.getSharedPreferences("Login", Context.MODE_PRIVATE)
                            .getString("csrf_code_value", null));
        }
        loginStateObservable = new MutableLiveData<>();
    }

    public String getToken() {
        return refreshTokenData.getToken();
    }

    public String getCsrfToken() {
        return refreshTokenData.getCsrf_code_value();
    }

    public void forceLogout(boolean isNow) {
        setRefreshTokenData(null);
        Intent intent = new Intent(context, DialogLoginOutActivity.class);
        // startActivity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void saveRequestTime(long time) {
        SharedPreferences sPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putLong("request_time", time);
        editor.apply();
    }

    public long getRequestTime() {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getLong("request_time", 0);
    }
}
