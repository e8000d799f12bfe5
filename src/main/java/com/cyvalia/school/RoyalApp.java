/*
 * Startup steps run in a fixed order inside onCreate. Sync scheduling sits last because the method
 * returns early when the stored session is not logged in. Channel creation is left to the
 * messaging service and the channel is only read back for logging. The token request finishes
 * later on the main thread through its listeners.
 */
package com.cyvalia.school;

import support.TaskCallback;

import com.google.android.gms.tasks.TaskExecutors;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;
import com.cyvalia.school.services.SyncWorker;

import java.util.concurrent.TimeUnit;
import androidx.work.impl.model.WorkSpec;
import java.lang.ref.WeakReference;

/**
 * RoyalApp — Application entry point.
 *
 * Applies the default night mode, initialises Firebase, ensures the
 * notification channels, starts the messaging token request and, for a
 * logged-in user, schedules the background sync (every 6 h).
 */
public class RoyalApp extends Application {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Set night mode 1 as the default and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        // Must run before initMessaging, since FirebaseMessaging.getInstance needs the default app
        // to exist.
        FirebaseApp.initializeApp(this);
        Log.d("RoyalApp", "Firebase initialised");


        NotificationManager mgr = (NotificationManager) getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        // A null manager only skips the channel step; the rest of startup still runs.
        if (mgr != null) {

            RoyalFirebaseMessagingService.createAlertChannel(mgr);

            // Read back purely for the log line; a null channel is logged as the text null.
            NotificationChannel ch = mgr.getNotificationChannel("royal_fcm_channel");
            Log.d("RoyalApp", "Notification channel ensured: royal_fcm_channel"
                    + " importance=" + (ch != null ? ch.getImportance() : "null"));
        } else {
            Log.e("RoyalApp", "NotificationManager is null — channel not created");
        }

        initMessaging();

        SharedPreferences session = getSharedPreferences(
                "royal_prefs", MODE_PRIVATE);
        SharedPreferences.Editor sessionEditor = session.edit();



        // A missing flag counts as logged out, so a fresh install schedules nothing.
        if (!session.getBoolean("is_logged_in", false)) {
            Log.d("RoyalApp", "Not logged in — skipping background sync schedule");
            return;
        }

        // Each run waits for a connected network.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

        TimeUnit unit = TimeUnit.HOURS;
        PeriodicWorkRequest syncRequest = new PeriodicWorkRequest.Builder(SyncWorker.class, 6L, unit)
                .setConstraints(constraints)
                .addTag("royal_bg_sync")
                .build();

        WorkManager workManager = WorkManager.getInstance(this);
        // KEEP leaves an already enqueued job of this name untouched, so running onCreate on every
        // launch does not restart the 6-hour period.
        workManager.enqueueUniquePeriodicWork("royal_bg_sync", ExistingPeriodicWorkPolicy.KEEP, syncRequest);

        Log.d("RoyalApp", "Background sync scheduled (every 6 h)");

    }

    /**
     * getToken is asynchronous, so this returns at once; both listeners are posted to the main
     * thread when the task completes.
     */
    public static void initMessaging() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TaskCallback successCallback = new TaskCallback(22);
        messaging.getToken()
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, successCallback)
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new TaskCallback(23));
    }
}
