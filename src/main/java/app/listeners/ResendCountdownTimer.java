/*
 * One CountDownTimer, ticking every second, that serves two screens chosen by mode. Mode 0 drives
 * the OTP code-expiry countdown on an OtpActivity, and any other value drives the mock-test timer
 * on a MockTestFragment. The target is stored as Object and cast in each callback, so it must
 * match the mode. On finish, the OTP mode unlocks resending and disables verification, while the
 * test mode submits the answers.
 */
package app.listeners;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.cyvalia.school.activities.OtpActivity;

import app.binding.TakeMockTestBinding;
import app.mocktest.MockTestFragment;

import java.util.Locale;

public final class ResendCountdownTimer extends CountDownTimer {
    public final int mode;
    public final Object target;

    public ResendCountdownTimer(Object obj, long millisInFuture, int mode) {
        super(millisInFuture, 1000);
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onFinish() {
        int currentMode = this.mode;
        Object obj = this.target;
        switch (currentMode) {
            case 0:
                OtpActivity otpActivity = (OtpActivity) obj;
                otpActivity.binding.countdownText.setText("Code expired \u2014 tap Resend to get a new one");
                // Verification is disabled so an expired code cannot be sent, and resend is
                // unlocked even if onTick never reached its unlock point.
                otpActivity.binding.countdownText.setTextColor(-1753538);
                otpActivity.binding.verifyButton.setEnabled(false);
                otpActivity.canResend = true;
                otpActivity.binding.resendText.setAlpha(1.0f);
                otpActivity.binding.resendText.setClickable(true);
                return;
            default:
                MockTestFragment mockTestFragment = (MockTestFragment) obj;
                // The timer can outlive the fragment's view, so finishing is skipped when the
                // fragment is detached or its binding is gone.
                if (mockTestFragment.isAdded()) {
                    TakeMockTestBinding mockTestBinding2 = mockTestFragment.binding;
                    if (mockTestBinding2 != null) {
                        // The display is forced to 00:00 because the last onTick may have left a
                        // value above zero.
                        mockTestBinding2.timerText.setText("00:00");
                        Toast.makeText(mockTestFragment.requireContext(), "Time's up! Submitting\u2026", Toast.LENGTH_SHORT).show();
                        mockTestFragment.submitAnswers(true);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int currentMode = this.mode;
        Object obj = this.target;
        switch (currentMode) {
            case 0:
                OtpActivity otpActivity = (OtpActivity) obj;
                // Example: 425000 ms left gives 7 minutes and (425000 % 60000) / 1000 = 5 seconds,
                // shown as 07:05.
                long minutes = millisUntilFinished / 60000;
                long seconds = (millisUntilFinished % 60000) / 1000;
                otpActivity.binding.countdownText.setText(String.format(Locale.getDefault(), "Code expires in %02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}));
                // Resend becomes available once a minute of the ten-minute window has passed.
                if (!otpActivity.canResend && 600000 - millisUntilFinished >= 60000) {
                    // Example: at 545000 ms left only 55000 ms have elapsed, so resend stays
                    // locked; from 540000 ms it unlocks, and the canResend guard keeps later ticks
                    // from doing this again.
                    otpActivity.canResend = true;
                    otpActivity.binding.resendText.setAlpha(1.0f);
                    otpActivity.binding.resendText.setClickable(true);
                    return;
                }
                return;
            default:
                MockTestFragment mockTestFragment = (MockTestFragment) obj;
                if (mockTestFragment.isAdded()) {
                    TakeMockTestBinding mockTestBinding2 = mockTestFragment.binding;
                    if (mockTestBinding2 != null) {
                        long totalSeconds = millisUntilFinished / 1000;
                        // Example: 75000 ms gives 75 seconds, shown as 01:15.
                        String timeText = String.format("%02d:%02d", new Object[]{Long.valueOf(totalSeconds / 60), Long.valueOf(totalSeconds % 60)});
                        mockTestBinding2.timerText.setText(timeText);
                        // In the last minute the text switches colour and keeps it, since nothing
                        // here resets it.
                        if (millisUntilFinished <= 60000) {
                            mockTestFragment.binding.timerText.setTextColor(Color.parseColor("#FF5252"));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
