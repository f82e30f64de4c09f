/*
 * Builds OkHttp interceptors for the Retrofit clients: two wrap request or response bodies so a
 * listener hears byte progress, one logs full bodies, and one points each request at the
 * configured API host and appends session query parameters from TokenStore. decodeUnicode turns
 * backslash escapes back into characters for the logging and debug paths. The token interceptor
 * reads TokenStore on every request, so TokenStore.init must run before the first call goes out.
 */
package com.valrira.mtsseem.net;

import android.text.TextUtils;

import com.valrira.mtsseem.net.progress.ProgressRequestBody;
import com.valrira.mtsseem.net.progress.ProgressRequestListener;
import com.valrira.mtsseem.net.progress.ProgressResponseBody;
import com.valrira.mtsseem.net.progress.ProgressResponseListener;

import com.valrira.mtsseem.BuildConfig;

import java.io.IOException;

import config.Constants;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class InterceptorHelper {
    /**
     * The call proceeds first and only the returned body is swapped, so progress advances as the
     * caller reads the body, not during the network round trip.
     */
    public static Interceptor getResponseProgressInterceptor(final ProgressResponseListener progressListener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
            }
        };
    }

    /**
     * The method is kept and only the body is wrapped, so the listener hears of bytes as OkHttp
     * writes them to the connection.
     */
    public static Interceptor getRequestProgressInterceptor(final ProgressRequestListener progressListener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request newRequest = originalRequest.newBuilder().method(originalRequest.method(), new ProgressRequestBody(originalRequest.body(), progressListener)).build();
                return chain.proceed(newRequest);
            }
        };
    }

    /**
     *
     * 构造函数入参代表着拦截器的工作职责，我们定义拦截器为 BODY，
     * 很有必要说到 okhttplogginginterceptor 的四个工作等级：
     * i) BODY，打印请求、返回的头部与 body；
     * ii) HEADERS，打印请求、返回的头部；
     * iii) BASIC，打印请求、返回的行；
     * iv) NONE，不做任何工作。
     */
    public static Interceptor getLogInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(String message) {
                // Empty lines are dropped before substring(0, 1), which would throw on an empty
                // string; only lines opening with { or [, the JSON bodies printed at BODY level,
                // go through decodeUnicode.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                String substring = message.substring(0, 1);
                if ("{".equals(substring) || "[".equals(substring)) {
                    decodeUnicode(message);
                }
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    /**
     * 添加默认拦截器
     */
    public static Interceptor getTokenInterceptor() {
        return new Interceptor() {
            // Path and existing query stay, while scheme, host and port are taken from the API
            // URL, and then token, csrf_token and user_device=467 are appended. So a request for
            // /x?p=1 goes to the configured server as
            // /x?p=1&token=...&csrf_token=...&user_device=467.
            private Request wrapRequest(Interceptor.Chain chain) {
                Request originalRequest = chain.request();
                // The API address comes from the setting.
                HttpUrl baseUrl = HttpUrl.get(Constants.apiUrl());

                // Token values are read from TokenStore on every request, so a token saved through
                // setRefreshTokenData applies to the next call without rebuilding the client.
                HttpUrl url = originalRequest.url().newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host())
                        .port(baseUrl.port()).build().newBuilder()
                        .addQueryParameter("token", TokenStore.getTokenStore().getToken())
                        .addQueryParameter("csrf_token", TokenStore.getTokenStore().getCsrfToken())
                        .addQueryParameter("user_device", String.valueOf(467))
                        .build();
                return originalRequest.newBuilder().url(url).build();
            }

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = wrapRequest(chain);
                Response originalResponse = chain.proceed(request);
                // Only debug builds with a POST form body collect the fields as name=value pairs
                // separated by commas; every other case returns the response untouched.
                if (BuildConfig.DEBUG) {
                    if ("POST".equals(request.method())) {
                        StringBuilder sb = new StringBuilder();
                        if (request.body() instanceof FormBody) {
                            FormBody body = (FormBody) request.body();
                            for (int i = 0; i < body.size(); i++) {
                                sb.append(body.name(i) + "=" + body.value(i) + ",");
                            }
                            // An empty form leaves sb empty, and this check skips a delete that
                            // would start at index -1.
                            if (!TextUtils.isEmpty(sb)) {
                                sb.delete(sb.length() - 1, sb.length());
                                String json = "{" + decodeUnicode(sb.toString()) + "}";
                            }
                        }
                    }
                }
                return originalResponse;
            }
        };
    }

    /**
     * unicode 转换为 中文
     */

    public static String decodeUnicode(final String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }

                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();

    }
}
