/*
 * Handles the reply to the login request. It stops the loading state, reads a LoginResponse from
 * either the success body or the error body, and then completes login, moves to OTP entry, or
 * shows an error. The login and password captured at click time are used only on success.
 */
package app.listeners;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.OtpActivity;
import com.cyvalia.school.models.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback {
    public final LoginActivity activity;
    public final String login;
    public final String password;

    public LoginResponseCallback(LoginActivity loginActivity, String login, String password) {
        this.activity = loginActivity;
        this.login = login;
        this.password = password;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        LoginActivity loginActivity = this.activity;
        loginActivity.setLoading(false);
        // A throwable without a message still produces readable text.
        loginActivity.showError("Connection failed: " + (throwable.getMessage() != null ? throwable.getMessage() : "Unknown error"));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        LoginActivity loginActivity = this.activity;
        loginActivity.setLoading(false);
        try {
            LoginResponse loginResponse;
            if (response.isSuccessful() && response.body() != null) {
                loginResponse = (LoginResponse) response.body();
            } else if (response.errorBody() != null) {
                // Replies that are not successful are parsed with Gson into the same type, so a
                // server message in an error body still reaches the user; read or parse failures
                // go to the catch below.
                loginResponse = (LoginResponse) new Gson().fromJson(response.errorBody().string(), LoginResponse.class);
            } else {
                // Reached only when neither body is present, so the HTTP status code is all there
                // is to report.
                loginActivity.showError("Server error: " + response.code());
                return;
            }
            String errorMessage;
            if (loginResponse != null && loginResponse.success) {
                LoginActivity.onLoginSuccess(loginActivity, loginResponse, this.login, this.password);
            } else if (loginResponse != null && loginResponse.otpRequired) {
                Intent intent = new Intent(loginActivity, OtpActivity.class);
                // OtpActivity is given the token and the email hint under these extra keys; a null
                // hint is sent as an empty string.
                intent.putExtra("extra_otp_token", loginResponse.otpToken);
                String emailHint = loginResponse.emailHint;
                if (emailHint == null) {
                    emailHint = "";
                }
                intent.putExtra("extra_email_hint", emailHint);
                loginActivity.startActivity(intent);
            } else {
                String message;
                if (loginResponse != null && (message = loginResponse.message) != null && !message.isEmpty()) {
                    errorMessage = loginResponse.message;
                } else {
                    errorMessage = "Invalid email or password.";
                }
                // A rejected login wipes the remembered credentials and unticks the checkbox, so
                // the stored state and the checkbox stay in agreement.
                loginActivity.sessionStore.saveRememberMe("", "", false);
                ((CheckBox) loginActivity.binding.rememberMeCheckBox).setChecked(false);
                loginActivity.showError(errorMessage);
            }
        } catch (Exception exception) {
            loginActivity.showError("Error: " + exception.getMessage());
        }
    }
}
