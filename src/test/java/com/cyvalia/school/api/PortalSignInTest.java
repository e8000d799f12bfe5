/*
 * Signs in through the app's ApiService against a PortalServer started on a free port and reached
 * through the portal.api.url system property. Cookies are cleared before and after each test so no
 * session carries over. One test signs in and reads the profile; the other checks that a bad
 * password is refused and leaves no access.
 */
package com.cyvalia.school.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvalia.school.models.response.LoginResponse;
import com.cyvalia.school.models.response.TeacherProfileResponse;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import portal.PortalServer;
import retrofit2.Response;

/** Sign-in against the portal stand-in (stubs/portal) through the app's own ApiService. */
public class PortalSignInTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = new PortalServer(0);
        server.start();
        System.setProperty("portal.api.url", server.baseUrl());
        ApiClient.clearCookies();
    }

    @After
    public void stopServer() {
        ApiClient.clearCookies();
        server.stop();
    }

    @Test
    public void teacherSignsInAndReadsProfile() throws Exception {
        Response<LoginResponse> login = ApiClient.getService()
                .login(Map.of("login", "anita.sharma@royalschool.example", "password", "teach123", "user_type", "teacher")).execute();
        assertTrue(login.body().success);
        assertEquals("teacher", login.body().userType);
        // The identity from the login reply must be set before the profile request is sent.
        ApiClient.setAuthInfo(login.body().userType, login.body().profile.id);

        TeacherProfileResponse.Profile p = ApiClient.getService().getTeacherProfile().execute().body().profile;
        assertEquals("Anita Sharma", p.name);
        assertEquals(2, p.totalClasses);          // Class 10 and Class 9 from her three allocations
        assertEquals("Mathematics, Physics", p.subject);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Response<LoginResponse> login = ApiClient.getService()
                .login(Map.of("login", "T1001", "password", "wrong", "user_type", "teacher")).execute();
        assertFalse(login.isSuccessful());
        // A refused login has its JSON in the error body, which is parsed with the same
        // LoginResponse type.
        LoginResponse body = new Gson().fromJson(login.errorBody().string(), LoginResponse.class);
        assertFalse(body.success);
        assertEquals("Invalid login or password", body.message);
        // Without a successful login, the profile request is refused with 401.
        assertEquals(401, ApiClient.getService().getTeacherProfile().execute().code());
    }
}
