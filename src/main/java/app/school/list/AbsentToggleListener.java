/*
 * Handles the absent checkbox on one row of a marks list. On each change it finds the student
 * bound to the holder's current position, stores the absent flag on that model, and disables and
 * fades the marks field while the student is absent. Checking absent also empties the field and
 * sets marks to zero. Unchecking only re-enables the field and leaves the stored marks unchanged.
 */
package app.school.list;

import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.StudentListResponse;

public final class AbsentToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MarksAdapter adapter;
    public final MarksViewHolder holder;

    public AbsentToggleListener(MarksAdapter marksAdapter, MarksViewHolder marksViewHolder) {
        this.adapter = marksAdapter;
        this.holder = marksViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MarksAdapter marksAdapter = this.adapter;
        MarksViewHolder marksViewHolder = this.holder;
        int adapterPosition = marksViewHolder.getBindingAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION, and the list may have shrunk since
        // binding, so the event is dropped instead of indexing out of range.
        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= marksAdapter.items.size()) {
            return;
        }
        StudentListResponse.Student student = (StudentListResponse.Student) marksAdapter.items.get(adapterPosition);
        student.isAbsent = isChecked;
        EditText editText = marksViewHolder.marksField;
        editText.setEnabled(!isChecked);
        editText.setAlpha(isChecked ? 0.4f : 1.0f);
        if (isChecked) {
            // Clear the field without triggering the marks watcher; absent students get zero.
            editText.removeTextChangedListener(marksViewHolder.watcher);
            editText.setText("");
            editText.addTextChangedListener(marksViewHolder.watcher);
            student.marksObtained = 0.0f;
        }
    }
}
