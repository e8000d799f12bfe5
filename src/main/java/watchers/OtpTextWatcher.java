package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyvalia.school.activities.OtpActivity;

// Typing in the code field clears the field error and the message under it. Emptying the field
// does not: the verify callback empties it after a wrong code, and its message must stay.
public final class OtpTextWatcher implements TextWatcher {

    public final int kind;
    public final OtpActivity activity;

    /**
     * activity must already have its binding set, since every change reads activity.binding.
     */
    public OtpTextWatcher(OtpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) return;
        // setError(null) removes the layout's error. GONE also frees the message's space.
        activity.binding.otpLayout.setError(null);
        activity.binding.errorText.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
