package watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyvalia.school.activities.OtpActivity;

// Typing in the code field clears the field error and the message under it.
public final class OtpTextWatcher implements TextWatcher {

    public final int kind;
    public final OtpActivity activity;

    public OtpTextWatcher(OtpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.binding.otpLayout.setError(null);
        activity.binding.errorText.setVisibility(View.GONE);
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
