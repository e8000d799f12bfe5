/*
 * Starts LoginActivity with an extra_user_type of student or teacher, chosen by the listener's
 * kind, and does not finish the portal activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cyvalia.school.activities.LoginActivity;
import com.cyvalia.school.activities.PortalActivity;

// Opens the login screen for a student (kind 0) or a teacher.
public final class PortalLoginClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so the same login type is chosen on every click.
     */
    public final int kind;
    public final PortalActivity activity;

    public PortalLoginClickListener(PortalActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 means student; 1 and any other value, negatives included, give the teacher login.
        switch (kind) {
            case 0: {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("extra_user_type", "student");
            activity.startActivity(intent);
                return;
            }
            default: {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("extra_user_type", "teacher");
            activity.startActivity(intent);
            }
        }
    }
}
