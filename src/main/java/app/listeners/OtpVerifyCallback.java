/*
 * Receives the replies to both OTP requests, with the mode fixed at construction: 0 handles
 * verification and any other value handles a resend. Each path first switches off its own loading
 * state. It then reads an OtpResponse from the success body or, failing that, from the error body
 * parsed with Gson. A successful verification hands off to OtpActivity.onVerifySuccess; a
 * successful resend updates the token and restarts the countdown.
 */
package app.listeners;

import android.view.View;

import com.google.gson.Gson;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.OtpActivity;
import com.cyvalia.school.models.response.OtpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpVerifyCallback implements Callback {
    public final int action;
    public final OtpActivity activity;

    public OtpVerifyCallback(OtpActivity otpActivity, int action) {
        this.action = action;
        this.activity = otpActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int currentAction = this.action;
        String fallback = "Unknown";
        OtpActivity otpActivity = this.activity;
        // Both failure paths show the same message and differ only in which loading state they
        // clear.
        switch (currentAction) {
            case 0:
                otpActivity.setVerifying(false);
                otpActivity.showError("Connection failed: " + (throwable.getMessage() != null ? throwable.getMessage() : fallback));
                return;
            default:
                otpActivity.setResendLoading(false);
                otpActivity.showError("Connection failed: " + (throwable.getMessage() != null ? throwable.getMessage() : fallback));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int currentAction = this.action;
        OtpResponse otpResponse = null;
        OtpActivity otpActivity = this.activity;
        String message;
        switch (currentAction) {
            case 0:
                otpActivity.setVerifying(false);
                try {
                    // When neither body is present, otpResponse stays null and the generic
                    // incorrect-code message is shown.
                    if (response.isSuccessful() && response.body() != null) {
                        otpResponse = (OtpResponse) response.body();
                    } else if (response.errorBody() != null) {
                        otpResponse = (OtpResponse) new Gson().fromJson(response.errorBody().string(), OtpResponse.class);
                    }
                    if (otpResponse != null && otpResponse.success) {
                        OtpActivity.onVerifySuccess(otpActivity, otpResponse);
                    } else {
                        if (otpResponse != null && (message = otpResponse.message) != null && !message.isEmpty()) {
                            otpActivity.showError(otpResponse.message);
                        } else {
                            otpActivity.showError("Incorrect OTP. Please try again.");
                        }
                        // Every rejected code clears the input, so the next attempt is typed from
                        // scratch.
                        otpActivity.binding.otpInput.setText("");
                    }
                } catch (Exception exception) {
                    // Read or parse errors from the error body end here, after the verifying state
                    // was already cleared above.
                    otpActivity.showError("Unexpected error: " + exception.getMessage());
                }
                return;
            default:
                otpActivity.setResendLoading(false);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        otpResponse = (OtpResponse) response.body();
                    } else if (response.errorBody() != null) {
                        otpResponse = (OtpResponse) new Gson().fromJson(response.errorBody().string(), OtpResponse.class);
                    }
                    if (otpResponse != null && otpResponse.success) {
                        // The old token is kept unless a non-empty replacement arrives; later
                        // resend requests send whatever is stored in otpToken.
                        if (otpResponse.newOtpToken != null && !otpResponse.newOtpToken.isEmpty()) {
                            otpActivity.otpToken = otpResponse.newOtpToken;
                        }
                        if (otpResponse.emailHint != null && !otpResponse.emailHint.isEmpty()) {
                            otpActivity.showEmailHint(otpResponse.emailHint);
                        }
                        otpActivity.binding.otpInput.setText("");
                        // The verify button is re-enabled because the countdown's onFinish
                        // disables it once a code expires.
                        otpActivity.binding.verifyButton.setEnabled(true);
                        otpActivity.binding.errorText.setVisibility(View.GONE);
                        otpActivity.startResendCountdown();
                        // The notice reuses the error banner through showError; setting the
                        // success background afterwards is what marks it as a success.
                        otpActivity.showError("New code sent! Check your email.");
                        otpActivity.binding.errorText.setBackgroundResource(R.drawable.bg_success);
                    } else {
                        // Without a usable server message, a generic resend-failure text is shown,
                        // and the token and countdown are left as they were.
                        if (otpResponse != null && (message = otpResponse.message) != null && !message.isEmpty()) {
                            otpActivity.showError(otpResponse.message);
                        } else {
                            otpActivity.showError("Failed to resend OTP. Please try again.");
                        }
                    }
                } catch (Exception exception) {
                    otpActivity.showError("Unexpected error: " + exception.getMessage());
                }
                return;
        }
    }
}
