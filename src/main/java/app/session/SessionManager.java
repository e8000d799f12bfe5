package app.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in the "royal_prefs" preferences file that the splash screen,
 * the application and the sync worker also read directly.
 */
public final class SessionManager {

    public final SharedPreferences prefs;

    public SessionManager(Context context) {
        // This is the same file name that StudentProfilePageCallback writes to, so both share the
        // session keys.
        this.prefs = context.getSharedPreferences("royal_prefs", Context.MODE_PRIVATE);
    }

    // Stores the signed-in user; classOrDept is the class for a student and the department for a teacher.
    public final void saveSession(String userType, String name, String email, String photo,
                                  String classOrDept, String regNo, int id) {
        // apply() writes to disk in the background, but a read made right after already sees the
        // new values.
        prefs.edit()
                .putBoolean("is_logged_in", true)
                .putString("user_type", userType)
                .putString("user_name", name)
                .putString("user_email", email)
                .putString("user_photo", photo)
                .putString("class_name", classOrDept)
                .putString("reg_no", regNo)
                .putInt("user_id", id)
                .apply();
    }

    // Remembers the login form's values; callers pass empty values with false to forget them.
    public final void saveRememberMe(String login, String password, boolean remember) {
        // remember_me is written together with the values, so forgetting them needs empty strings
        // and false in one call.
        prefs.edit()
                .putString("rm_login", login)
                .putString("rm_password", password)
                .putBoolean("remember_me", remember)
                .apply();
    }

    public final String getUserName() {
        // Returns an empty string, not null, when no one has signed in.
        return prefs.getString("user_name", "");
    }

    // Signs out: the session keys go, the remembered login stays.
    public final void clear() {
        // rm_login, rm_password and remember_me are kept, so the login form can still prefill
        // them.
        prefs.edit()
                .remove("is_logged_in").remove("user_type").remove("user_name").remove("user_email")
                .remove("user_photo").remove("class_name").remove("reg_no").remove("user_id")
                .apply();
    }
}
