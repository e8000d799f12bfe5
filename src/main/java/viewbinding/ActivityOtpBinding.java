/*
 * Holds the one-time-code screen's views as final fields, set once by the constructor so activity
 * and watcher code reach them without lookups. While the user types, the code field's text watcher
 * clears otpLayout's error and hides errorText.
 */
package viewbinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// Views of the OTP screen (layout activity_otp).
public final class ActivityOtpBinding {

    public final ScrollView rootView;
    public final ImageView backButton;
    public final MaterialButton verifyButton;
    public final TextInputEditText otpInput;
    public final ProgressBar progressBar;
    public final TextInputLayout otpLayout;
    public final TextView hintText;
    public final TextView countdownText;
    public final TextView errorText;
    public final TextView resendText;

    /**
     * Arguments are assigned by position, and four of them are TextViews. Passing hintText,
     * countdownText, errorText and resendText in another order still compiles but wires the wrong
     * views.
     */
    public ActivityOtpBinding(ScrollView rootView, ImageView backButton, MaterialButton verifyButton,
                              TextInputEditText otpInput, ProgressBar progressBar, TextInputLayout otpLayout,
                              TextView hintText, TextView countdownText, TextView errorText, TextView resendText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.verifyButton = verifyButton;
        this.otpInput = otpInput;
        this.progressBar = progressBar;
        this.otpLayout = otpLayout;
        this.hintText = hintText;
        this.countdownText = countdownText;
        this.errorText = errorText;
        this.resendText = resendText;
    }
}
