/*
 * Click listener for the OTP screen, with its action fixed at construction: 0 closes the screen, 1
 * runs verification, and any other value requests a new code. Resend replies go to
 * OtpVerifyCallback in its resend mode, which is any mode other than 0.
 */
package app.listeners;

import android.view.View;

import app.network.NetworkUtils;

import com.cyvalia.school.activities.OtpActivity;
import com.cyvalia.school.api.ApiClient;

import java.util.HashMap;

public final class OtpClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final OtpActivity activity;

    public OtpClickListener(OtpActivity otpActivity, int action) {
        this.action = action;
        this.activity = otpActivity;
    }

    @Override
    public final void onClick(View view) {
        OtpActivity otpActivity;
        switch (this.action) {
            case 0:
                otpActivity = this.activity;
                otpActivity.finish();
                return;
            case 1:
                this.activity.verifyOtp();
                return;
            default:
                otpActivity = this.activity;
                // Taps while canResend is false do nothing; ResendCountdownTimer sets this flag.
                if (otpActivity.canResend) {
                    if (!NetworkUtils.isNetworkAvailable(otpActivity)) {
                        otpActivity.showError("No internet connection.");
                    } else {
                        otpActivity.setResendLoading(true);
                        HashMap<String, String> fields = new HashMap<>();
                        fields.put("otp_token", otpActivity.otpToken);
                        // The resend loading state stays on until the callback clears it on
                        // failure or on response.
                        ApiClient.getService().resendOtp(fields).enqueue(new OtpVerifyCallback(otpActivity, 1));
                    }
                }
                return;
        }
    }
}
