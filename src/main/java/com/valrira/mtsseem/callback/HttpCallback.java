/*
 * Turns Retrofit outcomes into two hooks that subclasses implement, onSuccess and onError.
 * Transport failures become an error code and a message. Each parsed body has its server time
 * saved in the shared TokenStore, along with any CSRF token from a POST, and is then either passed
 * to onSuccess or routed by its error code. Some codes log the user out. Others first fetch a CSRF
 * token, refresh the token or log in again with the stored token, then resend a clone of the
 * original call to this same callback.
 */
package com.valrira.mtsseem.callback;

import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.CsrfTokenBean;
import com.valrira.mtsseem.bean.LoginResponseBean;
import com.valrira.mtsseem.net.RefreshTokenData;
import com.valrira.mtsseem.net.RetrofitClient;
import com.valrira.mtsseem.net.TokenStore;

import java.io.EOFException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 网络请求处理
 */
public abstract class HttpCallback<T extends BaseResponse> implements Callback<T>{
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Each listed network exception is reported with code 0 and the same message; any other
        // throwable also gets code 0 but a different message.
        t.printStackTrace();
        if (t instanceof HttpException){//HTTP错误
            HttpException e= (HttpException) t;
            int code = e.code();
            String msg = e.getMessage();
            // Only 505 to 599 get the replaced message: 503 keeps the exception's own message,
            // while 507 is reported with the fixed network text.
            if (code > 504 && code < 600) {
                msg="网络不给力";
            }
            onError(code, msg);
        }else if(t instanceof UnknownHostException){
            onError(0,"请检查网络");
        } else if(t instanceof SocketException){
            onError(0,"请检查网络");
        } else if(t instanceof SocketTimeoutException){
            onError(0,"请检查网络");
        } else if(t instanceof HttpRetryException){
            onError(0,"请检查网络");
        } else if(t instanceof MalformedURLException){
            onError(0,"请检查网络");
        } else if(t instanceof UnknownServiceException){
            onError(0,"请检查网络");
        }else if(t instanceof EOFException){
            onError(0,"请检查网络");
        }else{
            onError(0,"连接服务器失败，请重试");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit leaves body() null for non-2xx HTTP responses, so those end in the -1 branch
        // below rather than in the code switch.
        T data = response.body();
        if (data != null) {
            int code=data.getCode();
            String msg=data.getMsg();
            long time=data.getTime();
            // The server time is stored from every parsed body before success is checked, so
            // failed responses update it too.
            TokenStore.getTokenStore().saveRequestTime(time);
            if (data.isSuccess()) {
                String method=call.request().method();
                // Only successful POSTs replace the stored token data, built with null first and
                // the returned CSRF token second.
                if(method.equals("POST") && data.getCsrf_token()!=null){
                    //保存post获取的csrf_token
                    TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null,data.getCsrf_token()));
                }
                onSuccess(call,data);
            } else {
                // Codes 40005, 40009 and 40000 start a recovery request whose success resends the
                // original call; only unlisted codes reach onError directly.
                switch (code){
                    case 40011:
                        // 40011 passes forced=true to TokenStore.forceLogout, while 40003 and
                        // 40004 pass false; none of these three calls onError or onSuccess.
                        forceLogoutWithCheckout(true,data);
                        break;
                    case 40003:
                        forceLogoutWithCheckout(false,data);
                        break;
                    case 40004:
                        forceLogoutWithCheckout(false,data);
                        break;
                    case 40005:
                        refreshToken(call);
                        break;
                    case 40009:
                        getCsrfToken(call);
                        break;
                    case 40000:
                        loginWithToken(call);
                        break;
                    default:
                        onError(code,msg);
                }
            }
        } else {
            onError(-1,"连接服务器失败，请重试");
        }
    }

    /**
     * 强制退出登录
     */
    private void forceLogoutWithCheckout(boolean forced,Object t) {
        TokenStore.getTokenStore().forceLogout(forced);
    }

    /**
     * 获取crsftoken 保存并重新请求
     */
    private void getCsrfToken(final Call<T> originalCall) {
        // If this request fails, its error goes on to the original caller.
        RetrofitClient.getAPIService().getCsrfToken().enqueue(new HttpCallback<BaseResponse<CsrfTokenBean>>() {
            @Override
            public void onError(int code, String msg) {
                HttpCallback.this.onError(code, msg);
            }

            @Override
            public void onSuccess(Call<BaseResponse<CsrfTokenBean>> call, BaseResponse<CsrfTokenBean> baseBean) {
                //重新请求之前请求
                TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, baseBean.getData().getCsrf_token()));
                // A Retrofit Call runs only once, so a clone is enqueued; passing
                // HttpCallback.this sends the new result back through this callback's dispatch and
                // hooks.
                originalCall.clone().enqueue(HttpCallback.this);
            }
        });
    }

    /**
     * refresh token
     */
    private void refreshToken(final Call<T> originalCall) {
        // A failed refresh is not retried; its error goes on to the original caller.
        RetrofitClient.getAPIService().getRefreshToken().enqueue(new HttpCallback<BaseResponse<RefreshTokenData>>() {
            @Override
            public void onError(int code, String msg) {
                HttpCallback.this.onError(code, msg);
            }

            @Override
            public void onSuccess(Call<BaseResponse<RefreshTokenData>> call, BaseResponse<RefreshTokenData> baseBean) {
                // Stores the refresh payload as returned, replacing whatever token data TokenStore
                // held.
                TokenStore.getTokenStore().setRefreshTokenData(baseBean.getData());
                originalCall.clone().enqueue(HttpCallback.this);
            }
        });
    }

    /**
     * token 重新登录
     */
    private void loginWithToken(final Call<T> originalCall) {
        // TokenStore.init always creates the refresh data; a missing token is left out of the form.
        RetrofitClient.getAPIService().
                postWithTokenLogin("android", "token", TokenStore.getTokenStore().getRefreshTokenData().getToken())
                .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                    @Override
                    public void onError(int code, String msg) {
                        HttpCallback.this.onError(code, msg);
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                        // The login token comes from the response data while the CSRF token comes
                        // from the response envelope; both are stored before the original call is
                        // resent.
                        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(response.getData().getToken(), response.getCsrf_token()));
                        originalCall.clone().enqueue(HttpCallback.this);
                    }
                });
    }

    /**
     * 请求成功返回
     */
    public abstract void onSuccess(Call<T> call, T t);

    /**
     * 包括 http 错误、服务器错误、返回表结构错误、网络不可用 等错误
     */
    public abstract void onError(int code, String msg);
}
