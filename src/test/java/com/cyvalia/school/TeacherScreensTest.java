/*
 * Drives the teacher dashboard under Robolectric against the portal test server set up by
 * PortalTestCase, and checks each screen a teacher can reach from it. Every test first calls
 * dashboard(), which signs in as teacher 1, builds the activity and stores it in the field the
 * view helpers read. Taps and selections are followed by idling the main looper, so that fragment
 * transactions and posted callbacks run before anything is asserted. waitFor polls until network
 * replies have landed. The attendance and marks tests also change server state or timing mid-test
 * (stopping the server, editing the exams table, stepping the looper by hand) to check how the
 * screens handle failed or late replies.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The teacher screens, each reached from the dashboard the way a teacher gets there. */
@Config(qualifiers = "w480dp-h2400dp")
public class TeacherScreensTest extends PortalTestCase {

    /**
     * Activity under test, set by dashboard(); every view helper below reads through it, so
     * dashboard() must run first.
     */
    private TeacherDashboardActivity a;

    /**
     * Builds the activity through create, start and resume, then waits until the class count and
     * the unread count both show text, meaning both the profile and notification replies have been
     * applied.
     */
    private TeacherDashboardActivity dashboard() throws Exception {
        signedIn("teacher", 1, "Anita Sharma");
        a = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        waitFor(() -> text(R.id.tv_class_count).length() > 0 && text(R.id.tv_unread_count).length() > 0);
        return a;
    }

    /**
     * Idles the main looper first, so a pending fragment transaction is committed before the
     * container is looked up.
     */
    private Fragment screen() {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private RecyclerView list() { return (RecyclerView) a.findViewById(R.id.rv_list); }

    /** The texts of the view with this id in each row of the list. */
    private String rows(int id) {
        RecyclerView rv = list();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        // Joins the rows with "|", e.g. rows "Rahul Verma" and "Priya Nair" give "Rahul
        // Verma|Priya Nair".
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(sb.length() > 0 ? "|" : "").append(((TextView) rv.getChildAt(i).findViewById(id)).getText());
        return sb.toString();
    }

    /**
     * Clicks, then idles the looper so the click's fragment changes and posted work have run
     * before the caller asserts.
     */
    private void tap(int id) { a.findViewById(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * An id of 0 clicks the row view itself rather than a view inside it.
     */
    private void tapInRow(int row, int id) { View r = list().getChildAt(row); (id == 0 ? r : r.findViewById(id)).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    /** A tiny PNG, so the photo can be decoded. */
    private static byte[] png() {
        // A 4×4 ARGB bitmap compressed to PNG; the quality argument is ignored for PNG, which is
        // lossless.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void homeShowsProfileAndOpensEverySection() throws Exception {
        signedIn("teacher", 1, "Anita Sharma");
        // Uploads a photo through the API after signing in and before the dashboard opens, so the
        // profile the dashboard then loads names a photo.
        assertTrue(com.cyvalia.school.api.ApiClient.getService().updateProfile(new java.util.HashMap<>(),
                okhttp3.MultipartBody.Part.createFormData("photo", "me.png", okhttp3.RequestBody.create(png(), okhttp3.MediaType.get("image/png"))))
                .execute().body().success);
        dashboard();
        assertEquals("Anita Sharma", text(R.id.tv_teacher_name));
        assertEquals("Science", text(R.id.tv_department));
        assertEquals("2 classes", text(R.id.tv_class_count));
        // the photo the profile names is remembered for the drawer header and shown
        String photo = a.sessionManager.prefs.getString("user_photo", "");
        // The stored path is passed as the failure message, so a mismatch prints what was actually
        // remembered.
        assertTrue(photo, photo.endsWith("files/photos/teacher-1.png"));
        // The avatar becomes a BitmapDrawable only once the photo has been fetched and decoded,
        // which is why png() builds a real image.
        waitFor(() -> ((android.widget.ImageView) a.findViewById(R.id.iv_avatar)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // one unread of two: the banner shows it, and opens the notifications
        assertEquals("Marks entry open", text(R.id.tv_alert_title));
        assertEquals("1", text(R.id.tv_unread_count));
        tap(R.id.alert_row);
        assertEquals("NotificationsFragment", screen().getClass().getSimpleName());
        assertEquals(R.id.nav_notifications, a.binding.bottomNavigation.getSelectedItemId());

        // cards and screens are parallel arrays: tapping cards[i] must show screens[i]; two cards
        // lead to TeacherClassesFragment and two to NotificationsFragment.
        int[] cards = {R.id.tile_results_classes, R.id.tile_materials, R.id.tile_events_homework, R.id.tile_homework_mock_tests,
                R.id.tile_materials_upload_marks, R.id.tile_student_list, R.id.tile_admit_card_attendance, R.id.tile_notices};
        String[] screens = {"TeacherClassesFragment", "TeacherMaterialsFragment", "HomeworkFragment", "MockTestsFragment",
                "MarksEntryFragment", "TeacherClassesFragment", "AttendanceFragment", "NotificationsFragment"};
        for (int i = 0; i < cards.length; i++) {
            // Each tap replaces the home screen, so home is shown again before the next tile can
            // be found.
            a.showHome();
            shadowOf(Looper.getMainLooper()).idle();
            tap(cards[i]);
            // The message gives the card's 1-based position, so a failure names which tile went
            // wrong.
            assertEquals("card " + (i + 1), screens[i], screen().getClass().getSimpleName());
        }
    }

    @Test
    public void profileShowsEveryField() throws Exception {
        dashboard();
        a.binding.bottomNavigation.setSelectedItemId(R.id.nav_profile);
        waitFor(() -> text(R.id.tv_email).length() > 0);
        assertEquals("ProfileFragment", screen().getClass().getSimpleName());
        // Parallel to ids below, ten entries each; the i-th expected text belongs to the i-th
        // view.
        String[] expected = {"Anita Sharma", "anita.sharma@royalschool.example", "9845011111", "Science", "Mathematics, Physics",
                "M.Sc., B.Ed.", "12 years", "14 Lake Road, Bengaluru", "2", "02 Jun 2014"};
        int[] ids = {R.id.tv_name, R.id.tv_email, R.id.tv_phone, R.id.tv_department, R.id.tv_subject,
                R.id.tv_qualification, R.id.tv_experience, R.id.tv_address, R.id.tv_total_classes, R.id.tv_joined};
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(ids[i]));
        // The error view stays hidden only when the profile load succeeded.
        assertEquals(View.GONE, a.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void myClassesOpenARosterWithItsCount() throws Exception {
        dashboard();
        tap(R.id.tile_results_classes);
        // Three rows: one per subject allocation, across the teacher's two classes.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        assertEquals("Mathematics|Physics|Mathematics", rows(R.id.tv_subject));
        assertEquals("2 students|2 students|1 students", rows(R.id.tv_students_count));
        // Opens the third row, the 9 - B Mathematics class with its single student.
        tapInRow(2, 0);
        assertEquals("StudentListFragment", screen().getClass().getSimpleName());
        waitFor(() -> text(R.id.tv_count).length() > 0);
        assertEquals("9 - B (Mathematics)", text(R.id.tv_class_label));
        assertEquals("1 students", text(R.id.tv_count));
        assertEquals("Arjun Rao", rows(R.id.tv_name));
        // back returns to the list, and the other class shows its own two students
        a.getOnBackPressedDispatcher().onBackPressed();
        // After going back, the classes fragment rebuilds its view, so list() can be null or empty
        // until the new rows are laid out.
        waitFor(() -> screen() instanceof app.teacher.TeacherClassesFragment && list() != null && list().getChildCount() == 3);
        tapInRow(0, 0);
        waitFor(() -> text(R.id.tv_count).length() > 0);
        assertEquals("2 students", text(R.id.tv_count));
        assertEquals("Rahul Verma|Priya Nair", rows(R.id.tv_name));
        assertEquals(View.GONE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    /** P or A for each row, from the checked chip. */
    private String marks() {
        RecyclerView rv = list();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            boolean p = ((android.widget.Checkable) r.findViewById(R.id.chip_present)).isChecked(), ab = ((android.widget.Checkable) r.findViewById(R.id.chip_absent)).isChecked();
            sb.append(p == ab ? "?" : p ? "P" : "A");
        }
        return sb.toString();
    }

    /**
     * Waits for the count text and at least one row, so the roster of the default class has
     * arrived.
     */
    private void openAttendance() throws Exception {
        a.showHome();
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tile_admit_card_attendance);
        waitFor(() -> text(R.id.tv_students_count).length() > 0 && list().getChildCount() > 0);
    }

    @Test
    public void markAttendanceSavesTodaysRoster() throws Exception {
        dashboard();
        openAttendance();
        Spinner classes = a.findViewById(R.id.spinner_class);
        // One spinner entry per allocation, matching the three rows on the classes screen.
        assertEquals(3, classes.getCount());
        assertEquals("10 - A (Mathematics)", classes.getSelectedItem());
        // The date is shown as an ISO date (yyyy-MM-dd), the same form LocalDate.toString gives.
        assertEquals(java.time.LocalDate.now().toString(), text(R.id.tv_date));
        // nothing marked yet today: everyone starts Present
        assertEquals("2 students", text(R.id.tv_students_count));
        assertEquals("Rahul Verma|Priya Nair", rows(R.id.tv_name));
        assertEquals("PP", marks());
        tap(R.id.btn_all_absent);
        assertEquals("AA", marks());
        tap(R.id.btn_all_present);
        assertEquals("PP", marks());
        // Marks only the second row absent, to check that a single chip changes only its own row.
        tapInRow(1, R.id.chip_absent);
        assertEquals("PA", marks());
        tap(R.id.btn_submit);
        // The submit button is disabled while the request runs; waiting for it to be enabled again
        // ensures the reply, and its toast, have been handled.
        waitFor(() -> a.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Attendance saved for 2 students", ShadowToast.getTextOfLatestToast());

        // the saved marks come back when the screen is opened again
        openAttendance();
        assertEquals("PA", marks());

        // another class: its own roster, and the first class's students are never sent under it
        classes = a.findViewById(R.id.spinner_class);
        // Index 2 is the 9 - B Mathematics class, whose roster is Arjun Rao alone.
        classes.setSelection(2);
        waitFor(() -> "1 students".equals(text(R.id.tv_students_count)) && list().getChildCount() == 1);
        assertEquals("Arjun Rao", rows(R.id.tv_name));
        assertEquals("P", marks());
        tap(R.id.btn_submit);
        waitFor(() -> a.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Attendance saved for 1 students", ShadowToast.getTextOfLatestToast());
        // the spinner asks for a roster twice: let the second answer land before the next class
        okhttp3.Dispatcher http = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> http.runningCallsCount() == 0);
        // Calls that have finished on OkHttp threads still post their callbacks to the main
        // looper; idling runs them.
        shadowOf(Looper.getMainLooper()).idle();
        // a class whose roster cannot be had leaves nothing to submit
        server.stop();
        classes.setSelection(0);
        waitFor(() -> "Network error.".equals(ShadowToast.getTextOfLatestToast()) && http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed load empties the list instead of leaving the previous class's students, so
        // submit has no one to send.
        assertEquals(0, list().getAdapter().getItemCount());
        tap(R.id.btn_submit);
        assertEquals("No students loaded.", ShadowToast.getTextOfLatestToast());
    }

    /** Marks of each row ("AB" when absent), from the marks table. */
    private String marksTable() {
        RecyclerView rv = list();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            sb.append(sb.length() > 0 ? "|" : "").append(((android.widget.Checkable) r.findViewById(R.id.switch_absent)).isChecked()
                    ? "AB" : ((TextView) r.findViewById(R.id.et_marks)).getText());
        }
        return sb.toString();
    }

    private void openMarks() throws Exception {
        a.showHome();
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tile_materials_upload_marks);
        // Exactly two rows fits only the first class's roster, so this waits for the default class
        // and exam to load.
        waitFor(() -> a.findViewById(R.id.layout_marks_table).getVisibility() == View.VISIBLE && list().getChildCount() == 2);
    }

    @Test
    public void uploadMarksSavesAndReloads() throws Exception {
        dashboard();
        openMarks();
        assertEquals("10 - A (Mathematics)", ((Spinner) a.findViewById(R.id.spinner_class)).getSelectedItem());
        Spinner exams = a.findViewById(R.id.spinner_exam);
        assertEquals(2, exams.getCount());
        assertEquals("Unit Test 1", exams.getSelectedItem());
        assertEquals("2 students", text(R.id.tv_students_count));
        assertEquals("Total marks: 50", text(R.id.tv_marks_total));
        assertEquals("Rahul Verma|Priya Nair", rows(R.id.tv_name));
        assertEquals("42|30", marksTable());

        // a mark above the total is refused by the server and nothing changes
        ((TextView) list().getChildAt(0).findViewById(R.id.et_marks)).setText("55");
        tap(R.id.btn_submit);
        waitFor(() -> a.findViewById(R.id.btn_submit).isEnabled());
        // The server's message appears after "Failed: ".
        assertEquals("Failed: Marks for Rahul Verma must be 0 to 50", ShadowToast.getTextOfLatestToast());

        ((TextView) list().getChildAt(0).findViewById(R.id.et_marks)).setText("45");
        tapInRow(1, R.id.switch_absent);
        assertEquals("45|AB", marksTable());
        tap(R.id.btn_submit);
        waitFor(() -> a.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Marks saved for 2 students", ShadowToast.getTextOfLatestToast());
        // The list reloads after saving, so the table is polled until the reloaded values show.
        waitFor(() -> "45|AB".equals(marksTable()));

        openMarks();
        assertEquals("45|AB", marksTable());
        // the other exam has no marks yet: every row opens at 0
        ((Spinner) a.findViewById(R.id.spinner_exam)).setSelection(1);
        // No saved marks for the second exam, so each row shows 0.
        waitFor(() -> "0|0".equals(marksTable()));
        assertEquals("Total marks: 100", text(R.id.tv_marks_total));

        // another class, chosen while the exam's students are on their way: they never show under it
        com.google.gson.JsonArray exams9b = table("exams");
        // Removes every exam of class_id 2, walking backwards so that a removal does not shift an
        // unvisited element into the current index.
        for (int i = exams9b.size() - 1; i >= 0; i--) if (exams9b.get(i).getAsJsonObject().get("class_id").getAsInt() == 2) exams9b.remove(i);
        // Uses the fragment's own lists and selection methods, so the test controls exactly when
        // each request starts.
        app.teacher.MarksEntryFragment m = (app.teacher.MarksEntryFragment) screen();
        okhttp3.Dispatcher http = ((okhttp3.OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Starts a student request for the first exam; the loop waits until OkHttp has finished
        // it, while its callback still sits unrun on the paused main looper.
        m.selectExam(m.exams.get(0));
        while (http.runningCallsCount() > 0) Thread.sleep(20); // the answers wait on the main thread
        // Switches to the third class, which now has no exams, while the first exam's answer is
        // still pending.
        m.selectClass(m.classes.get(2));
        int most = 0;
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-thread tasks one at a time and records the largest row count seen after each.
        // A stale answer applied under the new class would raise it above 0.
        while (http.runningCallsCount() > 0 || !main.isIdle()) {
            main.runOneTask();
            most = Math.max(most, list().getAdapter().getItemCount());
        }
        assertEquals(0, most);
    }

    @Test
    public void homeworkAttachmentOpensInTheViewer() throws Exception {
        dashboard();
        // from the drawer this time
        a.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_menu_homework, 0);
        assertEquals("HomeworkFragment", screen().getClass().getSimpleName());
        waitFor(() -> list().getChildCount() == 2);
        assertEquals("Linear equations|Quadratic equations", rows(R.id.tv_title));
        // homework without an attachment has no button
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.btn_attachment).getVisibility());
        tapInRow(1, R.id.btn_attachment);
        // Pops the intent the shadow recorded for the started activity.
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a full URL: the server's base followed by the attachment's path.
        assertEquals(server.baseUrl() + "files/homework/1/worksheet-4-3.pdf", viewer.getStringExtra("extra_pdf_url"));
        assertEquals("Quadratic equations", viewer.getStringExtra("extra_pdf_title"));
    }

    @Test
    public void studyMaterialUploadsAndListReloads() throws Exception {
        dashboard();
        tap(R.id.tile_materials);
        // Waits for both the material list and the class spinner, which load separately.
        waitFor(() -> list().getChildCount() == 1 && ((Spinner) a.findViewById(R.id.spinner_class)).getCount() == 3);
        assertEquals("Algebra revision notes", rows(R.id.tv_title));
        Spinner classes = a.findViewById(R.id.spinner_class);
        // Index 1 is the Physics class, as the subject of the uploaded row shows later.
        classes.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // without a title, then without a file, nothing is sent
        tap(R.id.btn_upload);
        assertEquals("Enter a title.", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.et_title)).setText("Laws of motion");
        tap(R.id.btn_upload);
        assertEquals("Please pick a file.", ShadowToast.getTextOfLatestToast());

        // the teacher picks a file through the system chooser
        File f = new File(a.getCacheDir(), "motion.pdf");
        Files.write(f.toPath(), "%PDF-1.4 notes".getBytes());
        tap(R.id.btn_pick_file);
        // Pops the intent started for a result, which must be a system chooser.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the file's Uri as the picker's result, as a user's choice would.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("motion.pdf", text(R.id.tv_file_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_file_name).getVisibility());

        // Clicks without idling, so the disabled state is checked before the reply's callbacks can
        // run.
        a.findViewById(R.id.btn_upload).performClick();
        assertFalse(a.findViewById(R.id.btn_upload).isEnabled()); // the submit button waits for the reply
        waitFor(() -> a.findViewById(R.id.btn_upload).isEnabled() && list().getChildCount() == 2);
        assertEquals("Material uploaded!", ShadowToast.getTextOfLatestToast());
        // The new material comes first, ahead of the older one.
        assertEquals("Laws of motion|Algebra revision notes", rows(R.id.tv_title));
        assertEquals("Physics|Mathematics", rows(R.id.tv_subject));
        // A successful upload clears the title and hides the picked-file name.
        assertEquals("", text(R.id.et_title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_file_name).getVisibility());
    }
}
