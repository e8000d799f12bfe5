/*
 * Maps a navigation click to a student dashboard screen by kind. Kind 0 closes the drawer and
 * calls showProfile, while every other kind passes a fixed screen key to navigateToScreen.
 */
package app.listeners;

import android.view.View;

import com.cyvalia.school.activities.StudentDashboardActivity;

// Navigation click handler whose target screen is selected by kind.
public final class StudentNavClickListener implements View.OnClickListener {

    /**
     * Set once at construction, so each instance is bound to one screen.
     */
    public final int kind;
    public final StudentDashboardActivity activity;

    public StudentNavClickListener(StudentDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
            // Only this branch closes the drawer itself; the other kinds do not touch it here.
            activity.binding.drawerLayout.closeDrawers();
            activity.showProfile();
                return;
            }
            case 1: {
            // This second route to the profile goes through navigateToScreen instead of
            // showProfile, so it does not close the drawer here.
            activity.navigateToScreen("profile");
                return;
            }
            case 2: {
            activity.navigateToScreen("events");
                return;
            }
            case 3: {
            activity.navigateToScreen("mock_tests");
                return;
            }
            case 4: {
            activity.navigateToScreen("attendance");
                return;
            }
            case 5: {
            activity.navigateToScreen("subjects");
                return;
            }
            case 6: {
            activity.navigateToScreen("homework");
                return;
            }
            case 7: {
            activity.navigateToScreen("materials");
                return;
            }
            case 8: {
            activity.navigateToScreen("exam_schedule");
                return;
            }
            case 9: {
            activity.navigateToScreen("admit_card");
                return;
            }
            case 10: {
            activity.navigateToScreen("results");
                return;
            }
            case 11: {
            activity.navigateToScreen("fees");
                return;
            }
            // Kind 12 and any value outside 0 to 12, negatives included, open notifications.
            default: {
            activity.navigateToScreen("notifications");
            }
        }
    }
}
