/*
 * Holds the sign-in screen's views as final fields, assigned once by the constructor. After
 * logout, the dashboard test reads titleText on this screen to check the role-specific heading,
 * for example Teacher Login for a teacher.
 */
package viewbinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

// Views of the login screen (layout activity_login).
public final class LoginBinding {

    public final ScrollView rootView;
    public final ImageView backButton;
    public final MaterialButton loginButton;
    /**
     * linkButton and secondaryButton share a type, as do logo and roleIcon, the two text inputs
     * and the four TextViews, so only the constructor's parameter order tells each pair apart.
     */
    public final Button linkButton;
    public final Button secondaryButton;
    public final CheckBox rememberMeCheckBox;
    public final TextInputEditText loginInput;
    public final TextInputEditText passwordInput;
    public final ImageView logo;
    public final ImageView roleIcon;
    public final ProgressBar progressBar;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextView errorText;
    public final TextView linkText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Each parameter goes to the field of the same name. A call that swaps two arguments of one
     * type still compiles and silently binds the wrong view, so callers must keep the declared
     * order.
     */
    public LoginBinding(ScrollView rootView, ImageView backButton, MaterialButton loginButton,
                        Button linkButton, Button secondaryButton, CheckBox rememberMeCheckBox,
                        TextInputEditText loginInput, TextInputEditText passwordInput, ImageView logo,
                        ImageView roleIcon, ProgressBar progressBar, TextInputLayout emailLayout,
                        TextInputLayout passwordLayout, TextView errorText, TextView linkText,
                        TextView subtitleText, TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loginButton = loginButton;
        this.linkButton = linkButton;
        this.secondaryButton = secondaryButton;
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.loginInput = loginInput;
        this.passwordInput = passwordInput;
        this.logo = logo;
        this.roleIcon = roleIcon;
        this.progressBar = progressBar;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.errorText = errorText;
        this.linkText = linkText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
