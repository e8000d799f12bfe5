/*
 * One click listener shared by the login screen's buttons, with its action fixed at construction.
 * Action 0 validates the entered credentials and sends a login request, 1 shows a reset-password
 * notice, and any other value closes the activity. LoginResponseCallback handles the reply and
 * receives the trimmed credentials so it can pass them on after a successful login.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.NetworkUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.api.ApiClient;

import java.util.HashMap;

public final class LoginClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity;
        switch (this.action) {
            case 0: {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String login = ((TextInputEditText) this.activity.binding.loginInput).getText().toString().trim();
                String password = ((TextInputEditText) this.activity.binding.passwordInput).getText().toString().trim();
                LoginActivity currentActivity = this.activity;
                TextInputLayout errorLayout;
                CharSequence errorMessage;
                // The login field is checked first, so when both fields are empty only the email
                // error appears.
                if (TextUtils.isEmpty(login)) {
                    errorLayout = (TextInputLayout) currentActivity.binding.emailLayout;
                    errorMessage = "Email or mobile number is required";
                } else {
                    // Field errors and the banner are cleared only once both fields pass, and
                    // before the network check, so a no-internet message starts from a clean form.
                    if (!TextUtils.isEmpty(password)) {
                        ((TextInputLayout) currentActivity.binding.emailLayout).setError(null);
                        ((TextInputLayout) currentActivity.binding.passwordLayout).setError(null);
                        currentActivity.binding.errorText.setVisibility(View.GONE);
                        if (!NetworkUtils.isNetworkAvailable(currentActivity)) {
                            currentActivity.showError(currentActivity.getString(R.string.no_internet));
                            return;
                        }
                        // Loading is switched on before the request is queued; the callback
                        // switches it off on both the response and the failure path.
                        currentActivity.setLoading(true);
                        HashMap<String, String> fields = new HashMap<>();
                        fields.put("login", login);
                        fields.put("password", password);
                        // The request carries three form fields, and user_type comes from the
                        // activity rather than from the form.
                        fields.put("user_type", currentActivity.userType);
                        ApiClient.getService().login(fields).enqueue(new LoginResponseCallback(currentActivity, login, password));
                        return;
                    }
                    errorLayout = (TextInputLayout) currentActivity.binding.passwordLayout;
                    errorMessage = "Password is required";
                }
                errorLayout.setError(errorMessage);
                return;
            }
            case 1:
                loginActivity = this.activity;
                Toast.makeText(loginActivity, "Please contact school administration to reset password.", Toast.LENGTH_LONG).show();
                return;
            default:
                loginActivity = this.activity;
                loginActivity.finish();
                return;
        }
    }
}
