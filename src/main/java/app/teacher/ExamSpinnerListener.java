/*
 * Passes exam spinner selections to MarksEntryFragment by looking up the chosen position in its
 * exams list, and ignores the event while the fragment's ignoreExamEvent flag is set.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

public final class ExamSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MarksEntryFragment owner;

    public ExamSpinnerListener(MarksEntryFragment owner) {
        this.owner = owner;
    }

    @Override public final void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (owner.ignoreExamEvent) return;
        owner.selectExam(owner.exams.get(pos));
    }
}
