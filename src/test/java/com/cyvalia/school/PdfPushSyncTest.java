/*
 * Robolectric tests for features both roles share. The PDF viewer must show the right message for
 * each failure and then offer the URL to an external app after a delay. A push token must reach
 * the server, and a tapped notification must travel through the splash into the dashboard screen
 * it names. The background sync worker fills the student cache, which logout then empties. The
 * tests use PortalTestCase's local server, sign-in helper and waitFor.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.SplashActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.database.AppDatabase;
import com.cyvalia.school.models.response.HomeworkResponse;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;
import com.cyvalia.school.services.SyncWorker;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.mocktest.MockTestsFragment;
import app.mocktest.NotificationsFragment;
import app.net.ResponseDispatcher;
import app.util.AppExecutors;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Shared jobs: the PDF viewer, push messages and the background sync. */
public class PdfPushSyncTest extends PortalTestCase {

    /**
     * The five cache keys the sync worker writes for a student. A teacher sync leaves every one of
     * them absent, and logout must remove all of them.
     */
    private static final String[] KEYS = {"student_profile", "student_attendance", "student_subjects",
            "student_homework", "student_notifications"};

    // ---------------------------------------------------------------- PDF viewer

    private static PdfViewerActivity open(String url, String title) {
        // Leaves out an extra when its argument is null, so the viewer's no-URL and default-title
        // paths can be reached.
        Intent i = new Intent(context(), PdfViewerActivity.class);
        if (url != null) i.putExtra("extra_pdf_url", url);
        if (title != null) i.putExtra("extra_pdf_title", title);
        return Robolectric.buildActivity(PdfViewerActivity.class, i).setup().get();
    }

    private static String message(PdfViewerActivity a) {
        // Returns null while the message view is hidden, so a waitFor on shown.equals(message)
        // stays false until the text is visible.
        return a.binding.messageView.getVisibility() == View.VISIBLE ? a.binding.messageView.getText().toString() : null;
    }

    /** Waits for the message, then checks that 1.5 s later the document is offered to an external app. */
    private static void fallsBackTo(PdfViewerActivity a, String shown) throws InterruptedException {
        // Before the delay no activity has been started. Running the main looper 1500 ms ahead
        // fires the delayed hand-off, which starts a chooser wrapping an ACTION_VIEW intent for
        // pdfUrl.
        waitFor(() -> shown.equals(message(a)));
        assertEquals(View.GONE, a.binding.progressBar.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.pdfUrl, view.getDataString());
    }

    @Test
    public void pdfViewerDownloadsReceiptSharesLinkAndCloses() throws Exception {
        signedIn("student", 1, "Rahul Verma");
        String url = server.baseUrl() + "files/receipts/1.pdf";
        PdfViewerActivity a = open(url, "Fee Receipt");
        assertEquals("Fee Receipt", a.getSupportActionBar().getTitle());

        // Download shares the link instead of saving the file: a chooser wraps ACTION_SEND, with
        // the title as subject and the title, a newline and the URL as text.
        a.binding.downloadButton.performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Fee Receipt", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Fee Receipt\n" + url, share.getStringExtra(Intent.EXTRA_TEXT));

        // The bytes reach the PDFView; its native renderer is missing on this host, so the
        // PdfLoadListener attached to it gets the error (kind 4) and the app offers an external app.
        fallsBackTo(a, "Cannot render PDF. Opening in browser...");

        // The toolbar back button closes the viewer.
        a.binding.backButton.performClick();
        assertTrue(a.isFinishing());
    }

    /** A teacher attaches a file to a homework; returns the URL the student's homework list gives for it. */
    private String attachment(String fileName, byte[] data) throws Exception {
        ApiClient.setAuthInfo("teacher", 1);
        Map<String, RequestBody> f = new HashMap<>();
        // Every form field is sent as a text/plain part; the due date lies far in the future so
        // the homework stays in the student's list.
        String[][] fields = {{"title", "Read " + fileName}, {"due_date", "2030-01-01"}, {"class_id", "1"}, {"subject_id", "1"}};
        for (String[] kv : fields) f.put(kv[0], RequestBody.create(kv[1], MediaType.parse("text/plain")));
        // The file part is created with a null media type, so the server sees only the bytes and
        // the file name.
        assertTrue(ApiClient.getService().createHomeworkWithFile("create", f,
                MultipartBody.Part.createFormData("attachment", fileName, RequestBody.create(data, null))).execute().body().success);
        ApiClient.setAuthInfo("student", 1);
        for (HomeworkResponse.Homework h : ApiClient.getService().getHomework().execute().body().homework)
            if (h.attachmentUrl != null && h.attachmentUrl.endsWith("/" + fileName)) return h.attachmentUrl;
        throw new AssertionError(fileName + " not listed");
    }

    @Test
    public void pdfViewerMessagesForMissingUrlOfflineAndBadDownloads() throws Exception {
        signedIn("student", 1, "Rahul Verma");
        // With no extras, the title falls back to Document, the no-URL message shows at once, and
        // the download button starts nothing.
        PdfViewerActivity a = open(null, null);
        assertEquals("Document", a.getSupportActionBar().getTitle());
        assertEquals("No document URL provided.", message(a));
        a.binding.downloadButton.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        // A non-PDF file and a zero-byte PDF served by the local server drive two of the fallback
        // messages below.
        String txt = attachment("notes.txt", "Chapter 4 notes".getBytes());
        String empty = attachment("blank.pdf", new byte[0]);

        // A null active network makes the viewer report offline without loading, leaving the
        // progress bar hidden and starting no fallback.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a = open(txt, "Notes");
        assertEquals("No internet connection.\nTap the download button to view when online.", message(a));
        assertEquals(View.GONE, a.binding.progressBar.getVisibility());
        // Restores a connected Wi-Fi network so the following opens reach the server.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        fallsBackTo(open(txt, "Notes"), "This file type cannot be previewed inline.\nOpening in browser...");
        fallsBackTo(open(empty, "Blank"), "Empty document. Opening in browser...");
        // receipts/999.pdf is not on the server, so the load itself fails.
        fallsBackTo(open(server.baseUrl() + "files/receipts/999.pdf", "Missing"), "Cannot load document.\nOpening in browser...");
    }

    // ---------------------------------------------------------------- push messages

    private static RemoteMessage push(String title, String body, String type, String screen) {
        // Builds the message from a plain data bundle; the screen key is omitted when null, as for
        // the fee message.
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("body", body);
        b.putString("type", type);
        if (screen != null) b.putString("screen", screen);
        return new RemoteMessage(b);
    }

    private static Notification posted(String title) {
        // Finds a posted notification by its title extra; the AssertionError reports a title that
        // was never posted.
        for (Notification n : shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        throw new AssertionError("no notification " + title);
    }

    /** The notification's tap opens the splash, which hands the extras on to the dashboard it starts. */
    private static Intent tap(Notification n) {
        // Reads the intent saved in the notification's PendingIntent and runs the splash with it.
        // Idling two seconds lets the splash's delayed start fire, so its next activity can be
        // checked.
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), i.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StudentDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_notification", false));
        return next;
    }

    private static Fragment shown(StudentDashboardActivity d) {
        // Runs queued main-thread work, including pending fragment transactions, before reading
        // the container.
        ShadowLooper.idleMainLooper();
        return d.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void pushRegistersTokenAndNotificationOpensItsScreen() throws Exception {
        signedIn("student", 1, "Rahul Verma");
        // Granted so posting is not blocked on Android versions that require this runtime
        // permission.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RoyalFirebaseMessagingService service = Robolectric.setupService(RoyalFirebaseMessagingService.class);
        // onNewToken uploads the token; waitFor polls the local server until it has stored the
        // token for student 1.
        service.onNewToken("fcm-token-rahul-0123456789");
        waitFor(() -> "fcm-token-rahul-0123456789".equals(server.fcmToken("student", 1)));

        service.onMessageReceived(push("Mock test published", "Algebra quiz is open", "warning", "mock_tests"));
        service.onMessageReceived(push("Fee paid", "Receipt ready", "success", null));
        Notification quiz = posted("Mock test published"), fee = posted("Fee paid");
        // Both messages post to the same high-importance channel, and each type gets its own
        // accent color, warning and success alike.
        assertEquals("royal_fcm_channel", quiz.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, context().getSystemService(NotificationManager.class)
                .getNotificationChannel("royal_fcm_channel").getImportance());
        assertEquals("Algebra quiz is open", quiz.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Color.parseColor("#F59E0B"), quiz.color);
        assertEquals(Color.parseColor("#10B981"), fee.color);

        Intent toQuiz = tap(quiz);
        assertEquals("warning", toQuiz.getStringExtra("notif_type"));
        assertEquals("mock_tests", toQuiz.getStringExtra("screen"));
        // The controller is kept so the second tap can be delivered as a new intent to this same
        // activity.
        org.robolectric.android.controller.ActivityController<StudentDashboardActivity> dash =
                Robolectric.buildActivity(StudentDashboardActivity.class, toQuiz).setup();
        assertTrue(shown(dash.get()) instanceof MockTestsFragment);

        // A second tap reaches the running dashboard (singleTask): no screen opens the notifications.
        Intent toFee = tap(fee);
        assertEquals("success", toFee.getStringExtra("notif_type"));
        dash.newIntent(toFee);
        assertTrue(shown(dash.get()) instanceof NotificationsFragment);
    }

    // ---------------------------------------------------------------- background sync

    private static WorkInfo.State sync() throws Exception {
        // Enqueues one run of SyncWorker and polls up to 10 seconds, idling the main looper every
        // 20 ms, until the work reaches a finished state: SUCCEEDED, FAILED or CANCELLED. The
        // method throws if the time runs out.
        OneTimeWorkRequest req = OneTimeWorkRequest.from(SyncWorker.class);
        WorkManager.getInstance(context()).enqueue(req);
        UUID id = req.getId();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            WorkInfo info = WorkManager.getInstance(context()).getWorkInfoById(id).get();
            if (info != null && info.getState().isFinished()) return info.getState();
            Thread.sleep(20);
        }
        throw new AssertionError("sync did not finish");
    }

    /** Reads a cached value on the given app executor, after what it already runs (Room refuses the main thread). */
    private static String cached(java.util.concurrent.Executor on, String key) throws Exception {
        java.util.concurrent.FutureTask<String> read = new java.util.concurrent.FutureTask<>(() -> {
            // Returns null when the row is missing. get() blocks until the read has run and
            // rethrows any failure wrapped in an ExecutionException.
            com.cyvalia.school.database.CacheEntity e = AppDatabase.getDatabase(context()).cacheDao().get(key);
            return e == null ? null : e.value;
        });
        on.execute(read);
        return read.get();
    }

    @Test
    public void syncWorkerCachesStudentDataAndLogoutWipesIt() throws Exception {
        Context ctx = context();
        // WorkManager itself, running its work inline on an in-memory database (as work-testing would).
        Configuration inline = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run)
                .setDefaultProcessName(ctx.getPackageName()).build();
        // setDelegate makes WorkManager.getInstance return this test manager; the finally block
        // clears it so later tests are unaffected.
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(ctx, inline, new WorkManagerTaskExecutor(inline.getTaskExecutor())));
        AppDatabase.closeDatabase(); // the cache of this test's app, not one an earlier test left open
        try {
            // With nobody signed in the worker still succeeds, and a teacher sync succeeds while
            // caching none of the student keys.
            assertEquals(WorkInfo.State.SUCCEEDED, sync());
            signedIn("teacher", 1, "Anita Sharma");
            assertEquals(WorkInfo.State.SUCCEEDED, sync());
            for (String k : KEYS) assertNull(k, cached(ResponseDispatcher.executor, k));

            // As when WorkManager starts the process: the stored sign-in is all there is.
            signedIn("student", 1, "Rahul Verma");
            // Clearing the in-memory auth forces the worker to rebuild its session from the stored
            // sign-in alone.
            ApiClient.setAuthInfo(null, 0);
            assertEquals(WorkInfo.State.SUCCEEDED, sync());
            assertTrue(cached(ResponseDispatcher.executor, "student_profile").contains("Rahul Verma"));
            // Attendance is requested for the current month, so the cached body contains that
            // month in yyyy-MM form.
            assertTrue(cached(ResponseDispatcher.executor, "student_attendance").contains(YearMonth.now().toString()));
            assertTrue(cached(ResponseDispatcher.executor, "student_subjects").contains("\"success\":true"));
            assertTrue(cached(ResponseDispatcher.executor, "student_homework").contains("Quadratic equations"));
            assertTrue(cached(ResponseDispatcher.executor, "student_notifications").contains("\"success\":true"));

            StudentDashboardActivity d = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
            // Calls the drawer handler directly, then confirms the dialog it opens.
            d.onNavigationItemSelected(d.binding.navigationView.getMenu().findItem(R.id.nav_logout));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // Reads go through the background executor that runs logout's cache clear, so they are
            // queued after it.
            for (String k : KEYS) assertNull(k, cached(AppExecutors.background, k));
            assertFalse(ctx.getSharedPreferences("royal_prefs", Context.MODE_PRIVATE).getBoolean("is_logged_in", false));
        } finally {
            // Restores the default WorkManager even when an assertion fails.
            WorkManagerImpl.setDelegate(null);
        }
    }
}
