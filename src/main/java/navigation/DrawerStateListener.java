/*
 * Bridges the dashboard drawer to its activity: once the drawer has fully opened, the activity
 * rebuilds its navigation header, so values changed while the drawer was closed appear as it is
 * shown.
 */
package navigation;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;

// Refreshes the drawer header when the drawer opens: kind 1 student dashboard, 2 teacher dashboard.
public final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    public final int kind;
    public final Object activity;

    public DrawerStateListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Every kind other than 1 takes the teacher branch, and the cast throws ClassCastException
        // if activity is not of the matching dashboard type.
        if (kind == 1) {
            ((StudentDashboardActivity) activity).updateNavHeader();
        } else {
            ((TeacherDashboardActivity) activity).updateNavHeader();
        }
    }
}
