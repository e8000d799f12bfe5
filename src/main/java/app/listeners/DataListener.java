/*
 * Routes callbacks from several screens through one class: a permission result, bottom-bar
 * selections, and homework or study-material row clicks, with the behaviour chosen from the kind
 * given at construction. The stored target is cast to the screen type each kind expects, so a
 * listener built with a mismatched kind and target fails with a ClassCastException when first
 * called. Bottom-bar handling sets navigating for the length of one selection, so a nested
 * selection returns at once.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import com.cyvalia.school.R;
import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.SplashActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.models.response.HomeworkResponse;
import com.cyvalia.school.models.response.StudyMaterialsResponse;

import app.mocktest.AdmitCardFragment;
import app.mocktest.FeesFragment;
import app.mocktest.NotificationsFragment;
import app.mocktest.ResultsFragment;
import app.school.list.HomeworkClickListener;
import app.school.list.MaterialClickListener;
import app.teacher.ProfileFragment;

/**
 * One listener for several screens, picked by kind: 16 splash permission result, 17/18 student and
 * teacher bottom bars, 19 admit-card permission result, 20 fees list, 21 homework attachment,
 * 22 notifications list, 23 study material, 24 teacher classes list. The list kinds 20, 22 and 24
 * only carry their fragment, which the row click handlers read.
 */
public final class DataListener implements ActivityResultCallback<Boolean>,
        NavigationBarView.OnItemSelectedListener, HomeworkClickListener, MaterialClickListener {

    public final int kind;
    /**
     * Typed as Object because each kind holds a different screen: an activity for 16, 17 and 18, a
     * fragment for the others.
     */
    public final Object fragment;
    // setSelectedItemId calls back into the bottom-bar listener, also from inside the screens it
    // opens; this guard stops the recursion.
    public boolean navigating;

    public DataListener(int kind, Object target) {
        this.kind = kind;
        this.fragment = target;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        // Any kind other than 16 is handled as the admit-card result, so this callback must be
        // registered only with kind 16 or 19.
        if (kind == 16) {
            // The app goes on whether or not notifications were allowed.
            ((SplashActivity) fragment).navigateNext();
            return;
        }
        AdmitCardFragment f = (AdmitCardFragment) fragment;
        // A null result counts as denied, since only Boolean.TRUE passes this check.
        if (Boolean.TRUE.equals(granted)) {
            f.downloadPdf();
        } else {
            f.showMessage("Storage permission is needed to save the admit card.");
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Returning true while a selection is already being handled keeps the item selected
        // without running the handler a second time.
        if (navigating) return true;
        navigating = true;
        // The finally block clears the flag on every exit, including the early returns and
        // exceptions, so the next tap is handled.
        try {
            int id = item.getItemId();
            // Kind 17 is the student bar; every other kind falls through to the teacher bar.
            if (kind == 17) {
                StudentDashboardActivity a = (StudentDashboardActivity) fragment;
                // The home item returns without updating selectedNavItemId, unlike the other
                // student items.
                if (id == R.id.nav_fast_track) {
                    a.showHome();
                    return true;
                }
                Fragment screen;
                String title;
                if (id == R.id.nav_attendance) {
                    screen = new app.mocktest.AttendanceFragment();
                    title = "Attendance";
                } else if (id == R.id.nav_my_results) {
                    screen = new ResultsFragment();
                    title = "My Results";
                } else if (id == R.id.nav_fees) {
                    screen = new FeesFragment();
                    title = "Fees";
                } else if (id == R.id.nav_notifications) {
                    screen = new NotificationsFragment();
                    title = a.getString(R.string.title_notifications);
                } else {
                    // Returning false for an unknown item leaves the bar's current selection
                    // unchanged.
                    return false;
                }
                a.selectedNavItemId = id;
                a.showFragmentFade(screen, title);
                return true;
            }
            TeacherDashboardActivity a = (TeacherDashboardActivity) fragment;
            if (id == R.id.nav_home) {
                a.showHome();
            } else if (id == R.id.nav_classes) {
                // Classes and notifications clear the drawer's checked entry, while profile checks
                // the drawer's own profile entry.
                a.setMenuChecked(null);
                a.selectedNavItemId = id;
                a.replaceFragment(new app.teacher.AttendanceFragment(), "Mark Attendance");
            } else if (id == R.id.nav_notifications) {
                a.setMenuChecked(null);
                a.selectedNavItemId = id;
                a.replaceFragment(new NotificationsFragment(), a.getString(R.string.notifications));
            } else if (id == R.id.nav_profile) {
                a.setMenuChecked(R.id.nav_menu_profile);
                a.selectedNavItemId = id;
                a.replaceFragment(new ProfileFragment(), a.getString(R.string.profile));
            } else {
                // Returning false for an unknown item leaves the bar's current selection
                // unchanged.
                return false;
            }
            return true;
        } finally {
            navigating = false;
        }
    }

    @Override
    public final void onHomeworkClick(HomeworkResponse.Homework homework) {
        openDocument(homework.attachmentUrl, homework.title);
    }

    @Override
    public final void onMaterialSelected(StudyMaterialsResponse.Material material) {
        openDocument(material.fileUrl, material.title);
    }

    // Opens a file of the homework (21) or study material (23) screen in the PDF viewer.
    private void openDocument(String url, String title) {
        // A missing or empty link does nothing, with no message to the user.
        if (url == null || url.isEmpty()) return;
        // Kinds 21 and 23 hold a fragment; requireContext throws if that fragment is no longer
        // attached.
        Fragment f = (Fragment) fragment;
        Intent intent = new Intent(f.requireContext(), PdfViewerActivity.class);
        // The viewer reads the link and the title under these two extra keys.
        intent.putExtra("extra_pdf_url", url);
        intent.putExtra("extra_pdf_title", title);
        f.startActivity(intent);
    }
}
