/*
 * Lets the keyboard's Done action start OTP verification. Returning false for any other action
 * leaves it to the default editor handling, while returning true marks Done as consumed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvalia.school.activities.OtpActivity;

public final class OtpEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final OtpActivity activity;

    public OtpEditorActionListener(OtpActivity otpActivity) {
        this.activity = otpActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        OtpActivity otpActivity = this.activity;
        boolean handled;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            otpActivity.verifyOtp();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
