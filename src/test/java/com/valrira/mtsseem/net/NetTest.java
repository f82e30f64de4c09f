/*
 * Tests of the Retrofit networking layer against the ApiServer mock web server: the token
 * interceptor, the TokenStore singleton, the routing of reply codes into HttpCallback, and
 * progress-reporting services. Rec keeps either the onSuccess body or the onError code and
 * message. run enqueues a call and settles up to four times until one of them arrives, since a
 * renewal adds extra round trips before the retried call answers. TokenStore is shared by every
 * test, so each one starts by clearing its tokens and draining the main looper.
 */
package com.valrira.mtsseem.net;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.valrira.mtsseem.ApiServer;
import com.valrira.mtsseem.activity.DialogLoginOutActivity;
import com.valrira.mtsseem.baseclass.BaseResponse;
import com.valrira.mtsseem.bean.ContactBean;
import com.valrira.mtsseem.callback.HttpCallback;
import com.valrira.mtsseem.net.progress.ProgressRequestListener;
import com.valrira.mtsseem.net.progress.ProgressResponseListener;
import com.valrira.mtsseem.net.progress.ProgressServiceFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    @Rule
    public ApiServer api = new ApiServer();
    private final TokenStore store = TokenStore.getTokenStore();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only one of body and err is expected to be set; both stay null if neither callback runs.
     */
    static class Rec<T extends BaseResponse> extends HttpCallback<T> {
        T body;
        String err;

        public void onSuccess(Call<T> call, T t) {
            body = t;
        }

        public void onError(int code, String msg) {
            err = code + " " + msg;
        }
    }

    /** [bytes, length, done] of each progress report. */
    static class Progress extends ArrayList<long[]> implements ProgressRequestListener, ProgressResponseListener {
        /**
         * Response reports go through the same method, so one list can serve as either listener.
         */
        public void onRequestProgress(long bytes, long length, boolean done) {
            add(new long[]{bytes, length, done ? 1 : 0});
        }

        public void onResponseProgress(long bytes, long length, boolean done) {
            onRequestProgress(bytes, length, done);
        }
    }

    @Before
    public void reset() {
        // Clears tokens left by an earlier test. Idling delivers any login-state posts still
        // queued before this test starts.
        store.setRefreshTokenData(null);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends BaseResponse> Rec<T> run(Call<T> call) {
        Rec<T> rec = new Rec<>();
        call.enqueue(rec);
        // A renewal needs the original call, the renewal call and the retried call, so one settle
        // may not be enough.
        for (int i = 0; i < 4 && rec.body == null && rec.err == null; i++) {
            ApiServer.settle();
        }
        return rec;
    }

    private APIService s() {
        return RetrofitClient.getAPIService();
    }

    private Rec<BaseResponse<ContactBean>> contact() {
        return run(s().getContactInfo());
    }

    private HttpUrl last(String path) {
        List<RecordedRequest> found = api.requests(path);
        return found.get(found.size() - 1).getRequestUrl();
    }

    private void login(String token, String csrf) {
        store.setRefreshTokenData(new RefreshTokenData(token, csrf));
    }

    @Test
    public void tokenInterceptorSendsCallsToTheSettingWithTokensAndSuccessReachesOnSuccess() {
        login("T", "C");
        // The default contact reply gives wx_test. The request goes to the mock server's port with
        // token, csrf_token and user_device added as query parameters.
        assertEquals("wx_test", contact().body.getData().wx);
        HttpUrl url = last("contact");
        assertEquals(api.server.getPort(), url.port());
        assertEquals("T", url.queryParameter("token"));
        assertEquals("C", url.queryParameter("csrf_token"));
        assertEquals("467", url.queryParameter("user_device"));
    }

    @Test
    public void onlyASuccessfulPostStoresItsCsrfToken() {
        login("T", "C");
        // The GET reply's csrf_token "get" is ignored. The POST reply's "post" replaces it, and
        // the token stays T.
        api.once.put("contact", "{\"code\":0,\"csrf_token\":\"get\"}");
        contact();
        assertEquals("C", store.getCsrfToken());
        api.on("device/commit", "{\"code\":0,\"csrf_token\":\"post\"}");
        assertNotNull(run(s().commitDeviceInfo("a", "b", "c", "d", "e", "f", "g", "h")).body);
        assertEquals("post", store.getCsrfToken());
        assertEquals("T", store.getToken());
    }

    @Test
    public void logoutCodesClearTheTokensAndOpenTheLogoutDialog() {
        SharedPreferences prefs = app.getSharedPreferences("Login", 0);
        // For each logout code neither callback runs. Tokens are cleared in memory and in the
        // "Login" prefs, login state becomes false, and DialogLoginOutActivity is started from the
        // application.
        for (String code : new String[]{"40011", "40003", "40004"}) {
            login("T", "C");
            api.once.put("contact", "{\"code\":" + code + "}");
            Rec<BaseResponse<ContactBean>> rec = contact();
            assertNull(code, rec.err);
            assertNull(rec.body);
            assertNull(store.getToken());
            assertNull(store.getCsrfToken());
            assertNull(prefs.getString("token", null));
            assertNull(prefs.getString("csrf_code_value", null));
            assertEquals(Boolean.FALSE, store.loginStateObservable.getValue());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(DialogLoginOutActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void renewalCodesStoreNewCredentialsAndRetryTheCall() {
        // Columns: reply code, renewal path, its reply, and the token and csrf the retry must
        // carry. 40005 renews both, 40009 renews only csrf so the token stays T, and 40000 takes
        // the token from data and csrf from the top level.
        String[][] cases = {
                {"40005", "token/refresh", "{\"code\":0,\"data\":{\"token\":\"t5\",\"csrf_code_value\":\"c5\"}}", "t5", "c5"},
                {"40009", "csrf", "{\"code\":0,\"data\":{\"csrf_token\":\"c9\"}}", "T", "c9"},
                {"40000", "login/token", "{\"code\":0,\"csrf_token\":\"c0\",\"data\":{\"token\":\"t0\"}}", "t0", "c0"}};
        for (String[] c : cases) {
            login("T", "C");
            api.once.put("contact", "{\"code\":" + c[0] + "}");
            api.on(c[1], c[2]);
            assertEquals(c[0], "wx_test", contact().body.getData().wx);
            assertEquals(c[3], last("contact").queryParameter("token"));
            assertEquals(c[4], last("contact").queryParameter("csrf_token"));
        }
        // The login/token renewal posts the old token T in its form body.
        assertTrue(api.requests("login/token").get(0).getBody().readUtf8().contains("token=T"));
    }

    @Test
    public void aFailedRenewalHandsItsErrorToTheOriginalCallback() {
        // The renewal reply's code 41000 and message reach the original call's onError.
        String[][] cases = {{"40005", "token/refresh"}, {"40009", "csrf"}, {"40000", "login/token"}};
        for (String[] c : cases) {
            api.once.put("contact", "{\"code\":" + c[0] + "}");
            api.on(c[1], "{\"code\":41000,\"msg\":\"no\"}");
            assertEquals(c[0], "41000 no", contact().err);
        }
    }

    @Test
    public void otherCodesNullBodiesAndTransportFailuresReachOnError() throws Exception {
        // An unknown code goes to onError, and its "time" field is kept as the request time, here
        // 55.
        api.once.put("contact", "{\"code\":41234,\"msg\":\"bad\",\"time\":55}");
        assertEquals("41234 bad", contact().err);
        assertEquals(55, store.getRequestTime());
        // With default stubs, getCsrfToken ends in onError with code -1.
        assertTrue(run(s().getCsrfToken()).err.startsWith("-1 "));
        // Once the server is down the call fails in transport and reports code 0.
        api.server.shutdown();
        assertEquals("0 请检查网络", contact().err);
    }

    @Test
    public void tokenStoreReadsStoredTokensKeepsNonNullPartsAndEmitsLogin() {
        app.getSharedPreferences("Login", 0).edit().putString("token", "p1").putString("csrf_code_value", "p2").commit();
        // Nulling the field first makes init load the stored pair from the "Login" prefs.
        store.refreshTokenData = null;
        store.init(app);
        assertEquals("p1", store.getToken());
        assertEquals("p2", store.getCsrfToken());
        // Null parts keep their old values. A csrf-only update emits no login state, while setting
        // a token persists it and emits true.
        store.setRefreshTokenData(new RefreshTokenData(null, "c1"));
        assertEquals("p1", store.getToken());
        idle();
        assertNull(store.loginStateObservable.getValue());
        store.setRefreshTokenData(new RefreshTokenData("t1", null));
        assertEquals("c1", store.getCsrfToken());
        assertEquals("t1", app.getSharedPreferences("Login", 0).getString("token", null));
        idle();
        assertEquals(Boolean.TRUE, store.loginStateObservable.getValue());
    }

    @Test
    public void uploadServiceReportsBytesWrittenToItsOwnListenerOnly() throws Exception {
        Progress first = new Progress(), second = new Progress();
        // Each service gets its own listener. first stays empty after second's call, so reports
        // are not shared.
        APIService upload = ProgressServiceFactory.createReqeustService(APIService.class, first);
        api.on("password/reset", "{\"code\":0}");
        ProgressServiceFactory.createReqeustService(APIService.class, second).postResetPasword("o", "n", "n").execute();
        assertTrue(first.isEmpty());
        assertFalse(second.isEmpty());
        upload.postResetPasword("o", "n", "n").execute();
        long[] end = first.get(first.size() - 1);
        // The form body is 43 characters, so the last report is [43, 43, 1].
        long length = "old_password=o&new_password=n&re_password=n".length();
        assertArrayEquals(new long[]{length, length, 1}, end);
    }

    @Test
    public void downloadServiceReportsBytesRead() throws Exception {
        Progress down = new Progress();
        ProgressServiceFactory.createResponseService(APIService.class, down).getContactInfo().execute();
        // The default contact reply is 34 characters, so reading it ends with [34, 34, 1].
        long length = "{\"code\":0,\"data\":{\"wx\":\"wx_test\"}}".length();
        assertArrayEquals(new long[]{length, length, 1}, down.get(down.size() - 1));
    }

    @Test
    public void decodeUnicodeTurnsEscapesIntoCharacters() {
        assertEquals("\u4e2d\u6587 a\tb", InterceptorHelper.decodeUnicode("\\u4e2d\\u6587 a\\tb"));
    }
}
