package fragmentcore;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;

/**
 * Back on a dashboard (kind 1 student, 2 teacher): closes an open drawer, else leaves a pushed
 * screen (to the screen beneath, or to the tab it was pushed on), else goes home from a tab, else
 * closes the app.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final int kind;
    public final Object activity;

    /**
     * kind picks the dashboard. Any value but 1 takes the teacher path, so activity must then be a
     * TeacherDashboardActivity or the cast in handleOnBackPressed throws.
     */
    public BackPressCallback(Object activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind == 1) {
            StudentDashboardActivity a = (StudentDashboardActivity) activity;
            DrawerLayout drawer = a.binding.drawerLayout;
            FragmentManager fm = a.getSupportFragmentManager();
            // The drawer is checked first, so back closes it without touching the back stack or
            // the selected tab.
            if (drawer.isDrawerOpen(a.binding.navigationView)) {
                drawer.closeDrawers();
            } else if (fm.getBackStackEntryCount() > 0) {
                // Reselecting the tab shows it again; over another pushed screen the bar stays as is.
                boolean toTab = fm.getBackStackEntryCount() == 1;
                // The count is read before popping; the pop itself is queued and runs later.
                fm.popBackStack();
                if (toTab) a.restoreNavSelection();
            } else if (a.selectedNavItemId != com.cyvalia.school.R.id.nav_fast_track) {
                a.showHome();
            } else {
                a.finish();
            }
        } else {
            TeacherDashboardActivity a = (TeacherDashboardActivity) activity;
            DrawerLayout drawer = a.binding.drawerLayout;
            FragmentManager fm = a.getSupportFragmentManager();
            if (drawer.isDrawerOpen(a.binding.navigationView)) {
                drawer.closeDrawers();
            } else if (fm.getBackStackEntryCount() > 0) {
                // Reselecting the tab shows it again; over another pushed screen the bar stays as is.
                boolean toTab = fm.getBackStackEntryCount() == 1;
                fm.popBackStack();
                if (toTab) a.restoreMenuSelection();
            } else if (a.selectedNavItemId != com.cyvalia.school.R.id.nav_home) {
                a.showHome();
            } else {
                a.finish();
            }
        }
    }
}
