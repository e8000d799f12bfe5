/*
 * Signs in a student or teacher. onCreate builds the binding from the inflated layout, picks the
 * role from the launching intent, restores remembered credentials and wires the buttons to
 * listener objects holding this activity. setLoading and showError only touch the binding. The
 * static onLoginSuccess takes the activity explicitly, stores the session, updates remembered
 * credentials, starts messaging and replaces the task with the matching dashboard. All three need
 * onCreate to have set binding and sessionStore first.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import app.session.SessionManager;

import viewbinding.LoginBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.LoginClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.RoyalApp;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.LoginResponse;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    /**
     * Set only when every required view is found in onCreate; null before that.
     */
    public LoginBinding binding;

    /**
     * Created in onCreate; used to save the session, save or clear remembered credentials and read
     * the remember-me preferences.
     */
    public SessionManager sessionStore;

    // Role from the launching intent, "student" by default
    public String userType;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static and given the activity explicitly, so it works from any callback that holds a
     * reference. It turns the response into session fields with empty-string or zero fallbacks,
     * sets API auth, updates remembered credentials, starts messaging and replaces the task with a
     * dashboard.
     */
    public static void onLoginSuccess(LoginActivity activity, LoginResponse resp, String login, String password) {
        LoginResponse.ProfileData profileData = resp.profile;
        String email;
        // Email prefers the profile value and falls back to the typed login when that value is
        // null or empty, or to an empty string when the login is also null. With no profile at
        // all, the login is used as is, even if null.
        if (profileData != null) {
            email = profileData.email;
            if (email == null || email.isEmpty()) {
                email = login == null ? "" : login;
            }
        } else {
            email = login;
        }
        String classGrade;
        // A non-empty class grade wins, otherwise the department, otherwise empty; e.g. grade null
        // and department Science gives Science.
        if (profileData != null) {
            String department = profileData.department != null ? profileData.department : "";
            classGrade = profileData.classGrade == null || profileData.classGrade.isEmpty() ? department : profileData.classGrade;
        } else {
            classGrade = "";
        }
        // Passes role, name, email, avatar, class grade, reg number and id in that order. Each
        // text value is non-null except the role, and the email when there is no profile and the
        // login is null.
        activity.sessionStore.saveSession(
                resp.userType,
                profileData  != null && profileData.name         != null ? profileData.name         : "",
                email,
                profileData  != null && profileData.avatar       != null ? profileData.avatar       : "",
                classGrade,
                profileData  != null && profileData.regNo        != null ? profileData.regNo        : "",
                profileData  != null                   ? profileData.id                   : 0
        );


        // With no profile the id passed is 0, matching the session fallback above.
        ApiClient.setAuthInfo(resp.userType, profileData != null ? profileData.id : 0);

        // Save/clear Remember Me credentials
        if (activity.binding.rememberMeCheckBox.isChecked()) {
            activity.sessionStore.saveRememberMe(login, password, true);
        } else {
            // Unchecking stores empty values and a false flag, which onCreate treats as nothing to
            // restore.
            activity.sessionStore.saveRememberMe("", "", false);
        }

        ((RoyalApp) activity.getApplication()).initMessaging();
        // A null user type subscribes to student topics, the same default the dashboard choice
        // below uses.
        RoyalFirebaseMessagingService.subscribeToBroadcastTopics(
                resp.userType != null ? resp.userType : "student");

        // Only the exact string teacher opens the teacher dashboard; null or any other value goes
        // to the student one.
        Intent intent = "teacher".equals(resp.userType)
                ? new Intent(activity, TeacherDashboardActivity.class)
                : new Intent(activity, StudentDashboardActivity.class);
        // Clearing the task drops this screen and anything under it, so Back from the dashboard
        // cannot return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the tree is attached later by setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // missingId always holds the id of the lookup about to run. When any lookup returns null,
        // control drops out of the nest to the throw, which names the first view not found.
        int missingId = 2131230832;
        ImageView backIcon = (ImageView) ViewBindings.findChildViewById(view, 2131230832);
        if (backIcon != null) {
            missingId = 2131230840;
            MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131230840);
            if (loginButton != null) {
                missingId = 2131230856;
                Button firstLinkButton = (Button) ViewBindings.findChildViewById(view, 2131230856);
                if (firstLinkButton != null) {
                    missingId = 2131230858;
                    Button secondLinkButton = (Button) ViewBindings.findChildViewById(view, 2131230858);
                    if (secondLinkButton != null) {
                        missingId = 2131230873;
                        CheckBox rememberMeBox = (CheckBox) ViewBindings.findChildViewById(view, 2131230873);
                        if (rememberMeBox != null) {
                            missingId = 2131230976;
                            TextInputEditText loginEdit = (TextInputEditText) ViewBindings.findChildViewById(view, 2131230976);
                            if (loginEdit != null) {
                                missingId = 2131230985;
                                TextInputEditText passwordEdit = (TextInputEditText) ViewBindings.findChildViewById(view, 2131230985);
                                if (passwordEdit != null) {
                                    missingId = 2131231046;
                                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, 2131231046);
                                    if (logoImage != null) {
                                        missingId = 2131231048;
                                        ImageView roleImage = (ImageView) ViewBindings.findChildViewById(view, 2131231048);
                                        if (roleImage != null) {
                                            missingId = 2131231207;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                                            if (progressBar != null) {
                                                missingId = 2131231337;
                                                TextInputLayout loginLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131231337);
                                                if (loginLayout != null) {
                                                    missingId = 2131231339;
                                                    TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131231339);
                                                    if (passwordLayout != null) {
                                                        missingId = 2131231403;
                                                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                                        if (errorText != null) {
                                                            missingId = 2131231413;
                                                            TextView linkText = (TextView) ViewBindings.findChildViewById(view, 2131231413);
                                                            if (linkText != null) {
                                                                missingId = 2131231420;
                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131231420);
                                                                if (subtitleText != null) {
                                                                    missingId = 2131231421;
                                                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131231421);
                                                                    if (titleText != null) {
                                                                        // The inflated root must be a ScrollView; the cast
                                                                        // fails otherwise.
                                                                        ScrollView root = (ScrollView) view;
                                                                        binding = new LoginBinding(root, backIcon,
                                                                                loginButton, firstLinkButton,
                                                                                secondLinkButton, rememberMeBox,
                                                                                loginEdit, passwordEdit, logoImage,
                                                                                roleImage, progressBar, loginLayout,
                                                                                passwordLayout, errorText, linkText,
                                                                                subtitleText, titleText);
                                                                        // The binding's root becomes the content view, so
                                                                        // the tree already inflated is the one shown.
                                                                        setContentView(root);

                                                                        sessionStore = new SessionManager(this);
                                                                        // The role comes from the extra_user_type extra; see
                                                                        // below for how anything other than student is
                                                                        // treated.
                                                                        userType = getIntent().getStringExtra("extra_user_type");
                                                                        // No extra means student.
                                                                        if(userType==null){
                                                                            userType = "student";
                                                                        }


                                                                        // Any value other than exactly student, not only
                                                                        // teacher, gets the teacher title and icon.
                                                                        boolean student = "student".equals(userType);

                                                                        String title = student ? "Student Login" : "Teacher Login";
                                                                        binding.titleText.setText(title);
                                                                        // The subtitle is given the same text as the title.
                                                                        binding.subtitleText.setText(title);
                                                                        // The role image switches on the same student test.
                                                                        binding.roleIcon.setImageResource(student ? R.drawable.ic_student_role_large : R.drawable.ic_teacher_role_large);


                                                                        // The same listener class serves the back, login and
                                                                        // secondary buttons, built with a different int for
                                                                        // each.
                                                                        binding.backButton.setOnClickListener(new LoginClickListener(this, 2));

                                                                        // Restore saved credentials if Remember Me was checked
                                                                        if (sessionStore.prefs.getBoolean("remember_me", false)
                                                                                && !sessionStore.prefs.getString("rm_login", "").isEmpty()
                                                                                && !sessionStore.prefs.getString("rm_password", "").isEmpty()) {
                                                                            // Prefill happens only when the flag is on and both
                                                                            // stored strings are non-empty; otherwise the fields
                                                                            // stay blank and the box stays unchecked.
                                                                            binding.loginInput.setText(sessionStore.prefs.getString("rm_login", ""));
                                                                            binding.passwordInput.setText(sessionStore.prefs.getString("rm_password", ""));
                                                                            binding.rememberMeCheckBox.setChecked(true);
                                                                        }

                                                                        binding.loginButton.setOnClickListener(new LoginClickListener(this, 0));

                                                                        binding.secondaryButton.setOnClickListener(new LoginClickListener(this, 1));
                                                                        // Returning here skips the missing-view error below.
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the error point at the
        // layout entry.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * The button is disabled while loading so it cannot be tapped again. When loading ends, the
     * progress bar is removed from layout rather than just hidden.
     */
    public final void setLoading(boolean loading) {
        binding.loginButton.setEnabled(!loading);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.loginButton.setText(loading ? getString(R.string.login_btn_loading)
                : getString(R.string.login_btn));
    }

    /**
     * Shows the message in the error view and makes it visible; nothing in this method hides it
     * again.
     */
    public final void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }
}
