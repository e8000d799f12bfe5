package app.listeners;

import app.mocktest.MockTestFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.util.AppExecutors;
import app.util.ClearCacheTask;

import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cyvalia.school.RoyalApp;
import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;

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
                .enqueue(new SwitchedCallbackHandler(0,activity));

            // 2. Clear cookies
            // (in the logout reply's callback: the request is sent later, on OkHttp's thread, and must still carry the session)

            // 3. Unsubscribe from ALL FCM topics
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            // All three topics are dropped whatever the role, so no broadcast notifications keep
            // arriving after logout.
            messaging.unsubscribeFromTopic("all");
            messaging.unsubscribeFromTopic("all_students");
            messaging.unsubscribeFromTopic("all_teachers");
            Log.d("RoyalFCM", "Unsubscribed from all topics");

            // 4. Clear session
            activity.session.clear();

            // The task closes the database itself once the cache is empty.
            AppExecutors.background.execute(new ClearCacheTask(activity, 3));

            // 5. Cancel background sync
            RoyalApp application = (RoyalApp) activity.getApplication();
            WorkManager workManager = WorkManager.getInstance(application);
            workManager.cancelUniqueWork("royal_bg_sync");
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
                .enqueue(new SwitchedCallbackHandler(1,activity));

            // 2. Clear cookies
            // (in the logout reply's callback: the request is sent later, on OkHttp's thread, and must still carry the session)

            // 3. Unsubscribe from ALL FCM topics
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.unsubscribeFromTopic("all");
            messaging.unsubscribeFromTopic("all_students");
            messaging.unsubscribeFromTopic("all_teachers");
            Log.d("RoyalFCM", "Unsubscribed from all topics");

            // 4. Clear session
            activity.sessionManager.clear();

            AppExecutors.background.execute(new ClearCacheTask(activity, 3));

            // 5. Cancel background sync
            RoyalApp application = (RoyalApp) activity.getApplication();
            WorkManager workManager = WorkManager.getInstance(application);
            workManager.cancelUniqueWork("royal_bg_sync");
            Log.d("RoyalApp", "Background sync cancelled");

            // 6. Navigate to Login
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                               | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Back to the teacher sign-in (LoginActivity shows the student one without this extra).
            loginIntent.putExtra("extra_user_type", "teacher");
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
