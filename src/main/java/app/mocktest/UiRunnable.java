package app.mocktest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.teacher.MarksEntryFragment;
import app.teacher.MarksLoadCallback;

import com.cyvalia.school.models.response.MarksResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Work posted to the UI thread; kind 25 arms ResultsFragment's year spinner once it is filled,
 * kind 26 fills MarksEntryFragment's table once both the students and their marks are in.
 */
public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * kind selects the branch in run. target must be a ResultsFragment for kind 25 and a
     * MarksEntryFragment for every other kind.
     */
    public UiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 25: {
                ResultsFragment f = (ResultsFragment) target;
                // The view can be gone by the time the post runs. In that case the listener is
                // never armed.
                if (f.binding == null) return;
                // Selections made while the spinner was being filled are over; from now on a pick
                // reloads the results.
                f.yearsLoaded = true;
                ((Spinner) f.binding.e).setOnItemSelectedListener(new AcademicYearSelectedListener(f));
                return;
            }
            default: {
                MarksEntryFragment tab = (MarksEntryFragment) target;
                // Skipped when the tab is detached or its views have been released before the post
                // ran.
                if (!tab.isAdded() || tab.views == null) return;
                tab.setLoading(false);
                List students = tab.students;
                Map marks = tab.marks;
                // An empty roster ends here with an error, and the table's visibility is left
                // unchanged.
                if (students == null || students.isEmpty()) {
                    tab.showError("No students found for this class.");
                    return;
                }
                // The marks are merged into the rows by MarksLoadCallback's rules, as if they had
                // just arrived.
                MarksResponse reply = new MarksResponse();
                reply.success = true;
                reply.marks = marks;
                new MarksLoadCallback(tab, students).onResponse(null, Response.success(reply));
                ((TextView) tab.views.subtitleText).setText(tab.studentCount + " students");
                ((TextView) tab.views.errorText).setVisibility(View.GONE);
                ((LinearLayout) tab.views.resultsContainer).setVisibility(View.VISIBLE);
            }
        }
    }
}
