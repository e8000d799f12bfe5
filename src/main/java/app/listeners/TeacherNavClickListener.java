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
        TeacherDashboardActivity a = activity;
        switch (kind) {
            case 0:
                a.binding.drawerLayout.closeDrawers();
                a.showProfile();
                return;
            case 1:
                a.openSection("classes");
                return;
            case 2:
                a.openSection("materials");
                return;
            case 3:
                a.openSection("homework");
                return;
            case 4:
                a.openSection("mock_tests");
                return;
            case 5:
                a.openSection("upload_marks");
                return;
            case 6:
                a.openSection("student_list");
                return;
            case 7:
                a.openSection("mark_attendance");
                return;
            default:
                a.openSection("notices");
        }
    }
}
