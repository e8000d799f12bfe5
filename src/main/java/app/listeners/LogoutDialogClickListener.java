package app.listeners;

import app.mocktest.MockTestFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.util.AppExecutors;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvalia.school.RoyalApp;
import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.database.AppDatabase;

import g.q_2;

import I0.b_2;

import z0.H_2;

// Dialog confirm handler whose action is selected by kind.
public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 logs out a student, 1 logs out a teacher, and any other value submits the mock test
     * answers.
     */
    public final int kind;
    public final Object target;

    public LogoutDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int k = kind;
        Object t = target;
        switch (k) {
            case 0: {
            final StudentDashboardActivity activity = (StudentDashboardActivity) t;
            // 1. Server-side logout
            ApiClient.getService().logout()
                .enqueue(new ApiCallback(0,activity));

            // 2. Clear cookies
            ApiClient.clearCookies();

            // 3. Unsubscribe from ALL FCM topics
            FirebaseMessaging messaging = FirebaseMessaging.c();
            // All three topics are dropped whatever the role, so no broadcast notifications keep
            // arriving after logout.
            messaging.j("all");
            messaging.j("all_students");
            messaging.j("all_teachers");
            Log.d("RoyalFCM", "Unsubscribed from all topics");

            // 4. Clear session
            activity.session.clear();

            AppExecutors.background.execute(new q_2(activity, 3));
            // The database instance is reset after the background task is queued on the executor.
            AppDatabase.resetInstance();

            // 5. Cancel background sync
            RoyalApp application = (RoyalApp) activity.getApplication();
            H_2 workManager = H_2.i(application);
            workManager.d.a(new b_2(workManager, "royal_bg_sync", 1));
            Log.d("RoyalApp", "Background sync cancelled");

            // 6. Navigate to Login
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the
            // dashboard after logout.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                               | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(loginIntent);
            activity.finish();
                return;
            }
            case 1: {
            final TeacherDashboardActivity activity = (TeacherDashboardActivity) t;
            // 1. Server-side logout
            ApiClient.getService().logout()
                .enqueue(new ApiCallback(1,activity));

            // 2. Clear cookies
            ApiClient.clearCookies();

            // 3. Unsubscribe from ALL FCM topics
            FirebaseMessaging messaging = FirebaseMessaging.c();
            messaging.j("all");
            messaging.j("all_students");
            messaging.j("all_teachers");
            Log.d("RoyalFCM", "Unsubscribed from all topics");

            // 4. Clear session
            activity.sessionManager.clear();

            AppExecutors.background.execute(new q_2(activity, 3));
            AppDatabase.resetInstance();

            // 5. Cancel background sync
            RoyalApp application = (RoyalApp) activity.getApplication();
            H_2 workManager = H_2.i(application);
            workManager.d.a(new b_2(workManager, "royal_bg_sync", 1));
            Log.d("RoyalApp", "Background sync cancelled");

            // 6. Navigate to Login
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                               | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(loginIntent);
            activity.finish();
                return;
            }
            default: {
            final MockTestFragment fragment = (MockTestFragment) t;
            // Passes false to submitAnswers from the dialog confirm button.
            fragment.submitAnswers(false);
            }
        }
    }
}
