package com.valrira.mtsseem.net;

import android.text.TextUtils;

import com.valrira.mtsseem.net.progress.ProgressRequestBody;
import com.valrira.mtsseem.net.progress.ProgressRequestListener;
import com.valrira.mtsseem.net.progress.ProgressResponseBody;
import com.valrira.mtsseem.net.progress.ProgressResponseListener;

import java.io.IOException;

import o4.b_2;

import q7.b0_2;
import q7.d0_2;
import q7.r_2;
import q7.u_2;
import q7.v_2;

public class InterceptorHelper {
    public static v_2 getResponseProgressInterceptor(final ProgressResponseListener progressListener) {
        return new v_2() {
            @Override
            public d0_2 intercept(a_2 chain) throws IOException {
                // The listener sees only the body; status and headers come from the untouched
                // response, and progress fires as the caller reads the body, not here.
                d0_2 orginalResponse = chain.proceed(chain.request());
                return orginalResponse.C().a(new ProgressResponseBody(orginalResponse.r(), progressListener)).a();
            }
        };
    }

    public static v_2 getRequestProgressInterceptor(final ProgressRequestListener progressListener) {
        return new v_2() {
            @Override
            public d0_2 intercept(a_2 chain) throws IOException {
                b0_2 orginalRequest = chain.request();
                // The request is rebuilt with the same method and its body wrapped, so the
                // listener sees bytes as they are written out.
                b0_2 newRequest = orginalRequest.f().a(orginalRequest.e(), new ProgressRequestBody(orginalRequest.a(), progressListener)).a();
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
    public static v_2 getLogInterceptor() {
        r7.a_2 loggingInterceptor = new r7.a_2(new r7.a_2.b_2() {

            @Override
            public void log(String message) {
                // An empty message is dropped before substring(0, 1), which would throw on it.
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                String substring = message.substring(0, 1);
                // Only lines that start like a JSON object or array are decoded; decodeUnicode's
                // result is discarded, so nothing is printed.
                if ("{".equals(substring) || "[".equals(substring)) {
                    decodeUnicode(message);
                }
            }
        });
        // BODY is the widest logging level, covering request and response headers and bodies.
        loggingInterceptor.a(r7.a_2.a_3.BODY);
        return loggingInterceptor;
    }

    /**
     * 添加默认拦截器
     */
    public static v_2 getTokenInterceptor() {
        return new v_2() {
            private b0_2 wrapRequest(v_2.a_2 chain) {
                b0_2 originalRequest = chain.request();
                u_2 baseUrl;
                // Both branches parse the same host, so the b_2.b() check does not change the
                // target.
                if (b_2.b()) {
                    baseUrl = u_2.g("https://api.edu-service.example/");
                } else {
                    baseUrl =  u_2.g("https://api.edu-service.example/");
                }

                // Scheme, host and port come from baseUrl, keeping the request's path and query;
                // token, csrf_token and user_device are then added as query parameters on every
                // call.
                u_2 url = originalRequest.h().j().p(baseUrl.s()).k(baseUrl.h())
                        .a(baseUrl.n()).a().j()
                        .b("token", TokenStore.getTokenStore().getToken())
                        .b("csrf_token", TokenStore.getTokenStore().getCsrfToken())
                        .b("user_device", String.valueOf(467))
                        .a();
                return originalRequest.f().a(url).a();
            }

            @Override
            public d0_2 intercept(a_2 chain) throws IOException {
                b0_2 originalRequest = wrapRequest(chain);
                d0_2 originalResponse = chain.proceed(originalRequest);
                String debugFlag = "BuildConfig.DEBUG" + b_2.a();
                // The log text built below is only assembled, never written out; only form-encoded
                // POST bodies are walked.
                if (b_2.a()) {
                    String result = String.format("%s on %s%n%s",
                            originalRequest.h(), chain.connection(), originalRequest.c());
                    if ("POST".equals(originalRequest.e())) {
                        StringBuilder sb = new StringBuilder();
                        if (originalRequest.a() instanceof r_2) {
                            r_2 body = (r_2) originalRequest.a();
                            for (int i = 0; i < body.a(); i++) {
                                sb.append(body.a(i) + "=" + body.b(i) + ",");
                            }
                            if (!TextUtils.isEmpty(sb)) {
                                // Drops the trailing comma left by the loop, e.g. "a=1,b=2,"
                                // becomes "a=1,b=2".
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
                                // Each hex digit shifts four bits in, so "4e2d" gives 0x4e2d.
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
