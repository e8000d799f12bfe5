/*
 * Robolectric tests sign in as a teacher, open the mock tests list from the dashboard and drive
 * its actions: publish, close, delete, the results screen and the two-step create form. The
 * activity lives in field a, set by openMockTests, which every helper reads, so openMockTests has
 * to run first in each test. Helpers idle the main looper after clicks and before reading, so
 * posted work and dialog callbacks have run. rows() joins one view per laid-out row with "|" and
 * writes "-" for a hidden view, so the per-row visibility of a button reads as one string.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.activities.TeacherDashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's mock tests: managing them from the list, their results, and creating one. */
@Config(qualifiers = "w480dp-h2400dp")
public class TeacherMockTestTest extends PortalTestCase {

    /**
     * Set only by openMockTests; every helper reads it, so they throw NullPointerException before
     * it is set.
     */
    private TeacherDashboardActivity a;

    /** Signs in, opens the dashboard and taps the Mock Tests card; waits for the list. */
    private void openMockTests(int teacherId, String name, int rows) throws Exception {
        signedIn("teacher", teacherId, name);
        a = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        // Idling lets the dashboard finish its posted start-up work before the tile is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tile_homework_mock_tests);
        // rows is the list length expected for this teacher; waiting on it means the server load
        // has finished.
        waitFor(() -> list(R.id.rv_list).getChildCount() == rows);
    }

    private Fragment screen() {
        // Idles first so any pending fragment transaction is committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private RecyclerView list(int id) { return a.findViewById(id); }

    private String rows(int listId, int id) {
        RecyclerView rv = list(listId);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            // A hidden view becomes "-": Publish shown on the first row only gives "Publish|-".
            sb.append(sb.length() > 0 ? "|" : "").append(v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() : "-");
        }
        return sb.toString();
    }

    private void tap(int id) { a.findViewById(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    private void tapInRow(int row, int id) { list(R.id.rv_list).getChildAt(row).findViewById(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    /** Answers the confirm dialog the last tap opened. */
    private void confirm(String title, int button) {
        // The title is checked so the wrong dialog is never answered, then the given button, such
        // as BUTTON_POSITIVE or BUTTON_NEGATIVE, is clicked.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishCloseAndDeleteChangeTheTestOnTheServer() throws Exception {
        // the draft comes without a status, which the list shows as a draft
        com.google.gson.JsonObject motion = table("mock_tests").get(1).getAsJsonObject();
        motion.remove("status");
        openMockTests(1, "Anita Sharma", 2);
        assertEquals("Motion and force|Algebra practice test", rows(R.id.rv_list, R.id.tv_title));
        assertEquals("DRAFT|ACTIVE", rows(R.id.rv_list, R.id.tv_status));
        // a draft can be published but has no results; an active test can be closed
        assertEquals("Publish|-", rows(R.id.rv_list, R.id.btn_publish));
        assertEquals("-|Close", rows(R.id.rv_list, R.id.btn_close));
        assertEquals("-|Results", rows(R.id.rv_list, R.id.btn_results));
        // The status is restored as draft on the server before the publish tap, while the list
        // still shows what it loaded.
        motion.addProperty("status", "draft");

        tapInRow(0, R.id.btn_publish);
        // Publishing moves the first test to ACTIVE in place, with a toast.
        waitFor(() -> "ACTIVE|ACTIVE".equals(rows(R.id.rv_list, R.id.tv_status)));
        assertEquals("Test published!", ShadowToast.getTextOfLatestToast());

        tapInRow(1, R.id.btn_close);
        // Closing asks for confirmation first.
        confirm("Close Test", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "ACTIVE|CLOSED".equals(rows(R.id.rv_list, R.id.tv_status)));

        // cancelling the delete keeps the test; confirming removes it on the server
        tapInRow(0, R.id.btn_delete);
        confirm("Delete Test", DialogInterface.BUTTON_NEGATIVE);
        tapInRow(0, R.id.btn_delete);
        confirm("Delete Test", DialogInterface.BUTTON_POSITIVE);
        // Only the confirmed delete removes a row, leaving one.
        waitFor(() -> list(R.id.rv_list).getChildCount() == 1);
        assertEquals("Algebra practice test", rows(R.id.rv_list, R.id.tv_title));
        // The server's own list is checked too, so the removal is not just on screen.
        assertEquals(1, com.cyvalia.school.api.ApiClient.getService().getTeacherMockTests("list").execute().body().tests.size());

        // results of a test nobody has taken: an empty summary
        tapInRow(0, R.id.btn_results);
        assertEquals("MockResultsFragment", screen().getClass().getSimpleName());
        waitFor(() -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("Algebra practice test", text(R.id.tv_test_title));
        // Nobody has taken the test, so the attempt count is zero and the empty text shows.
        assertEquals("0", text(R.id.tv_attempts));
    }

    @Test
    public void resultsShowSummaryAndEveryStudent() throws Exception {
        openMockTests(2, "David Fernandes", 1);
        tapInRow(0, R.id.btn_results);
        // The results list may not exist until the results screen has its view, hence the null
        // check.
        waitFor(() -> list(R.id.rv_list) != null && list(R.id.rv_list).getChildCount() == 2);
        assertEquals("Vocabulary quiz", text(R.id.tv_test_title));
        // The four summary fields are joined into one sentence so one assertion covers them:
        // scores 2 and 0 average (2 + 0) / 2 = 1.0.
        assertEquals("2 attempts, average 1.0, 1 passed, 1 failed", text(R.id.tv_attempts) + " attempts, average " + text(R.id.tv_average)
                + ", " + text(R.id.tv_passed) + " passed, " + text(R.id.tv_failed) + " failed");
        assertEquals("#1|#2", rows(R.id.rv_list, R.id.tv_rank));
        assertEquals("Rahul Verma|Priya Nair", rows(R.id.rv_list, R.id.tv_name));
        assertEquals("Roll: 1|Roll: 2", rows(R.id.rv_list, R.id.tv_roll));
        assertEquals("PASSED|FAILED", rows(R.id.rv_list, R.id.tv_status));
        // Score is marks over total with a rounded percentage: 2 of 3 is 66.7%, shown as 67%, and
        // 0 of 3 is 0%.
        assertEquals("2/3 (67%)|0/3 (0%)", rows(R.id.rv_list, R.id.tv_score));
        // Times are written in minutes and seconds, with zero seconds still written, as in 5m 0s.
        assertEquals("3m 40s|5m 0s", rows(R.id.rv_list, R.id.tv_time));
        // Correct, wrong and unanswered counts per student; each row adds up to the 3 questions: 2
        // + 1 + 0 and 0 + 1 + 2.
        assertEquals("\u2713 2  \u2717 1  \u2014 0|\u2713 0  \u2717 1  \u2014 2", rows(R.id.rv_list, R.id.tv_breakdown));
    }

    @Test
    public void createATestWithQuestions() throws Exception {
        openMockTests(1, "Anita Sharma", 2);
        tap(R.id.fab_add_test);
        assertEquals("MockTestFragment", screen().getClass().getSimpleName());
        // Two entries in the class spinner mean the class list has loaded.
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinner_class)).getCount() == 2);
        assertEquals("Step 1 of 2", text(R.id.tv_step));
        Spinner subjects = a.findViewById(R.id.spinner_subject);
        assertEquals("10 - A", ((Spinner) a.findViewById(R.id.spinner_class)).getSelectedItem());
        assertEquals(2, subjects.getCount());
        // Subject 1 is picked; the new test's meta line later shows Physics.
        subjects.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // no title: refused on the spot
        tap(R.id.btn_next);
        // The error sits on the title field itself, and the form stays on step 1.
        assertEquals("Title required", ((TextView) a.findViewById(R.id.et_title)).getError().toString());
        ((TextView) a.findViewById(R.id.et_title)).setText("Forces quiz");
        // a duration too large for a number is refused on the spot
        ((TextView) a.findViewById(R.id.et_duration)).setText("99999999999");
        tap(R.id.btn_next);
        // A duration too large to parse gives a toast, and the step counter does not move.
        assertEquals("Enter the duration and pass marks as whole numbers.", ShadowToast.getTextOfLatestToast());
        assertEquals("Step 1 of 2", text(R.id.tv_step));
        ((TextView) a.findViewById(R.id.et_duration)).setText("20");
        ((TextView) a.findViewById(R.id.et_pass_marks)).setText("3");
        tap(R.id.btn_next);
        waitFor(() -> "Step 2 of 2".equals(text(R.id.tv_step)));
        // Step one's layout is hidden once step 2 shows.
        assertEquals(View.GONE, a.findViewById(R.id.layout_step_one).getVisibility());

        // no questions yet: nothing is saved
        tap(R.id.btn_save);
        assertEquals("Add at least one question.", ShadowToast.getTextOfLatestToast());
        // Three questions are added and the middle one removed, so the remaining two must renumber
        // as Q1 and Q2.
        for (int i = 0; i < 3; i++) tap(R.id.btn_add_question);
        RecyclerView questions = list(R.id.rv_questions);
        assertEquals(3, questions.getAdapter().getItemCount());
        questions.getChildAt(1).findViewById(R.id.btn_remove_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("Q1|Q2", rows(R.id.rv_questions, R.id.tv_question_number));
        // Each row holds the question, four options, the 1-based correct option and the marks; the
        // spinner takes a 0-based index, hence the minus one.
        String[][] q = {{"A push or pull is a?", "Force", "Mass", "Speed", "Time", "1", "2"}, {"Unit of force?", "Joule", "Newton", "Watt", "Pascal", "2", "3"}};
        int[] fields = {R.id.et_question, R.id.et_option_a, R.id.et_option_b, R.id.et_option_c, R.id.et_option_d};
        for (int r = 0; r < 2; r++) {
            View row = questions.getChildAt(r);
            for (int f = 0; f < 5; f++) ((TextView) row.findViewById(fields[f])).setText(q[r][f]);
            ((Spinner) row.findViewById(R.id.spinner_correct_option)).setSelection(Integer.parseInt(q[r][5]) - 1);
            ((TextView) row.findViewById(R.id.et_marks)).setText(q[r][6]);
        }
        // Idling lets the typed text and spinner choices settle before publishing.
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.btn_publish);
        // The form returns to the teacher's list, which now has three tests.
        waitFor(() -> screen() instanceof app.teacher.MockTestsFragment && list(R.id.rv_list) != null && list(R.id.rv_list).getChildCount() == 3);
        // back on the list: the new test is published with both questions and their marks
        assertEquals("2 questions saved and the test published", ShadowToast.getTextOfLatestToast());
        assertEquals("Forces quiz|Motion and force|Algebra practice test", rows(R.id.rv_list, R.id.tv_title));
        assertEquals("ACTIVE|DRAFT|ACTIVE", rows(R.id.rv_list, R.id.tv_status));
        // The meta line of the first row, the new test, totals the marks of both questions: 2 + 3
        // = 5.
        assertEquals("10 \u2022 Physics \u2022 20 min \u2022 2 Qs \u2022 5 marks", rows(R.id.rv_list, R.id.tv_meta).split("\\|")[0]);
    }
}
