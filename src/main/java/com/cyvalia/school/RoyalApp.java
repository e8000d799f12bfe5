package com.cyvalia.school;

import support.NotificationChannels;
import support.TaskCallback;

import executors.CallbackExecutor;

import tasks.PendingTask;
import tasks.TaskExecutorSet;
import tasks.TaskSource;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.impl.model.WorkSpec;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;
import com.cyvalia.school.services.SyncWorker;

import compat.CompatDelegate;
import compat.CompatDelegateImpl;
import compat.MessagingTaskRunnable;

import collections.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import startup.FirebaseStarter;

import work.PeriodicRequest;
import work.PeriodicRequestBuilder;
import work.WorkConstraints;
import work.WorkLogger;
import work.WorkRequestBuilder;

import workimpl.UniqueWorkContinuation;
import workimpl.WorkManagerHolder;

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
        if (CompatDelegate.defaultNightMode != 1) {
            CompatDelegate.defaultNightMode = 1;
            Object lock = CompatDelegate.delegatesLock;
            synchronized (lock) {
                for (WeakReference reference : (Iterable<WeakReference>) CompatDelegate.activeDelegates) {
                    CompatDelegate delegate = (CompatDelegate) reference.get();
                    if (delegate != null) {
                        ((CompatDelegateImpl) delegate).applyNightMode(true, true);
                    }
                }
            }
        }


        FirebaseStarter.initialize(this);
        Log.d("RoyalApp", "Firebase initialised");


        NotificationManager mgr = (NotificationManager) getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        if (mgr != null) {

            RoyalFirebaseMessagingService.createAlertChannel(mgr);

            NotificationChannel ch = NotificationChannels.getOrCreateChannel(mgr);
            Log.d("RoyalApp", "Notification channel ensured: royal_fcm_channel"
                    + " importance=" + (ch != null ? ch.getImportance() : "null"));
        } else {
            Log.e("RoyalApp", "NotificationManager is null — channel not created");
        }

        initMessaging();

        SharedPreferences session = getSharedPreferences(
                "royal_prefs", MODE_PRIVATE);
        SharedPreferences.Editor defaultFlag = session.edit();



        if (!session.getBoolean("is_logged_in", false)) {
            Log.d("RoyalApp", "Not logged in — skipping background sync schedule");
            return;
        }

        Set contentUriTriggers = CollectionUtils.toSet(new LinkedHashSet<>());
        WorkConstraints constraints = new WorkConstraints(
                2, false, false, false, false, -1L, -1L, contentUriTriggers);

        TimeUnit unit = TimeUnit.HOURS;
        WorkRequestBuilder builder = new PeriodicRequestBuilder(SyncWorker.class);
        WorkSpec workSpec = builder.workSpec;
        // Starts as the requested interval and ends up as the flex duration
        long durationMillis = unit.toMillis(6L);
        long minInterval = 900000L;
        String tag = WorkSpec.x;
        if (durationMillis < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        long interval;
        if (durationMillis < 900000L) {
            interval = 900000L;
        } else {
            interval = durationMillis;
        }
        if (durationMillis < 900000L) {
            durationMillis = 900000L;
        }
        if (interval < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        workSpec.h = interval >= 900000L ? interval : minInterval;
        if (durationMillis < 300000L) {
            WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (durationMillis > workSpec.h) {
            WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + interval);
        }
        long maxFlex = workSpec.h;
        if (300000L > maxFlex) {
            String message = "Cannot coerce value to an empty range: maximum " + maxFlex + " is less than minimum 300000.";
            throw new IllegalArgumentException(message);
        }
        if (durationMillis < 300000L) {
            durationMillis = 300000L;
        } else if (durationMillis > maxFlex) {
            durationMillis = maxFlex;
        }
        workSpec.i = durationMillis;
        builder.workSpec.j = constraints;
        builder.tags.add("royal_bg_sync");
        PeriodicRequest syncRequest = (PeriodicRequest) builder.build();

        WorkManagerHolder workManager = WorkManagerHolder.getInstance(this);
        new UniqueWorkContinuation(workManager, "royal_bg_sync", 2, Collections.singletonList(syncRequest)).enqueue();

        Log.d("RoyalApp", "Background sync scheduled (every 6 h)");

    }

    public static void initMessaging() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TaskSource tokenSource = new TaskSource();
        messaging.f.execute(new MessagingTaskRunnable(messaging, 20, tokenSource));
        TaskCallback successCallback = new TaskCallback(22);
        PendingTask task = tokenSource.task;
        CallbackExecutor executor = TaskExecutorSet.mainThread;
        task.addSuccessCallback(executor, successCallback);
        task.addFailureCallback(executor, new TaskCallback(23));
    }
}
