/*
 * Builds a request for the fragment's admit card link with the user's identity headers and stored
 * session cookies, runs it synchronously with the given OkHttpClient, and hands the bytes to
 * AdmitCardFragment.savePdf. Every outcome becomes one message string passed to
 * fragment.showMessage, while the button reset is posted to the main looper.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cyvalia.school.api.ApiClient;

import java.io.IOException;
import java.util.List;

import app.mocktest.AdmitCardFragment;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the admit card PDF on the fragment's download thread, saves it to Downloads and reports
 * the outcome; the download button is enabled again on the UI thread.
 */
public final class AdmitCardDownloadTask implements Runnable {
    public final AdmitCardFragment fragment;
    public final OkHttpClient client;
    public final String userType;
    public final int userId;

    public AdmitCardDownloadTask(AdmitCardFragment fragment, OkHttpClient client, String userType, int userId) {
        this.fragment = fragment;
        this.client = client;
        this.userType = userType;
        this.userId = userId;
    }

    @Override
    public final void run() {
        // A fragment that is already detached has nowhere to save or report to.
        Context context = fragment.getContext();
        if (context == null) return;
        String message;
        try {
            // A malformed link throws IllegalArgumentException, which the catch below turns into a
            // failure message.
            HttpUrl url = HttpUrl.get(fragment.downloadUrl);
            Request.Builder request = new Request.Builder().url(url);
            // The same identity headers and session cookies as the API client sends.
            if (userType != null && !userType.isEmpty()) request.header("X-User-Type", userType);
            // A zero or negative id sends no X-User-Id header.
            if (userId > 0) request.header("X-User-Id", String.valueOf(userId));
            // Cookies are looked up by host alone; two cookies a=1 and b=2 are joined as "a=1;
            // b=2".
            List<Cookie> cookies = (List<Cookie>) ApiClient.getCookieStore().get(url.host());
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder cookieHeader = new StringBuilder();
                for (Cookie cookie : cookies) {
                    if (cookieHeader.length() > 0) cookieHeader.append("; ");
                    cookieHeader.append(cookie.name()).append('=').append(cookie.value());
                }
                request.header("Cookie", cookieHeader.toString());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // A 404 reply, for example, gives "Download failed (HTTP 404).".
                    message = "Download failed (HTTP " + response.code() + ").";
                } else {
                    Uri uri = AdmitCardFragment.savePdf(context, response.body().bytes(),
                            fragment.admitCardLabel + ".pdf");
                    // The save fails when savePdf returns null rather than throwing.
                    message = uri != null ? "Admit card saved to Downloads." : "Could not save the admit card.";
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            message = "Download failed: " + e.getMessage();
        }
        // This runs on a worker thread, so the button is reset through a main-looper post; binding
        // is null once the fragment's view is gone, and then the reset is skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.binding == null) return;
            fragment.binding.downloadButton.setEnabled(true);
            fragment.binding.downloadButton.setText("Download Admit Card");
        });
        // Called without waiting for the queued button reset.
        fragment.showMessage(message);
    }
}
