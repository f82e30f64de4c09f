/*
 * A JUnit rule that starts a MockWebServer before each test, points the app at it through the
 * mtsseem.api.url system property, and shuts it down afterwards. Tests map paths to JSON bodies
 * with on(), queue a one-time answer in once, and inspect what was sent through requests(path).
 * Replies are made on the server's threads while assertions run on the test thread, so the shared
 * maps and list are concurrent. settle() drains the main looper so app callbacks land before a
 * test checks them.
 */
package com.valrira.mtsseem;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * A MockWebServer on loopback that the app's API setting points at: each path answers its JSON
 * (a path set with "once" answers that first), and every request is kept.
 */
public class ApiServer extends ExternalResource {
    public final MockWebServer server = new MockWebServer();
    /**
     * Keys are paths without the leading slash, as in "home" or "coupon/exchange".
     */
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * An entry is used up by the first matching request, after which that path falls back to
     * bodies; a second put before any request replaces the first.
     */
    public final Map<String, String> once = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        // Default answers so the calls made at launch succeed; tests may replace them with on().
        on("device/commit", "{\"code\":0}");
        on("contact", "{\"code\":0,\"data\":{\"wx\":\"wx_test\"}}");
        on("personal", "{\"code\":0,\"data\":{\"unread\":0,\"task\":{\"count\":\"1\",\"credits\":\"10\"}}}");
        on("home", "{\"code\":0,\"data\":{\"ads\":[],\"frees\":[{\"id\":\"7\",\"pl_id\":\"p7\",\"title\":\"Free A\"}],"
                + "\"hots\":[{\"id\":\"9\",\"title\":\"Hot B\"}]}}");
        on("video/last", "{\"code\":0,\"data\":{\"have\":0}}");
        on("chapter/mine", "{\"code\":0,\"data\":{\"course\":[]}}");
        on("news", "{\"code\":0,\"data\":{\"current_page\":1,\"data\":[]}}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Strips the leading slash, so "/coupon/exchange" becomes "coupon/exchange"; the
                // query string is not part of the encoded path.
                String path = request.getRequestUrl().encodedPath().substring(1);
                String body = once.remove(path);
                if (body == null) {
                    body = bodies.get(path);
                }
                // A path with no answer gets a 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Set after start so the URL carries the port that was actually bound; it ends in "/" so
        // relative API paths join onto it.
        System.setProperty("mtsseem.api.url", server.url("/").toString());
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    public void on(String path, String json) {
        bodies.put(path, json);
    }

    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            // Matches the whole path, so "home" does not pick up "home/x".
            if (request.getRequestUrl().encodedPath().equals("/" + path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Lets requests finish and their callbacks run on the main looper. */
    public static void settle() {
        // 25 rounds of idling and then sleeping 20 ms give background HTTP work about half a
        // second to post its callbacks, and the next idle runs them.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever the last sleep let through.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
