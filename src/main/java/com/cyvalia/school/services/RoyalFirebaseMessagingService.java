/*
 * Receives Firebase Cloud Messaging events and turns each incoming message into a heads-up
 * notification that opens SplashActivity with extras describing the tap. onMessageReceived prefers
 * the data payload, falls back to the notification payload for the title and body, ensures the
 * "royal_fcm_channel" channel exists, then posts under an id from notificationIdCounter. Token
 * refreshes go to the server through sendTokenToServer, and the static subscribeToBroadcastTopics
 * sets the topic subscriptions for the signed-in role.
 */
package com.cyvalia.school.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import callback.TokenCallback;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvalia.school.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles incoming FCM messages and token refreshes, and posts them as
 * notifications on the "royal_fcm_channel" channel.
 */
public class RoyalFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Shared across instances and calls; each message takes the next value as both its
     * notification id and its PendingIntent request code, starting at the clock's seconds (a
     * restarted process carries on past the ids it gave before), so no post replaces an
     * earlier one.
     */
    public static final AtomicInteger notificationIdCounter = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    @Override
    public void onNewToken(@NonNull String token) {
        // Logs at most the first 12 characters, with Math.min guarding tokens shorter than that,
        // so the full token never reaches the log.
        Log.d("SchoolFCM", "FCM token refreshed: " + token.substring(0, Math.min(12, token.length())) + "…");
        // The request is enqueued asynchronously, so this returns before the server answers.
        sendTokenToServer(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Log.d("SchoolFCM", "onMessageReceived from: " + message.getFrom());

        String title     = null;
        String body      = null;
        String notifType = "info";
        String screen    = null;

        Map<String, String> data = message.getData();
        if (!data.isEmpty()) {
            // title stays null when the key is absent, which is what triggers the
            // notification-payload fallback below.
            title     = data.getOrDefault("title", null);
            // "body" wins over "message"; with neither key, body stays null until it is defaulted
            // to an empty string.
            body      = data.containsKey("body") ? data.getOrDefault("body", null)
                        : data.containsKey("message") ? data.getOrDefault("message", null) : null;
            notifType = data.containsKey("type")   ? data.getOrDefault("type", null)   : "info";
            screen    = data.containsKey("screen") ? data.getOrDefault("screen", null) : null;

            Log.d("SchoolFCM", "Data payload — title=" + title
                    + " type=" + notifType + " screen=" + screen);
        }

        // Fall back to the notification payload when the data carries no title
        if (title == null && message.getNotification() != null) {
            // The fallback replaces body too: data {message: "Hi"} plus a notification titled "T"
            // with body "B" ends with title "T" and body "B", and "Hi" is dropped.
            title = message.getNotification().getTitle();
            body  = message.getNotification().getBody();
            Log.d("SchoolFCM", "Notification payload fallback — title=" + title);
        }

        // Null/empty safety
        if (title == null || title.isEmpty()) title = getString(R.string.app_name);
        // An empty data title skips the fallback, because only null triggers it, and becomes the
        // app name above, but an empty body is kept; a null notifType is reset so the switch below
        // cannot throw.
        if (body  == null) body = "";
        if (notifType == null) notifType = "info";

        android.app.NotificationManager mgr =
                (android.app.NotificationManager)
                getSystemService(android.content.Context.NOTIFICATION_SERVICE);


        if (mgr == null) { Log.e("SchoolFCM", "NotificationManager is null"); return; }

        // Called on every message so the channel exists before the first post; on Android 8+ a
        // notification posted to a missing channel is not shown.
        createAlertChannel(mgr);

        Intent intent = new Intent(this, com.cyvalia.school.activities.SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already on top of its task instead of
        // stacking a new one; NEW_TASK is needed because a service has no task of its own.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from_notification", true);
        intent.putExtra("notif_type", notifType);
        
        if (screen != null && !screen.isEmpty()) {
            intent.putExtra("screen", screen);
        }

        int reqCode = notificationIdCounter.getAndIncrement();
        // A distinct request code per message keeps each PendingIntent separate; with one shared
        // code, FLAG_UPDATE_CURRENT would rewrite the extras of earlier notifications to match the
        // latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(this, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String hex;
        // Only warning, success and danger get their own color; info and any unknown type fall to
        // the default, the same value the channel uses for its light.
        switch (notifType) {
            case "warning": hex = "#F59E0B"; break;
            case "success": hex = "#10B981"; break;
            case "danger":  hex = "#EF4444"; break;
            default:        hex = "#1A365D"; break;
        }
        int color = Color.parseColor(hex);
        Uri alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "royal_fcm_channel")
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                // Title & Body
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setColor(color)
                // Visibility & Interaction
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Sound, vibration & lights
                .setSound(alertUri)
                .setVibrate(new long[]{0, 300, 100, 300})
                .setLights(color, 1000, 500)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setFullScreenIntent(contentIntent, true);

        Log.d("SchoolFCM", "Posting notification id=" + reqCode + " title=" + title);
        mgr.notify(reqCode, builder.build());
    }

    /** Creates the high-importance alert channel required for Android 8+. */
    public static void createAlertChannel(android.app.NotificationManager mgr) {
        // Below Android 8 channels do not exist, and the priority, sound, vibration and lights set
        // on the builder apply instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationChannel channel = new NotificationChannel(
                "royal_fcm_channel",
                "School Alerts",
                NotificationManager.IMPORTANCE_HIGH);

        channel.setDescription("School notifications and announcements");
        channel.enableLights(true);
        channel.setLightColor(Color.parseColor("#1A365D"));
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{0, 300, 100, 300});
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(true);

        AudioAttributes attrs = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attrs);

        // If the channel already exists, this call leaves its sound, vibration and importance as
        // they were, so edits here reach only devices where the channel is new.
        mgr.createNotificationChannel(channel);
    }

    public static void sendTokenToServer(String token) {
        try {
            java.util.HashMap<String, String> body = new java.util.HashMap<>();
            body.put("fcm_token", token);
            // Any exception thrown while building or queuing the request is logged and swallowed,
            // and the server's reply is left to TokenCallback.
            com.cyvalia.school.api.ApiClient.getService()
                    .registerFcmToken(body)
                    .enqueue(new TokenCallback());
        } catch (Exception e) {
            Log.e("SchoolFCM", "sendTokenToServer error: " + e.getMessage());
        }
    }

    /**
     * Subscribes this device to Firebase broadcast topics:
     * always "all", plus the topic of the logged-in role,
     * and unsubscribes from the other role's topic.
     */
    public static void subscribeToBroadcastTopics(String userType) {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.subscribeToTopic("all")
                .addOnCompleteListener(task -> Log.d("SchoolFCM", "Topic all subscribed: " + task.isSuccessful()));
        // Subscribe to role-specific topic based on who is logged in
        if ("teacher".equals(userType)) {
            firebaseMessaging.subscribeToTopic("all_teachers")
                    .addOnCompleteListener(task -> Log.d("SchoolFCM", "Topic all_teachers subscribed: " + task.isSuccessful()));
            // Leaving the other role's topic stops its broadcasts after a different role signs in
            // on the same device.
            firebaseMessaging.unsubscribeFromTopic("all_students");
        } else {
            // Any user type other than "teacher", including null, is handled as a student.
            firebaseMessaging.subscribeToTopic("all_students")
                    .addOnCompleteListener(task -> Log.d("SchoolFCM", "Topic all_students subscribed: " + task.isSuccessful()));
            firebaseMessaging.unsubscribeFromTopic("all_teachers");
        }
    }
}
