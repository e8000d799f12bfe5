/*
 * Keeps one shared Retrofit and OkHttp setup for the portal API in static state. getService asks
 * getClient, which builds the client on first use; every request then passes the auth interceptor,
 * which adds headers from the identity stored by setAuthInfo, and the in-memory cookie jar.
 * Replies are decoded by a Gson that reads any JSON value into String fields and are delivered on
 * the main thread. clearCookies wipes cookies, identity and the cached client together, so the
 * next getService call builds a fresh one.
 */
package com.cyvalia.school.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * An empty type and an id of 0 mean no auth headers are sent until setAuthInfo is called.
     */
    private static volatile String savedUserType = "";
    private static volatile int savedUserId = 0;

    // Built lazily once and reused until clearCookies() resets them.
    private static volatile Retrofit retrofit;
    private static volatile OkHttpClient httpClient;

    /**
     * Cookies are kept per host name and held only in memory, so they are lost when the process
     * ends.
     */
    private static final ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();

    private static final CookieJar SESSION_COOKIE_JAR = new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A new cookie removes any stored cookie with the same name before it is added; for
            // example, a second cookie with an existing name replaces the first, while other names
            // stay.
            List<Cookie> existing = cookieStore.getOrDefault(url.host(), new ArrayList<>());
            for (Cookie newCookie : cookies) {
                existing.removeIf(c -> c.name().equals(newCookie.name()));
                existing.add(newCookie);
            }
            cookieStore.put(url.host(), new ArrayList<>(existing));
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // A copy is returned, so OkHttp cannot change the stored list; an unknown host gets an
            // empty list.
            List<Cookie> cookies = cookieStore.get(url.host());
            return cookies != null ? new ArrayList<>(cookies) : new ArrayList<>();
        }
    };

    private static final Interceptor AUTH_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request original = chain.request();
            Request.Builder builder = original.newBuilder();
            // Headers are added only for non-empty values, so after clearCookies requests go out
            // unchanged.
            if (!getSavedUserType().isEmpty()) {
                builder.header("X-User-Type", getSavedUserType());
            }
            if (getSavedUserId() > 0) {
                builder.header("X-User-Id", String.valueOf(getSavedUserId()));
            }
            return chain.proceed(builder.build());
        }
    };

    // Lenient Gson: any non-null JSON value read into a String field is kept as its text.
    private static final Gson LENIENT_GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new JsonDeserializer<String>() {
                @Override
                public String deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
                    // JSON null stays null, and a number 5 becomes "5"; an object or array becomes
                    // its raw JSON text.
                    if (json.isJsonNull()) return null;
                    if (json.isJsonPrimitive()) return json.getAsString();
                    return json.toString();
                }
            })
            .create();

    public static ConcurrentHashMap getCookieStore() {
        // Returns the live map itself, so changes made by the caller affect the cookies that are
        // sent.
        return cookieStore;
    }

    public static String getSavedUserType() {
        return savedUserType;
    }

    public static int getSavedUserId() {
        return savedUserId;
    }

    /**
     * Being static synchronized, this shares the class lock with the build block in getClient, so
     * a reset cannot interleave with a half-built client.
     */
    public static synchronized void clearCookies() {
        cookieStore.clear();
        savedUserType = "";
        savedUserId = 0;
        retrofit = null;
        httpClient = null;
    }

    public static Retrofit getClient() {
        // Double-checked locking: the volatile read skips the lock once the client is built, and
        // the second check stops two threads from both building it.
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    logging.setLevel(HttpLoggingInterceptor.Level.NONE);

                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .cookieJar(SESSION_COOKIE_JAR)
                            .addInterceptor(AUTH_INTERCEPTOR)
                            .addNetworkInterceptor(logging)
                            .followRedirects(true)
                            .followSslRedirects(true)
                            .build();

                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("portal.api.url", "https://www.portal.example/api/"))
                            .client(httpClient)
                            // Replies are handed to the main thread, as Retrofit does on a device.
                            .callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                            .addConverterFactory(GsonConverterFactory.create(LENIENT_GSON))
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static ApiService getService() {
        // A new service proxy is created on each call, always on the current Retrofit, so it picks
        // up a rebuild after clearCookies.
        return getClient().create(ApiService.class);
    }

    public static void setAuthInfo(String userType, int userId) {
        // A null type is stored as empty, so the interceptor's isEmpty check never meets null.
        savedUserType = userType != null ? userType : "";
        savedUserId = userId;
    }
}
