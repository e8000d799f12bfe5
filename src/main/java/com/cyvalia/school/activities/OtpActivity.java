/*
 * Second sign-in step. onCreate builds the binding, takes the one-time token from the launching
 * intent, shows where the code went and starts the resend countdown before wiring the listeners.
 * verifyOtp checks the typed code and the network, then sends token and code with an asynchronous
 * callback. onVerifySuccess stores the session, subscribes topics, starts messaging and replaces
 * the task with a dashboard. resendTimer is the state shared across these steps, and it is
 * cancelled on success, on restart and on destroy.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import app.session.SessionManager;

import app.listeners.OtpClickListener;
import app.listeners.OtpEditorActionListener;
import app.listeners.OtpVerifyCallback;
import app.listeners.ResendCountdownTimer;

import viewbinding.ActivityOtpBinding;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.RoyalApp;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.OtpResponse;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import watchers.OtpTextWatcher;

import app.network.NetworkUtils;

/**
 * Verifies the 6-digit code sent by email and opens the student dashboard.
 */
public class OtpActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    /**
     * Null until every required view is found in onCreate.
     */
    public ActivityOtpBinding binding;
    public SessionManager sessionStore;
    /**
     * Token from the launching intent, sent with each verify request; onCreate leaves when it is
     * missing, so it is non-empty afterwards.
     */
    public String otpToken;
    /**
     * The single running countdown; startResendCountdown cancels it before putting a new one in
     * its place.
     */
    public CountDownTimer resendTimer;
    /**
     * Cleared whenever a countdown starts.
     */
    public boolean canResend = false;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static and given the activity, so any callback holding a reference can finish the flow. The
     * timer is cancelled first so it stops ticking once the screen goes.
     */
    public static void onVerifySuccess(OtpActivity activity, OtpResponse resp) {
        if (activity.resendTimer != null) activity.resendTimer.cancel();
        OtpResponse.ProfileData profileData = resp.profile;
        // Every text field falls back to an empty string and the id to 0. This differs from the
        // login screen, which falls back to the typed login for email.
        activity.sessionStore.saveSession(
                resp.userType,
                profileData != null && profileData.name != null ? profileData.name : "",
                profileData != null && profileData.email != null ? profileData.email : "",
                profileData != null && profileData.avatar != null ? profileData.avatar : "",
                profileData != null && profileData.classGrade != null ? profileData.classGrade : "",
                profileData != null && profileData.regNo != null ? profileData.regNo : "",
                profileData != null ? profileData.id : 0
        );
        ApiClient.setAuthInfo(resp.userType, profileData != null ? profileData.id : 0);
        // Student topics are always subscribed; a teacher ends up with both sets.
        RoyalFirebaseMessagingService.subscribeToBroadcastTopics("student");
        // A teacher account that asks for a code (the server decides) gets the teacher topics and dashboard.
        if ("teacher".equals(resp.userType)) RoyalFirebaseMessagingService.subscribeToBroadcastTopics("teacher");
        ((RoyalApp) activity.getApplication()).initMessaging();
        Intent intent = new Intent(activity, StudentDashboardActivity.class);
        // Student dashboard by default; only the exact string teacher switches it.
        if ("teacher".equals(resp.userType)) intent = new Intent(activity, TeacherDashboardActivity.class);
        // Clearing the task means Back from the dashboard cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_otp, null, false);
        // missingId tracks the lookup about to run, so a null result drops to the throw that names
        // the first missing view.
        int missingId = 2131230832;
        ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, 2131230832);
        if (backIcon != null) {
            missingId = 2131230860;
            MaterialButton verifyButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230860);
            if (verifyButton != null) {
                missingId = 2131230983;
                TextInputEditText otpEdit = (TextInputEditText) ViewBindings.findChildViewById(view, 2131230983);
                if (otpEdit != null) {
                    missingId = 2131231207;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                    if (progressBar != null) {
                        missingId = 2131231338;
                        TextInputLayout otpLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131231338);
                        if (otpLayout != null) {
                            missingId = 2131231393;
                            TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131231393);
                            if (hintText != null) {
                                missingId = 2131231401;
                                TextView countdownText = (TextView) ViewBindings.findChildViewById(view, 2131231401);
                                if (countdownText != null) {
                                    missingId = 2131231403;
                                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                    if (errorText != null) {
                                        missingId = 2131231450;
                                        TextView resendText = (TextView) ViewBindings.findChildViewById(view, 2131231450);
                                        if (resendText != null) {
                                            ScrollView root = (ScrollView) view;
                                            binding = new ActivityOtpBinding(root, backIcon, verifyButton,
                                                    otpEdit, progressBar, otpLayout, hintText, countdownText,
                                                    errorText, resendText);
                                            setContentView(root);

                                            sessionStore = new SessionManager(this);

                                            otpToken = getIntent().getStringExtra("extra_otp_token");
                                            // Without a token no code can be verified. The user is
                                            // sent to the portal screen with the task cleared, and
                                            // this activity closes before any listener or timer is
                                            // set up.
                                            if (otpToken == null || otpToken.isEmpty()) {
                                                startActivity(new Intent(this, PortalActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                                finish();
                                                return;
                                            }

                                            String emailHint = getIntent().getStringExtra("extra_email_hint");
                                            // A null or empty hint shows the generic wording.
                                            showEmailHint(emailHint);

                                            // Started before the resend link gets its listener, so
                                            // the link is already dimmed and not clickable when
                                            // wired.
                                            startResendCountdown();
                                            binding.backButton.setOnClickListener(new OtpClickListener(this, 0));
                                            binding.verifyButton.setOnClickListener(new OtpClickListener(this, 1));
                                            binding.otpInput.setOnEditorActionListener(new OtpEditorActionListener(this));

                                            binding.otpInput.addTextChangedListener(new OtpTextWatcher(this, 2));
                                            // Same listener class as the back and verify buttons,
                                            // built with a different int.
                                            binding.resendText.setOnClickListener(new OtpClickListener(this, 2));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }



    public final void verifyOtp() {
        // A disabled button means setVerifying(true) is in effect, so this stops a second request
        // however verifyOtp is reached.
        if (!binding.verifyButton.isEnabled()) return;
        // A null Editable counts as empty; spaces around the code are trimmed.
        String otp = binding.otpInput.getText() !=    null? binding.otpInput.getText().toString().trim() : "";
        // Only the length is checked, so six characters of any kind pass; e.g. 12345 fails and
        // 123456 proceeds.
        if (otp.length() != 6) {
            binding.otpLayout.setError("Enter the 6-digit code from your email");
            return;
        }
        // Old field and banner errors are cleared before the network check, which may show a new
        // one.
        binding.otpLayout.setError(null);
        binding.errorText.setVisibility(View.GONE);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError("No internet connection.");
            return;
        }

        // From here the button and input stay disabled until setVerifying(false) is called.
        setVerifying(true);

        HashMap<String, String> body = new HashMap<>();
        body.put("otp_token", otpToken);
        body.put("otp_code", otp);
        // The request runs asynchronously; this method returns with the screen still in its
        // verifying state.
        ApiClient.getService().verifyOtp(body).enqueue(new OtpVerifyCallback(this, 0));
    }

    public final void showEmailHint(String hint) {
        if (hint != null && !hint.isEmpty()) {
            // The hint goes on its own line below the fixed text.
            binding.hintText.setText("A 6-digit code has been sent to\n" + hint);
        } else {
            binding.hintText.setText("A 6-digit code has been sent to your registered email.");
        }
    }

    /**
     * Loading dims the link to 40% and stops clicks; false restores full opacity and clicks.
     */
    public final void setResendLoading(boolean loading) {
        binding.resendText.setAlpha(loading ? 0.4f : 1f);
        binding.resendText.setClickable(!loading);
        binding.resendText.setText(loading ? "Sending…" : "Resend Code");
    }

    /**
     * Disables both the button and the input, so the code cannot be edited or submitted again
     * mid-request.
     */
    public final void setVerifying(boolean loading) {
        binding.verifyButton.setEnabled(!loading);
        binding.progressBar.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.verifyButton.setText(loading ? "Verifying…" : "Verify & Sign In");
        binding.otpInput.setEnabled(!loading);
    }

    /**
     * The error background is set on every call, so the banner looks the same whatever styling was
     * there before.
     */
    public final void showError(String message) {
        binding.errorText.setBackgroundResource(R.drawable.bg_error);
        binding.errorText.setText(message);
        binding.errorText.setVisibility(android.view.View.VISIBLE);
    }

    // Runs a 10-minute timer; the resend link is disabled when it starts.
    public final void startResendCountdown() {
        canResend = false;
        binding.resendText.setAlpha(0.4f);
        binding.resendText.setClickable(false);
        binding.countdownText.setTextColor(0xFF4A5568);

        // Cancelling first keeps a single countdown running when this is called again.
        if (resendTimer != null) resendTimer.cancel();

        // 600 * 1000L is 600,000 ms, ten minutes.
        resendTimer = new ResendCountdownTimer(this,600 * 1000L, 0);
        resendTimer.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A CountDownTimer keeps firing until cancelled, so it is stopped with the screen.
        if (resendTimer != null) resendTimer.cancel();
    }
}
