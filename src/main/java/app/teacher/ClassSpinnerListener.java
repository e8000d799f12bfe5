/*
 * Passes class spinner selections to MarksEntryFragment by looking up the chosen position in its
 * classes list, and ignores the event while the fragment's ignoreClassEvent flag is set.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

public final class ClassSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MarksEntryFragment owner;

    public ClassSpinnerListener(MarksEntryFragment owner) {
        this.owner = owner;
    }

    @Override public final void onNothingSelected(AdapterView<?> parent) {}

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (owner.ignoreClassEvent) return;
        owner.selectClass(owner.classes.get(pos));
    }
}
