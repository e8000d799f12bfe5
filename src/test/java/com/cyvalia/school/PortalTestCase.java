package com.cyvalia.school;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cyvalia.school.api.ApiClient;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.session.SessionManager;
import portal.PortalServer;

/** Runs the app under Robolectric against the portal stand-in, started fresh for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    protected PortalServer server;

    @Before
    public void startPortal() throws Exception {
        server = new PortalServer(0);
        server.start();
        System.setProperty("portal.api.url", server.baseUrl());
        ApiClient.clearCookies();
    }

    @After
    public void stopPortal() throws Exception {
        ApiClient.clearCookies();
        server.stop();
        FirebaseApp.clearInstancesForTest();
        resetWorkManager();
    }

    /** WorkManager keeps its instance in statics, which outlive a Robolectric test's application. */
    protected static void resetWorkManager() throws Exception {
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A table of the stand-in's stored state, to give the app data the seed lacks. */
    protected JsonArray table(String name) throws Exception {
        java.lang.reflect.Field s = PortalServer.class.getDeclaredField("store");
        s.setAccessible(true);
        Object store = s.get(server);
        java.lang.reflect.Field db = store.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(store)).getAsJsonArray(name);
    }

    protected static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Idles the main looper until the condition holds (replies arrive on OkHttp threads), for at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("condition not met in time");
    }

    /** The state a finished sign-in leaves behind, as LoginActivity.onLoginSuccess writes it. */
    protected static void signedIn(String userType, int userId, String name) {
        new SessionManager(context()).saveSession(userType, name, "", "", "", "", userId);
        ApiClient.setAuthInfo(userType, userId);
    }
}
