/*
 * Works through the student dashboard's mock tests against the seeded server: open the list, start
 * a test, answer and move between questions, watch the timer, submit, read the score and review,
 * and resume an unfinished attempt. The qualifiers give a tall screen so every list row and option
 * button is laid out and findable. All helpers read the dashboard held in a, which each test sets
 * before using them. waitForList and waitForPanel poll until the right fragment sits in
 * fragment_container with the expected rows or panel visible.
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyvalia.school.activities.StudentDashboardActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.mocktest.MockTestFragment;
import app.mocktest.MockTestsFragment;

/** Mock tests from the dashboard: list, start, answer, timer, submit, result and review; resume. */
@Config(qualifiers = "w480dp-h2400dp")
public class StudentMockTestTest extends PortalTestCase {

    /**
     * Assigned at the start of each test; every helper depends on it.
     */
    StudentDashboardActivity a;

    /**
     * The tile swaps the list fragment in, and its rows appear only after the server replies.
     */
    void openList() throws Exception {
        a.findViewById(R.id.tile_mock_tests).performClick();
        waitForList();
    }


    /**
     * Two rows is the seed's number of tests; any other count stalls until waitFor's 10-second
     * limit.
     */
    void waitForList() throws Exception {
        waitFor(() -> screen() instanceof MockTestsFragment && a.findViewById(R.id.rv_list) != null
                && ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() == 2);
    }

    Fragment screen() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Index i counts only rows laid out as children of the RecyclerView.
     */
    View row(int i) {
        return ((ViewGroup) a.findViewById(R.id.rv_list)).getChildAt(i);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the positive button of the dialog on screen, checking its title. */
    void confirm(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // A null title skips the title check.
        if (title != null) assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * An option counts as selected when its text is white.
     */
    boolean selected(int optionId) {
        return ((Button) a.findViewById(optionId)).getCurrentTextColor() == Color.WHITE;
    }

    /**
     * The getView null check covers the time before the fragment has created its view.
     */
    void waitForPanel(int id) throws Exception {
        waitFor(() -> screen() instanceof MockTestFragment && screen().getView() != null
                && screen().getView().findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takeATestAndSeeTheScoreAndReview() throws Exception {
        signedIn("student", 1, "Rahul Verma");
        a = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        openList();
        assertEquals("Algebra practice test", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Start Test", ((TextView) row(0).findViewById(R.id.btn_action)).getText().toString());
        assertEquals("View Result", ((TextView) row(1).findViewById(R.id.btn_action)).getText().toString());

        row(0).findViewById(R.id.btn_action).performClick();
        confirm("Algebra practice test");
        waitForPanel(R.id.layout_test);
        assertEquals("Q 1 / 4", text(R.id.tv_question_counter));
        assertEquals("Algebra practice test", text(R.id.tv_test_title));
        assertFalse(a.findViewById(R.id.btn_prev).isEnabled());
        String started = text(R.id.tv_timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(started, text(R.id.tv_timer));
        // After 5 seconds the timer must show a value from 9:50 to 9:59, with or without a leading
        // zero, for example 09:55.
        assertTrue(text(R.id.tv_timer), text(R.id.tv_timer).matches("0?9:5\\d"));

        a.findViewById(R.id.btnOptA).performClick();                  // Q1 right (2 marks)
        assertEquals("1 answered", text(R.id.tv_answered));
        assertTrue(selected(R.id.btnOptA));
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("Q 2 / 4", text(R.id.tv_question_counter));
        // Moving to the next question clears the highlight shown for the previous one.
        assertFalse(selected(R.id.btnOptA));
        a.findViewById(R.id.btnOptB).performClick();                  // Q2 wrong
        a.findViewById(R.id.btn_prev).performClick();
        assertTrue(selected(R.id.btnOptA));                             // Q1 keeps its answer
        a.findViewById(R.id.btn_next).performClick();
        a.findViewById(R.id.btn_next).performClick();                  // Q3 skipped
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("Q 4 / 4", text(R.id.tv_question_counter));
        a.findViewById(R.id.btnOptD).performClick();                  // Q4 right (1 mark)
        // On the last question the next button turns into Submit.
        assertEquals("Submit", text(R.id.btn_next));
        a.findViewById(R.id.btn_next).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Q1, Q2 and Q4 were answered and Q3 skipped, giving 3 of 4.
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Answered: 3 / 4"));
        confirm("Submit Test?");

        waitForPanel(R.id.layout_result);
        // The review list gets one row per question, 4 here.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_review)).getChildCount() == 4);
        // Q1's 2 marks plus Q4's 1 mark give 3 of the test's 6; wrong Q2 and skipped Q3 add
        // nothing. So 3 falls below the pass mark of 4, and the counts are 2 correct (Q1, Q4), 1
        // wrong and 1 skipped.
        assertEquals("3 / 6", text(R.id.tv_score));
        assertEquals("FAILED", text(R.id.tv_result_badge));                   // pass marks 4
        assertEquals("\ud83d\ude1f Better Luck Next Time", text(R.id.tv_result_status));
        assertEquals("2", text(R.id.tv_correct));
        assertEquals("1", text(R.id.tv_wrong));
        assertEquals("1", text(R.id.tv_skipped));
    }

    @Test
    public void finishedTestOpensItsResultAndResumeKeepsSavedAnswers() throws Exception {
        signedIn("student", 1, "Rahul Verma");
        a = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        openList();
        row(1).findViewById(R.id.btn_action).performClick();           // Vocabulary quiz, done earlier
        waitForPanel(R.id.layout_result);
        // Three review rows, one for each of this quiz's questions.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_review)).getChildCount() == 3);
        assertEquals("Vocabulary quiz", text(R.id.tv_result_test_title));
        assertEquals("2 / 3", text(R.id.tv_score));
        assertEquals("PASSED", text(R.id.tv_result_badge));

        // Done returns to the list. Start the other test, leave it (back returns to the list), and
        // let the server hold an answer for it.
        a.findViewById(R.id.btn_back_to_tests).performClick();
        waitForList();
        row(0).findViewById(R.id.btn_action).performClick();
        confirm("Algebra practice test");
        waitForPanel(R.id.layout_test);
        // Back removes the test panel, and idling the looper lets the list fragment return.
        a.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection reaches the server's private store, and rows gives its attempts table; the
        // last entry is taken as the attempt just begun.
        Object store = field(server, "store");
        Method rows = store.getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        List<?> attempts = new ArrayList<>((List<?>) rows.invoke(store, "attempts"));
        JsonObject attempt = (JsonObject) attempts.get(attempts.size() - 1);
        // Stores answer C under key "2", which the resumed test shows on its second question.
        attempt.getAsJsonObject("answers").addProperty("2", "C");

        waitForList();
        // An unfinished attempt turns the row's button from Start into Resume.
        assertEquals("Resume Test", ((TextView) row(0).findViewById(R.id.btn_action)).getText().toString());
        row(0).findViewById(R.id.btn_action).performClick();
        confirm("Resume: Algebra practice test");
        waitForPanel(R.id.layout_test);
        // The one answered question is the answer the server holds.
        assertEquals("1 answered", text(R.id.tv_answered));
        a.findViewById(R.id.btn_next).performClick();
        assertTrue(selected(R.id.btnOptC));
    }

    /**
     * getDeclaredField looks only in o's own class, not in its superclasses.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
