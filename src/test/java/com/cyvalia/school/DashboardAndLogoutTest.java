/*
 * Robolectric tests that drive both dashboards as a signed-in user. They check the start screen,
 * the toolbar and drawer header, drawer items that push a screen, bottom tabs created once, and
 * the back handling of BackPressCallback: pop and reselect, then home, then finish. Notification
 * launches are also checked. Logout goes through the drawer item and its confirm dialog, and the
 * tests expect the stored sign-in, the server session, the cookie store, the periodic sync and the
 * cache all to end, with the role's login screen next. Sign-in records, waiting and the local
 * server come from PortalTestCase.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.database.AppDatabase;
import com.cyvalia.school.database.CacheEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 7, jobs 5-6: the student and teacher dashboard shells and logout, as a signed-in user reaches them. */
public class DashboardAndLogoutTest extends PortalTestCase {

    /**
     * Returns the fragment now in the dashboard's fragment_container, or null if none is there.
     */
    private static Fragment shown(AppCompatActivity a) throws InterruptedException {
        // Menu and tab actions commit fragment transactions that run later on the main thread, so
        // the container is read only after this waitFor call. Its condition already holds, so
        // waitFor's own pass is the only wait.
        waitFor(() -> true);
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Counts how often each screen is created, to see a tab is shown once and not re-entered. */
    private static Map<String, AtomicInteger> countCreated(AppCompatActivity a) {
        // Keys are fragment class names and values are creation counts. A class that was never
        // created has no key, so get returns null, and calling get() on that would throw
        // NullPointerException.
        Map<String, AtomicInteger> n = new java.util.concurrent.ConcurrentHashMap<>();
        // The false flag counts only fragments of the activity's own manager, not their children.
        // Callers register after setup, so the start screen created during setup is not counted.
        a.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, android.os.Bundle b) {
                // The first creation adds a counter at 0 and raises it to 1. A tab shown again by
                // recreating it would reach 2, which the assertions reject.
                n.computeIfAbsent(f.getClass().getName(), k -> new AtomicInteger()).incrementAndGet();
            }
        }, false);
        return n;
    }

    /**
     * Reads a text view from the drawer's first header view by id. The cast fails, or the getText
     * call throws, if the id is not in that header.
     */
    private static String header(AppCompatActivity a, com.google.android.material.navigation.NavigationView nav, int id) {
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void studentDashboardDrawerTabsBackAndNotification() throws Exception {
        // Stores a student sign-in before the activity starts, so the dashboard builds its title
        // and header from it.
        signedIn("student", 1, "Rahul Verma");
        StudentDashboardActivity a = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        assertTrue(shown(a) instanceof app.mocktest.StudentHomeFragment);
        assertEquals("Rahul Verma", a.binding.toolbar.getTitle().toString());
        assertEquals("Rahul Verma", header(a, a.binding.navigationView, R.id.nav_header_name));
        // Counting starts here, after the home screen exists, so later counts cover only the
        // screens opened below.
        Map<String, AtomicInteger> created = countCreated(a);

        // drawer item: a pushed screen; back returns home
        a.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_subjects, 0);
        assertTrue(shown(a) instanceof app.mocktest.SubjectsFragment);
        assertEquals(a.getString(R.string.title_subjects), a.binding.toolbar.getTitle().toString());
        assertTrue(a.binding.navigationView.getMenu().findItem(R.id.nav_subjects).isChecked());
        // With exactly one entry, back pops it and reselects the bottom-bar item, which shows home
        // again.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(a) instanceof app.mocktest.StudentHomeFragment);

        // bottom bar: each tab shows its screen once; back from a tab goes home, back from home leaves
        a.binding.bottomNavigation.setSelectedItemId(R.id.nav_fees);
        assertTrue(shown(a) instanceof app.mocktest.FeesFragment);
        a.binding.bottomNavigation.setSelectedItemId(R.id.nav_attendance);
        assertTrue(shown(a) instanceof app.mocktest.AttendanceFragment);
        assertEquals(R.id.nav_attendance, a.binding.bottomNavigation.getSelectedItemId());
        assertEquals(1, created.get(app.mocktest.FeesFragment.class.getName()).get());
        assertEquals(1, created.get(app.mocktest.AttendanceFragment.class.getName()).get());
        // The back-stack count is zero and the selected item is not the home item, so back shows
        // home.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(a) instanceof app.mocktest.StudentHomeFragment);
        // nav_fast_track is the student's home item, the one the back handler compares against, so
        // the next back finishes the activity.
        assertEquals(R.id.nav_fast_track, a.binding.bottomNavigation.getSelectedItemId());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());

        // launched from a notification naming mock tests; a later one naming no known screen opens notifications
        ActivityController<StudentDashboardActivity> c = Robolectric.buildActivity(StudentDashboardActivity.class,
                new Intent(context(), StudentDashboardActivity.class).putExtra("from_notification", true).putExtra("screen", "mock_tests"));
        StudentDashboardActivity b = c.setup().get();
        assertTrue(shown(b) instanceof app.mocktest.MockTestsFragment);
        assertEquals("Mock Tests", b.binding.toolbar.getTitle().toString());
        // newIntent delivers a second notification to the running activity. An unknown screen
        // value falls back to the notifications tab.
        c.newIntent(new Intent(context(), StudentDashboardActivity.class).putExtra("from_notification", true).putExtra("screen", "nowhere"));
        assertTrue(shown(b) instanceof app.mocktest.NotificationsFragment);
        assertEquals(R.id.nav_notifications, b.binding.bottomNavigation.getSelectedItemId());
        // The notifications screen sits at the root with an empty back stack, so back treats it
        // like a tab.
        assertEquals(0, b.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void teacherDashboardDrawerTabsBackAndNotification() throws Exception {
        // The teacher dashboard uses nav_home as its home item, so back from any other tab goes
        // there first.
        signedIn("teacher", 1, "Anita Sharma");
        TeacherDashboardActivity a = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        assertTrue(shown(a) instanceof app.teacher.DashboardFragment);
        assertEquals("Anita Sharma", a.binding.toolbar.getTitle().toString());
        assertEquals("Anita Sharma", header(a, a.binding.navigationView, R.id.nav_header_name));
        Map<String, AtomicInteger> created = countCreated(a);

        // The drawer's mock-test item pushes one screen; back pops it and returns to the dashboard
        // fragment.
        a.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_mock_tests, 0);
        assertTrue(shown(a) instanceof app.teacher.MockTestsFragment);
        assertEquals("Mock Tests", a.binding.toolbar.getTitle().toString());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(a) instanceof app.teacher.DashboardFragment);

        // The bottom item nav_classes shows the attendance fragment. Each tab is created once, as
        // the counts below check.
        a.binding.bottomNavigation.setSelectedItemId(R.id.nav_classes);
        assertTrue(shown(a) instanceof app.teacher.AttendanceFragment);
        a.binding.bottomNavigation.setSelectedItemId(R.id.nav_profile);
        assertTrue(shown(a) instanceof app.teacher.ProfileFragment);
        // Selecting the profile tab also checks the drawer's profile item, so the two menus stay
        // in step.
        assertTrue(a.binding.navigationView.getMenu().findItem(R.id.nav_menu_profile).isChecked());
        assertEquals(1, created.get(app.teacher.AttendanceFragment.class.getName()).get());
        assertEquals(1, created.get(app.teacher.ProfileFragment.class.getName()).get());
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(a) instanceof app.teacher.DashboardFragment);
        assertEquals(R.id.nav_home, a.binding.bottomNavigation.getSelectedItemId());

        // A notification launch without a screen extra opens the notifications tab.
        TeacherDashboardActivity b = Robolectric.buildActivity(TeacherDashboardActivity.class,
                new Intent(context(), TeacherDashboardActivity.class).putExtra("from_notification", true)).setup().get();
        assertTrue(shown(b) instanceof app.mocktest.NotificationsFragment);
        assertEquals(R.id.nav_notifications, b.binding.bottomNavigation.getSelectedItemId());
    }

    /**
     * Shared logout check for both roles. It builds a real session first and asserts each piece of
     * it before logging out, so a piece that logout fails to end is caught.
     */
    private void logsOut(AppCompatActivity a, com.google.android.material.navigation.NavigationView nav, int item,
                         String role, String login, String password) throws Exception {
        // a real sign-in session (cookie), a scheduled sync and a filled cache, as a signed-in user has them
        StartAndSignInTest.freshWorkManager();
        ((RoyalApp) context()).onCreate();
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context()).getWorkInfosForUniqueWork("royal_bg_sync").get().get(0).getState());
        // One cache row is written so that logout has something to clear.
        CacheEntity row = new CacheEntity();
        row.cacheKey = "student_profile";
        row.value = "{}";
        java.util.concurrent.FutureTask<Void> insert = new java.util.concurrent.FutureTask<>(
                () -> AppDatabase.getDatabase(context()).cacheDao().insert(row), null);
        // Room refuses queries on the main thread, so the insert runs on the background executor,
        // and get() blocks until it finishes and rethrows any failure.
        app.util.AppExecutors.background.execute(insert);
        insert.get();

        // A live login against the local server, so the cookie store holds a real session cookie.
        assertTrue(ApiClient.getService().login(Map.of("login", login, "password", password, "user_type", role)).execute().body().success);
        // Takes the first stored cookie and keeps only its name=value part; for example, "k=v;
        // path=/" becomes "k=v".
        String cookie = ((java.util.List<?>) ApiClient.getCookieStore().values().iterator().next()).get(0).toString().split(";")[0];
        // The session is live before logout, so the later 401 can only come from logout ending it.
        assertEquals(200, status(cookie));

        // cancel keeps everything
        nav.getMenu().performIdentifierAction(item, 0);
        // The drawer item opens a confirm dialog; the negative button must leave the activity open
        // and the sign-in flag set.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertFalse(a.isFinishing());
        assertTrue(prefs().getBoolean("is_logged_in", false));

        nav.getMenu().performIdentifierAction(item, 0);
        dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming finishes the dashboard and starts LoginActivity, read from the shadow's
        // record of started activities.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(prefs().getBoolean("is_logged_in", false));
        assertNull(prefs().getString("user_type", null));
        // Polled because the server-side logout call and the cookie clearing run asynchronously
        // after the activity finishes.
        waitFor(() -> status(cookie) == 401); // the server ended that session
        waitFor(() -> ApiClient.getCookieStore().isEmpty());
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context()).getWorkInfosForUniqueWork("royal_bg_sync").get().get(0).getState());
        // the cache clear runs on the app's background executor; a read queued after it sees the cache empty
        java.util.concurrent.FutureTask<CacheEntity> after = new java.util.concurrent.FutureTask<>(
                () -> AppDatabase.getDatabase(context()).cacheDao().get("student_profile"));
        // get() blocks until the read has run, so a null here means the row is gone.
        app.util.AppExecutors.background.execute(after);
        assertNull(after.get());
        // back on the sign-in screen of the same role
        LoginActivity login2 = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        assertEquals(role.equals("teacher") ? "Teacher Login" : "Student Login", login2.binding.titleText.getText().toString());
    }

    /** What the server answers a profile request carrying only the given session cookie. */
    private int status(String cookie) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "notifications.php").openConnection();
            c.setRequestProperty("Cookie", cookie);
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's private preferences file, which holds the sign-in flag and the user type that
     * logout must clear.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences("royal_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void studentLogout() throws Exception {
        // The stored sign-in lets the dashboard open, and logsOut then adds a server session with
        // credentials the local server accepts for that role.
        signedIn("student", 1, "Rahul Verma");
        StudentDashboardActivity a = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        logsOut(a, a.binding.navigationView, R.id.nav_logout, "student", "RPS2021001", "rahul2026");
    }

    @Test
    public void teacherLogout() throws Exception {
        // Teacher logout sits under a different drawer item id, nav_menu_logout, so the item is
        // passed in.
        signedIn("teacher", 1, "Anita Sharma");
        TeacherDashboardActivity a = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        logsOut(a, a.binding.navigationView, R.id.nav_menu_logout, "teacher", "anita.sharma@royalschool.example", "teach123");
    }
}
