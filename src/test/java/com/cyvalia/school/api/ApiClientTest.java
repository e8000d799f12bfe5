/*
 * Sends plain requests through ApiClient's shared HTTP client to a MockWebServer and checks what
 * arrives: the identity headers from setAuthInfo, the session cookie the client keeps, and the
 * state after clearCookies. The client and its cookies are static, so tearDown clears them after
 * each test. Each test queues exactly one response per request it sends.
 */
package com.cyvalia.school.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;

public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ApiClient.clearCookies();
        server.shutdown();
    }

    /**
     * Runs a GET through the client's call factory, closes the response, and returns the request
     * as the server recorded it.
     */
    private RecordedRequest get(String path) throws Exception {
        Call.Factory client = ApiClient.getClient().callFactory();
        client.newCall(new Request.Builder().url(server.url(path)).build()).execute().close();
        return server.takeRequest();
    }

    @Test
    public void identityHeadersAndSessionCookieGoOutUntilCleared() throws Exception {
        // Four queued responses, served in order to the four requests below.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "PHPSESSID=abc; Path=/"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "PHPSESSID=def; Path=/"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        ApiClient.setAuthInfo("teacher", 7);
        RecordedRequest first = get("/api/auth_login.php");
        assertEquals("teacher", first.getHeader("X-User-Type"));
        assertEquals("7", first.getHeader("X-User-Id"));
        // No cookie yet: none had been received before the first request.
        assertNull(first.getHeader("Cookie"));

        // a newer cookie of the same name replaces the old one
        get("/api/teacher_profile.php");
        assertEquals("PHPSESSID=def", get("/api/teacher_profile.php").getHeader("Cookie"));

        ApiClient.clearCookies();
        // clearCookies also drops the identity from setAuthInfo, so neither header is sent.
        RecordedRequest cleared = get("/api/teacher_profile.php");
        assertNull(cleared.getHeader("Cookie"));
        assertNull(cleared.getHeader("X-User-Type"));
        assertNull(cleared.getHeader("X-User-Id"));
    }

    @Test
    public void noHeadersForAnEmptyTypeOrUnsetId() throws Exception {
        server.enqueue(new MockResponse());
        // A null type and an id of 0 count as unset, so neither header goes out.
        ApiClient.setAuthInfo(null, 0);
        RecordedRequest request = get("/api/auth_login.php");
        assertNull(request.getHeader("X-User-Type"));
        assertNull(request.getHeader("X-User-Id"));
    }
}
