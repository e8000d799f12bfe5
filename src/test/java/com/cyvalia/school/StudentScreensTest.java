/*
 * Robolectric tests open the student dashboard for a given student and walk each screen reached
 * from the home tiles or the navigation drawer, checking its text against the local portal server.
 * Most checks flatten a fragment into one string with shown(), which lays the root out at a fixed
 * phone size and joins every visible, non-empty TextView in tree order, so one comparison covers
 * both order and visibility. Tests change server data through table() or switch ApiClient's
 * account, then call pull() to reload, so each change must come before the pull it is meant to
 * affect. Expected dates are built relative to today with label().
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import app.mocktest.AdmitCardFragment;
import app.mocktest.AttendanceFragment;
import app.mocktest.EventsFragment;
import app.mocktest.ExamScheduleFragment;
import app.mocktest.FeesFragment;
import app.mocktest.HomeworkFragment;
import app.mocktest.MockTestsFragment;
import app.mocktest.NotificationsFragment;
import app.mocktest.ResultsFragment;
import app.mocktest.StudentProfileFragment;
import app.mocktest.StudyMaterialsFragment;
import app.mocktest.SubjectsFragment;

/** The student's home, profile, subjects, materials, homework, exam schedule and admit card screens. */
public class StudentScreensTest extends PortalTestCase {

    // ---------------------------------------------------------------- helpers

    /** Signs the student in and opens the dashboard, the way the splash does after a sign-in. */
    private static StudentDashboardActivity dashboard(int id, String name) {
        // setup() carries the activity through its lifecycle, so the home screen is already in the
        // container when this returns.
        signedIn("student", id, name);
        return Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
    }

    private static Fragment screen(StudentDashboardActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a home tile and returns the screen it opened. */
    private static Fragment tap(StudentDashboardActivity a, int tile) throws InterruptedException {
        // The wait needs the fragment's view too, because a fragment can be in the container
        // before its view is created, and requireView would throw.
        a.findViewById(tile).performClick();
        waitFor(() -> screen(a) != null && screen(a).getView() != null);
        return screen(a);
    }

    /** Picks a drawer item and returns the screen it opened. */
    private static Fragment drawer(StudentDashboardActivity a, int item) throws InterruptedException {
        // performIdentifierAction runs the item's action as a drawer tap would, without opening
        // the drawer.
        a.binding.navigationView.getMenu().performIdentifierAction(item, 0);
        waitFor(() -> screen(a) != null && screen(a).getView() != null);
        return screen(a);
    }

    /** Every visible text of the screen in order, joined with " | ", after laying it out as a phone would. */
    private static String shown(Fragment f) {
        View root = f.requireView();
        // Measuring and laying out at 1080x1920 pixels makes RecyclerViews create their rows;
        // without it a list can have no children to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Returns before visiting children, so everything inside a non-visible parent is skipped
        // too.
        if (v.getVisibility() != View.VISIBLE) return;
        // Each text is prefixed with " | ", so the result starts with the separator: texts A and B
        // give " | A | B"; empty texts add nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String text(Fragment f, int id) {
        TextView t = f.requireView().findViewById(id);
        // null stands for a hidden view, which lets waits test for a message appearing or going
        // away.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** Pulls to refresh the screen, the way the user reloads a list. */
    private static void pull(Fragment f) {
        // The cast fails unless the fragment itself implements OnRefreshListener; calling it
        // directly skips the swipe gesture.
        SwipeRefreshLayout.OnRefreshListener l = (SwipeRefreshLayout.OnRefreshListener) f;
        l.onRefresh();
    }

    private static String label(int daysFromToday) {
        // Locale.ENGLISH keeps month abbreviations in English whatever the device locale; a
        // negative argument gives a past date.
        return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
    }

    private static Intent nextStarted(Activity a) {
        // Each call removes the recorded intent it returns, so consecutive calls read consecutive
        // starts.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String latestDialogMessage() {
        // Returns null when no dialog has been shown; the cast fails if the latest dialog is not
        // an AppCompat AlertDialog.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeShowsTheProfileHeaderAndEachTileOpensItsScreen() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya");
        Fragment home = screen(a);
        // Waiting on the roll text means the profile has loaded before the name is read.
        waitFor(() -> "Roll: 2".equals(text(home, R.id.tv_roll)));
        assertEquals("Priya Nair", text(home, R.id.tv_student_name));
        // endsWith leaves room for a prefix before the class; the en dash in "10 – A" is part of
        // the expected text.
        assertTrue(text(home, R.id.tv_student_class), text(home, R.id.tv_student_class).endsWith("10 – A"));
        assertTrue(((android.widget.ImageView) home.requireView().findViewById(R.id.iv_avatar)).getDrawable() != null);

        // tiles and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] tiles = {R.id.tile_profile, R.id.tile_events_homework, R.id.tile_mock_tests, R.id.tile_attendance,
                R.id.tile_subjects, R.id.tile_homework_mock_tests, R.id.tile_materials_upload_marks, R.id.tile_exam_schedule,
                R.id.tile_admit_card_attendance, R.id.tile_results_classes, R.id.tile_fees, R.id.tile_notifications};
        Class<?>[] screens = {StudentProfileFragment.class, EventsFragment.class, MockTestsFragment.class, AttendanceFragment.class,
                SubjectsFragment.class, HomeworkFragment.class, StudyMaterialsFragment.class, ExamScheduleFragment.class,
                AdmitCardFragment.class, ResultsFragment.class, FeesFragment.class, NotificationsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Home is shown again before each tap because the tiles only exist on the home screen.
            a.showHome();
            waitFor(() -> screen(a) instanceof app.mocktest.StudentHomeFragment && screen(a).getView() != null);
            assertEquals(screens[i], tap(a, tiles[i]).getClass());
        }
    }

    @Test
    public void profileShowsEveryFieldAndADashForMissingOnes() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        Fragment f = drawer(a, R.id.nav_profile);
        waitFor(() -> "2".equals(text(f, R.id.tv_roll)));
        assertTrue(text(f, R.id.tv_class), text(f, R.id.tv_class).endsWith("10 – A"));
        // One comparison fixes both the order and the visible labels and values of the whole
        // profile.
        assertEquals(" | Priya Nair | " + text(f, R.id.tv_class) + " | Reg. No: RPS2021002 | Roll no. | 2 | Academic year | 2026-2027"
                + " | Date of birth | 02 Aug 2011 | Gender | Female | Blood group | O+ | Father | Mohan Nair | Mother | Lakshmi Nair"
                + " | Phone | 9900022222 | Email | priya.nair@royalschool.example | Address | 5 Residency Road, Bengaluru"
                + " | Aadhaar | XXXX-XXXX-8765 | APAAR ID | APAAR-55121 | PEN | PEN1100232", shown(f));

        // A record with gaps: the server leaves fields out or sends its "none" values.
        JsonObject priya = table("students").get(1).getAsJsonObject();
        priya.remove("blood_group");
        // Phone and Aadhaar are set to "0", PEN to an empty string, and three keys are removed;
        // every one of these must show an em dash.
        priya.addProperty("phone", "0");
        priya.addProperty("aadhaar_number", "0");
        priya.addProperty("pen_number", "");
        priya.remove("mother_name");
        priya.remove("dob");
        // Going home first makes the drawer open a fresh profile screen that fetches again.
        a.showHome();
        Fragment g = drawer(a, R.id.nav_profile);
        waitFor(() -> "2".equals(text(g, R.id.tv_roll)));
        String s = shown(g);
        // Each field label must be followed directly by the dash.
        for (String field : new String[] {"Blood group", "Mother", "Phone", "Aadhaar", "PEN", "Date of birth"})
            assertTrue(s, s.contains(" | " + field + " | —"));
        // Father was not edited and still shows its value, so only the edited fields turned into
        // dashes.
        assertTrue(s, s.contains(" | Father | Mohan Nair | "));
    }

    @Test
    public void subjectsListTheirTeachersAndShowEmptyAndErrorStates() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        Fragment f = drawer(a, R.id.nav_subjects);
        waitFor(() -> shown(f).contains("English"));
        // Each subject card shows its number, name, teacher and group.
        assertEquals(" | 1 | Mathematics | Teacher: Anita Sharma | Science | 2 | Physics | Teacher: Anita Sharma | Science"
                + " | 3 | English | Teacher: David Fernandes | Languages", shown(f));

        JsonArray allocations = table("allocations");
        // Removing from the end keeps the indexes still to be visited valid as later entries shift
        // down.
        for (int i = allocations.size() - 1; i >= 0; i--)
            if (allocations.get(i).getAsJsonObject().get("class_id").getAsInt() == 1) allocations.remove(i);
        pull(f);
        waitFor(() -> text(f, R.id.tvNoGradeMsg) != null);
        // With the allocations for class_id 1 gone, only the empty message remains visible.
        assertEquals(" | No subjects yet", shown(f));

        ApiClient.setAuthInfo("student", 99); // an account the server does not know: the request fails
        pull(f);
        waitFor(() -> text(f, R.id.tvErrorMsg) != null);
        // The message carries the HTTP status, so only its prefix is checked.
        assertTrue(text(f, R.id.tvErrorMsg), text(f, R.id.tvErrorMsg).startsWith("Server Error: 401"));
        // a good reload takes the old error away
        ApiClient.setAuthInfo("student", 2);
        // The account is switched back before reloading, so this pull succeeds.
        pull(f);
        waitFor(() -> text(f, R.id.tvErrorMsg) == null);
        assertEquals(" | No subjects yet", shown(f));
    }

    @Test
    public void studyMaterialsOpenTheirFileInThePdfViewer() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        Fragment f = drawer(a, R.id.nav_materials);
        waitFor(() -> shown(f).contains("Grammar"));
        // label(-9) and label(-15) are dates 9 and 15 days before today; each card ends with its
        // Open button text.
        assertEquals(" | Algebra revision notes | Mathematics | By: Anita Sharma | " + label(-9) + " | Open"
                + " | Grammar: tenses | English | By: David Fernandes | " + label(-15) + " | Open", shown(f));
        androidx.recyclerview.widget.RecyclerView list = f.requireView().findViewById(R.id.rv_list);

        list.getChildAt(0).performClick(); // the card
        Intent open = nextStarted(a);
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        // The viewer receives an absolute URL: the server's base URL plus the file path.
        assertEquals(server.baseUrl() + "files/materials/1/algebra-notes.pdf", open.getStringExtra("extra_pdf_url"));
        assertEquals("Algebra revision notes", open.getStringExtra("extra_pdf_title"));
        list.getChildAt(1).findViewById(R.id.btn_open_file).performClick(); // its Open button
        assertEquals(server.baseUrl() + "files/materials/2/tenses.pdf", nextStarted(a).getStringExtra("extra_pdf_url"));

        // The student is switched in ApiClient without a new dashboard, so only the reload picks
        // up the other account.
        ApiClient.setAuthInfo("student", 3); // Arjun's class has no materials
        pull(f);
        waitFor(() -> text(f, R.id.tv_empty) != null);
        assertEquals(" | Nothing to show yet", shown(f));
    }

    @Test
    public void homeworkShowsSubjectAndDueDateAndOpensTheAttachment() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        Fragment f = tap(a, R.id.tile_homework_mock_tests);
        waitFor(() -> shown(f).contains("Essay"));
        String s = shown(f);
        // The first card is assigned two days ago and due three days from now; startsWith and
        // contains are used instead of one full match.
        assertTrue(s, s.startsWith(" | Mathematics | " + label(-2) + " | Quadratic equations | Exercise 4.3, questions 1 to 10. | Due: "));
        assertTrue(s, s.contains(label(3) + " | By: Anita Sharma | Open attachment | English | " + label(-6)
                + " | Essay: My favourite book | Write 300 words. | Due: Overdue | By: David Fernandes"));
        assertFalse(s, s.endsWith("Open attachment")); // the essay has no attachment

        androidx.recyclerview.widget.RecyclerView list = f.requireView().findViewById(R.id.rv_list);
        // Row 0 is the homework with the attachment.
        list.getChildAt(0).findViewById(R.id.btn_attachment).performClick();
        Intent open = nextStarted(a);
        assertEquals(PdfViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/homework/1/worksheet-4-3.pdf", open.getStringExtra("extra_pdf_url"));
        assertEquals("Quadratic equations", open.getStringExtra("extra_pdf_title"));

        // a homework whose subject is gone leaves its chip blank, not the subject the row showed before
        table("homework").get(0).getAsJsonObject().addProperty("subject_id", 99);
        pull(f);
        // The chip text is read directly because an empty chip adds nothing to shown().
        waitFor(() -> "".equals(((TextView) list.getChildAt(0).findViewById(R.id.chip_subject)).getText().toString()));

        ApiClient.setAuthInfo("student", 99);
        pull(f);
        waitFor(() -> text(f, R.id.tv_error) != null);
        // A failed load shows a fixed message, not the server's status.
        assertEquals("Failed to load homework.", text(f, R.id.tv_error));
    }

    @Test
    public void examScheduleShowsEachExamWithItsDatedPapers() throws Exception {
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        Fragment f = tap(a, R.id.tile_exam_schedule);
        waitFor(() -> shown(f).contains("Half-Yearly"));
        // Papers already sat use a 09:00 AM start and 50 marks, the coming ones 09:30 AM and 100,
        // each listed under its exam's title.
        assertEquals(" | Unit Test 1"
                + " | Mathematics | " + label(-70) + " | 09:00 AM | Max: 50 | English | " + label(-69) + " | 09:00 AM | Max: 50"
                + " | Physics | " + label(-68) + " | 09:00 AM | Max: 50 | Half-Yearly Examination"
                + " | Mathematics | " + label(10) + " | 09:30 AM | Max: 100 | English | " + label(12) + " | 09:30 AM | Max: 100"
                + " | Physics | " + label(14) + " | 09:30 AM | Max: 100", shown(f));

        // An account the server does not know makes this reload fail.
        ApiClient.setAuthInfo("student", 99);
        pull(f);
        waitFor(() -> text(f, R.id.tv_error) != null);
        assertEquals("Failed to load exam schedule.", text(f, R.id.tv_error));
        // a good reload takes the old error away
        ApiClient.setAuthInfo("student", 2);
        pull(f);
        waitFor(() -> text(f, R.id.tv_error) == null);
        assertTrue(shown(f).contains("Half-Yearly"));
    }

    @Test
    public void admitCardShowsTheFeeAlertOrTheCardAndSavesItsPdf() throws Exception {
        // A dialer on the phone, so that the contact buttons can dial.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(dialer);
        // The filter has CATEGORY_DEFAULT because implicit intents passed to startActivity carry
        // it, and the tel scheme to match the dial URIs.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(dialer, dial);

        // Priya owes fees: the alert lists the pending exam and gives the school's numbers.
        StudentDashboardActivity a = dashboard(2, "Priya Nair");
        AdmitCardFragment f = (AdmitCardFragment) tap(a, R.id.tile_admit_card_attendance);
        // Waiting on the alert box means the fee and schedule loads have finished.
        waitFor(() -> f.binding.feeAlertBox.getVisibility() == View.VISIBLE);
        // The pending exam line takes the nearest coming exam and its first paper's date, ten days
        // from today.
        assertEquals(" | Fee payment pending | A balance of Rs. 21000.00 is due. Admit cards are issued once the fees are paid."
                + " | \uD83D\uDCC5  Half-Yearly Examination  —  " + label(10) + " | +91 98450 12345 | +91 80 2345 6789"
                + " | Priya Nair | 10 – A | 2 | Reg. No | RPS2021002 | Date of birth | 02 Aug 2011 | Father | Mohan Nair"
                + " | Exam schedule | Exam Schedule | Mathematics | " + label(10) + " | 09:30 AM | Max: 100"
                + " | English | " + label(12) + " | 09:30 AM | Max: 100 | Physics | " + label(14) + " | 09:30 AM | Max: 100", shown(f));
        f.binding.primaryContactButton.performClick();
        // The data is a tel: URI holding the number as displayed, spaces kept.
        assertEquals("tel:+91 98450 12345", nextStarted(a).getData().toString());
        f.binding.secondaryContactButton.performClick();
        assertEquals("tel:+91 80 2345 6789", nextStarted(a).getData().toString());

        // Rahul has paid: his admit card is released and downloads as a PDF.
        StudentDashboardActivity b = dashboard(1, "Rahul Verma");
        AdmitCardFragment g = (AdmitCardFragment) tap(b, R.id.tile_admit_card_attendance);
        // This student's card section shows instead of the fee alert.
        waitFor(() -> g.binding.admitCardSection.getVisibility() == View.VISIBLE);
        String s = shown(g);
        assertTrue(s, s.startsWith(" | Rahul Verma | 10 – A | 1 | Reg. No | RPS2021001 | Date of birth | 14 Mar 2011"
                + " | Father | Suresh Verma | Released: " + label(-2) + " | Download Admit Card | Exam schedule"));
        g.binding.downloadButton.performClick();
        waitFor(() -> "Admit card saved to Downloads.".equals(latestDialogMessage()));
        // The button is enabled again after the save, so a second download can start.
        assertTrue(g.binding.downloadButton.isEnabled());
        // after another screen and Back, the card downloads again
        android.app.Dialog saved = ShadowDialog.getLatestDialog();
        // The old dialog is dismissed but kept, so the next wait can tell a new dialog from it.
        saved.dismiss();
        drawer(b, R.id.nav_profile);
        b.getOnBackPressedDispatcher().onBackPressed();
        // Back brings the same fragment instance g from the back stack; binding is checked for
        // null before use because the view was away while the profile showed.
        waitFor(() -> screen(b) == g && g.binding != null && g.binding.admitCardSection.getVisibility() == View.VISIBLE);
        g.binding.downloadButton.performClick();
        // Comparing with saved proves a new dialog appeared rather than reading the old one again.
        waitFor(() -> ShadowDialog.getLatestDialog() != saved && "Admit card saved to Downloads.".equals(latestDialogMessage()));

        // On Android 9 and older the download first asks for storage; the answer comes back here.
        g.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request code is taken from the shadow so the answer is delivered under the code the
        // launcher used.
        int request = shadowOf(b).getLastRequestedPermission().requestCode;
        // Delivering the denial to the activity routes it back to the fragment's launcher
        // callback, which shows the message.
        b.onRequestPermissionsResult(request, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> "Storage permission is needed to save the admit card.".equals(latestDialogMessage()));
    }
}
