/*
 * Drives app start and sign-in through the app's real activities under Robolectric, with a new
 * PortalServer for each test: sync scheduling at start, splash routing, the portal's role cards,
 * login checks and the emailed-code step. The helpers chain. loginFromPortal clicks a portal card
 * and builds LoginActivity from the intent that click starts, submit fills and sends the form, and
 * otpScreen carries a login on to OtpActivity. Server replies arrive off the main thread, so each
 * check that follows a submit first waits with waitFor until the button is enabled again or the
 * activity is finishing. The session the app saves is then read back from the royal_prefs
 * preferences.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.OtpActivity;
import com.cyvalia.school.activities.PortalActivity;
import com.cyvalia.school.activities.SplashActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue 7, jobs 1-4: app start, splash routing, portal, login and OTP, through the app's own screens. */
public class StartAndSignInTest extends PortalTestCase {

    /** A WorkManager for this test's app that runs its work inline. */
    static void freshWorkManager() throws Exception {
        // WorkManager.initialize refuses a second initialization, so the static instance left by
        // an earlier test's application is cleared first.
        resetWorkManager();
        // With Runnable::run as the executor, workers run on the thread that hands them over
        // instead of on a background pool.
        WorkManager.initialize(context(), new Configuration.Builder().setExecutor(Runnable::run).build());
    }

    /**
     * Must be the same file the app writes its session to, or every preference check reads
     * defaults.
     */
    private static SharedPreferences prefs() {
        return context().getSharedPreferences("royal_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Each call consumes one started intent from the activity's shadow. It fails when nothing was
     * started, or when the intent's component class name differs from the expected class.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * get() blocks on the future; a list that is empty means the unique work was never enqueued.
     */
    private static List<WorkInfo> syncWork() throws Exception {
        return WorkManager.getInstance(context()).getWorkInfosForUniqueWork("royal_bg_sync").get();
    }

    @Test
    public void appStartSetsUpAndSchedulesSyncOnlyWhenSignedIn() throws Exception {
        // the host already ran RoyalApp.onCreate for a signed-out user
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // FirebaseApp.getInstance throws when no default app exists, so reaching the next line
        // shows that app start set up Firebase.
        assertNotNull(FirebaseApp.getInstance());
        NotificationManager nm = context().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("royal_fcm_channel"));
        // a start with a stored session schedules the 6-hour sync once (KEEP); it needs WorkManager set up
        signedIn("student", 1, "Rahul Verma");
        // The cast holds because the test's application object is the app's own RoyalApp.
        RoyalApp app = (RoyalApp) context();
        // Must come before onCreate, because the scheduling it checks needs an initialized
        // WorkManager.
        freshWorkManager();
        assertTrue(syncWork().isEmpty());
        // A second onCreate enqueues the same unique work again; under KEEP the existing entry
        // stays, so the count below is 1, not 2.
        app.onCreate();
        app.onCreate();
        List<WorkInfo> work = syncWork();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // 6 hours is 21,600,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(6), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
    }

    @Test
    public void splashAsksForNotificationsThenRoutesByRole() {
        // signed out, permission refused: still moves on, to the portal
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission is not yet granted here, so the splash asks for it during setup.
        ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, ask.requestedPermissions[0]);
        // Robolectric records the permission request as a started intent; consuming it here leaves
        // only intents the splash itself starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing is routed while the permission answer is pending.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A refusal still lets the splash move on.
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        next(splash, PortalActivity.class);
        assertTrue(splash.isFinishing());

        // permission already granted: after the 2-second splash, a teacher gets the teacher dashboard
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        signedIn("teacher", 1, "Anita Sharma");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing has started; the route fires only once the main looper
        // advances 2 seconds.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        next(splash, TeacherDashboardActivity.class);

        // a student opened from a notification: the extras go on to the student dashboard
        signedIn("student", 1, "Rahul Verma");
        // These three extras mimic a tap on a notification and must reach the dashboard unchanged.
        Intent tap = new Intent(context(), SplashActivity.class).putExtra("from_notification", true)
                .putExtra("notif_type", "warning").putExtra("screen", "mock_tests");
        splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent dash = next(splash, StudentDashboardActivity.class);
        assertTrue(dash.getBooleanExtra("from_notification", false));
        assertEquals("warning", dash.getStringExtra("notif_type"));
        assertEquals("mock_tests", dash.getStringExtra("screen"));

        // a plain launch carries no notification flag; an unknown role counts as a student
        prefs().edit().putString("user_type", "").apply();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // On a plain launch the flag is absent altogether, not merely false.
        assertFalse(next(splash, StudentDashboardActivity.class).hasExtra("from_notification"));
    }

    /**
     * The first card leads to student login and the second to teacher login. The intent's
     * extra_user_type is checked, then that same intent builds LoginActivity so the login screen
     * gets the role.
     */
    private LoginActivity loginFromPortal(boolean teacher) {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        (teacher ? portal.binding.secondCard : portal.binding.firstCard).performClick();
        Intent i = next(portal, LoginActivity.class);
        assertEquals(teacher ? "teacher" : "student", i.getStringExtra("extra_user_type"));
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    /**
     * Each call overwrites both fields before clicking, so an earlier submit's text never carries
     * over.
     */
    private static void submit(LoginActivity a, String login, String password) {
        a.binding.loginInput.setText(login);
        a.binding.passwordInput.setText(password);
        a.binding.loginButton.performClick();
    }

    @Test
    public void studentLoginChecksFieldsAndRemembersTheForm() throws Exception {
        LoginActivity a = loginFromPortal(false);
        assertEquals("Student Login", a.binding.titleText.getText().toString());
        android.widget.Button forgot = a.findViewById(R.id.btn_forgot_password);
        assertEquals("Forgot password?", forgot.getText().toString());
        forgot.performClick();
        // The forgot-password button only shows a toast and starts no activity.
        assertEquals("Please contact school administration to reset password.", ShadowToast.getTextOfLatestToast());

        // A login of spaces counts as empty, so it fails the required-field check.
        submit(a, "  ", "rahul2026");
        assertEquals("Email or mobile number is required", a.binding.emailLayout.getError().toString());
        submit(a, "RPS2021001", "");
        assertEquals("Password is required", a.binding.passwordLayout.getError().toString());

        // With no active network the login screen shows its offline error without sending a
        // request. The saved NetworkInfo is put back afterward so that later submits reach the
        // server.
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(a, "RPS2021001", "rahul2026");
        assertEquals(a.getString(2131820743), a.binding.errorText.getText().toString());
        assertEquals(View.VISIBLE, a.binding.errorText.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);

        submit(a, "RPS2021001", "wrong");
        // The login button stays disabled while a request is in flight; once it is enabled again
        // the reply has been handled and the error text is set.
        waitFor(() -> a.binding.loginButton.isEnabled());
        assertEquals("Invalid login or password", a.binding.errorText.getText().toString());
        // A failed login saves no session.
        assertFalse(prefs().getBoolean("is_logged_in", false));

        // Checked before the successful submit so that the form values are stored with the
        // session.
        a.binding.rememberMeCheckBox.setChecked(true);
        submit(a, "RPS2021001", "rahul2026");
        waitFor(a::isFinishing);
        next(a, StudentDashboardActivity.class);
        assertTrue(prefs().getBoolean("is_logged_in", false));
        assertEquals("student", prefs().getString("user_type", ""));
        assertEquals("Rahul Verma", prefs().getString("user_name", ""));
        assertEquals(1, prefs().getInt("user_id", 0));

        // Built without extras, this screen refills login, password and checkbox from what the
        // successful login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("RPS2021001", again.binding.loginInput.getText().toString());
        assertEquals("rahul2026", again.binding.passwordInput.getText().toString());
        assertTrue(again.binding.rememberMeCheckBox.isChecked());
    }

    @Test
    public void teacherCardSignsInToTheTeacherDashboard() throws Exception {
        LoginActivity a = loginFromPortal(true);
        assertEquals("Teacher Login", a.binding.titleText.getText().toString());
        submit(a, "anita.sharma@royalschool.example", "teach123");
        waitFor(a::isFinishing);
        next(a, TeacherDashboardActivity.class);
        assertEquals("teacher", prefs().getString("user_type", ""));
        assertEquals("Anita Sharma", prefs().getString("user_name", ""));
        // The default passed is true, so reading false shows the value was stored as false with
        // the box left unchecked.
        assertFalse(prefs().getBoolean("remember_me", true));
    }

    /**
     * For these accounts the server answers a correct password with a code challenge. The wait
     * peeks without consuming, so next can then consume and check the OtpActivity intent. No
     * session exists until the code is verified.
     */
    private OtpActivity otpScreen(boolean teacher, String login, String password) throws Exception {
        LoginActivity a = loginFromPortal(teacher);
        submit(a, login, password);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = next(a, OtpActivity.class);
        assertFalse(prefs().getBoolean("is_logged_in", false));
        return Robolectric.buildActivity(OtpActivity.class, i).setup().get();
    }

    @Test
    public void otpWrongCodeResendAndSignIn() throws Exception {
        OtpActivity otp = otpScreen(false, "RPS2022007", "arjun2026");
        // The hint shows the address masked.
        assertTrue(otp.binding.hintText.getText().toString().contains("a***@royalschool.example"));
        // Kept to detect the resend replacing the token.
        String firstToken = otp.otpToken;

        // a short code never reaches the server; a wrong one shows the server's error
        otp.binding.otpInput.setText("123");
        // Three digits fail the local length check, so no request is sent.
        otp.binding.verifyButton.performClick();
        assertEquals("Enter the 6-digit code from your email", otp.binding.otpLayout.getError().toString());
        // Picks a code sure to differ from the one the server issued: 111111 when the real code is
        // 000000, and 000000 otherwise.
        otp.binding.otpInput.setText(server.lastOtp().equals("000000") ? "111111" : "000000");
        otp.binding.verifyButton.performClick();
        waitFor(() -> otp.binding.verifyButton.isEnabled());
        assertEquals("Incorrect code", otp.binding.errorText.getText().toString());
        assertEquals(View.VISIBLE, otp.binding.errorText.getVisibility());

        // resend opens after a minute of the countdown, then gives a new token and restarts it
        otp.binding.resendText.performClick();
        assertFalse(otp.canResend);
        // Advancing the main looper by 61 seconds gets past the one-minute wait.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(otp.canResend);
        otp.binding.resendText.performClick();
        // A new token means the resend reply has been handled.
        waitFor(() -> !otp.otpToken.equals(firstToken));
        assertEquals("New code sent! Check your email.", otp.binding.errorText.getText().toString());
        assertFalse(otp.canResend);
        assertEquals("Code expires in 10:00", otp.binding.countdownText.getText().toString());
        assertNotEquals(firstToken, otp.otpToken);

        // lastOtp gives the most recently issued code, the one sent with the new token.
        otp.binding.otpInput.setText(server.lastOtp());
        otp.binding.verifyButton.performClick();
        waitFor(otp::isFinishing);
        next(otp, StudentDashboardActivity.class);
        assertEquals("student", prefs().getString("user_type", ""));
        assertEquals("Arjun Rao", prefs().getString("user_name", ""));
    }

    @Test
    public void teacherOtpOpensTheTeacherDashboard() throws Exception {
        // Teacher logins can also need the emailed code, and they end on the teacher dashboard.
        OtpActivity otp = otpScreen(true, "T1002", "english42");
        otp.binding.otpInput.setText(server.lastOtp());
        otp.binding.verifyButton.performClick();
        waitFor(otp::isFinishing);
        next(otp, TeacherDashboardActivity.class);
        assertEquals("teacher", prefs().getString("user_type", ""));
    }
}
