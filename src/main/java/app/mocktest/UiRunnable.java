package app.mocktest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.teacher.MarksEntryFragment;

import com.cyvalia.school.models.response.MarksResponse;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.List;
import java.util.Map;

/**
 * Work posted to the UI thread; kind 25 arms ResultsFragment's year spinner once it is filled,
 * kind 26 fills MarksEntryFragment's table once both the students and their marks are in.
 */
public final class UiRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public UiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 25: {
                ResultsFragment f = (ResultsFragment) target;
                if (f.binding == null) return;
                // Selections made while the spinner was being filled are over; from now on a pick
                // reloads the results.
                f.yearsLoaded = true;
                ((Spinner) f.binding.e).setOnItemSelectedListener(new AcademicYearSelectedListener(f));
                return;
            }
            default: {
                MarksEntryFragment tab = (MarksEntryFragment) target;
                if (!tab.isAdded() || tab.views == null) return;
                tab.setLoading(false);
                List students = tab.students;
                Map marks = tab.marks;
                if (students == null || students.isEmpty()) {
                    tab.showError("No students found for this class.");
                    return;
                }
                for (Object o : students) {
                    StudentListResponse.Student s = (StudentListResponse.Student) o;
                    // Marks are keyed by the student id as a decimal string.
                    MarksResponse.MarkEntry e = marks == null ? null
                            : (MarksResponse.MarkEntry) marks.get(String.valueOf(s.studentId));
                    s.hasMarksEntry = true;
                    if (e != null) {
                        s.isAbsent = e.isAbsent;
                        if (e.marksObtained != null) {
                            String val = e.marksObtained.trim();
                            // "AB" (any case) or "-" means absent with 0 marks.
                            if (val.equalsIgnoreCase("AB") || val.equals("-")) {
                                s.isAbsent = true;
                                s.marksObtained = 0;
                            } else {
                                try {
                                    s.marksObtained = Float.parseFloat(val);
                                } catch (NumberFormatException ignored) {
                                    s.marksObtained = 0;
                                }
                            }
                        }
                    }
                }
                tab.adapter.setItems(students);
                ((TextView) tab.views.subtitleText).setText(tab.studentCount + " students");
                ((TextView) tab.views.errorText).setVisibility(View.GONE);
                ((LinearLayout) tab.views.resultsContainer).setVisibility(View.VISIBLE);
            }
        }
    }
}
