/*
 * Maps a click on a teacher dashboard view to an action chosen by the kind given at construction:
 * kind 0 closes the drawer and shows the profile, and every other kind opens a section of the
 * activity by its key string.
 */
package app.listeners;

import android.view.View;

import com.cyvalia.school.activities.TeacherDashboardActivity;

// Teacher navigation clicks: 0 is the drawer header (profile), 1 to 8 are the home screen's cards.
public final class TeacherNavClickListener implements View.OnClickListener {

    public final int kind;
    public final TeacherDashboardActivity activity;

    public TeacherNavClickListener(TeacherDashboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.binding.drawerLayout.closeDrawers();
                activity.showProfile();
                return;
            case 1:
                activity.openSection("classes");
                return;
            case 2:
                activity.openSection("materials");
                return;
            case 3:
                activity.openSection("homework");
                return;
            case 4:
                activity.openSection("mock_tests");
                return;
            case 5:
                activity.openSection("upload_marks");
                return;
            case 6:
                activity.openSection("student_list");
                return;
            case 7:
                activity.openSection("mark_attendance");
                return;
            // Kind 8 and any value outside 0 to 7 all open the notices section.
            default:
                activity.openSection("notices");
        }
    }
}
