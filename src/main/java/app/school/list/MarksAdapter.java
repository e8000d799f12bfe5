/*
 * Binds a student list to marks-entry rows and writes each edit straight back into the Student at
 * that row's position, so the list itself holds the entered marks. The text watcher is made once
 * per holder in onCreateViewHolder, and onBindViewHolder detaches it while setting the field.
 * items must be set through setItems before rows are bound, since binding reads it without a null
 * check.
 */
package app.school.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.List;

import helpers.LayoutInflateHelper;

/**
 * Adapter for the teacher's marks entry: one row per student with a marks field and an absent
 * toggle; edits are written into the Student objects.
 */
public final class MarksAdapter extends RecyclerView.Adapter {
    public List items;

    /**
     * Replaces the whole list and redraws every row; the adapter keeps the caller's list, so later
     * edits land in it.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_marks_entry, parent, false);
        MarksViewHolder holder = new MarksViewHolder(view);
        holder.nameView = view.findViewById(2131231427);
        holder.rollView = view.findViewById(2131231454);
        holder.marksField = view.findViewById(R.id.et_marks);
        holder.absentToggle = view.findViewById(R.id.switch_absent);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int pos = holder.getBindingAdapterPosition();
                // A holder being removed has NO_POSITION, and a position past the end can occur
                // after the list shrinks; both are skipped so nothing is written to the wrong
                // student.
                if (pos == RecyclerView.NO_POSITION || pos >= items.size()) {
                    return;
                }
                StudentListResponse.Student student = (StudentListResponse.Student) items.get(pos);
                try {
                    // Blank or non-numeric text stores 0: "12.5" gives 12.5, while "" or "abc"
                    // give 0.
                    student.marksObtained = Float.parseFloat(s.toString().trim());
                } catch (NumberFormatException e) {
                    student.marksObtained = 0f;
                }
            }
        };
        holder.marksField.addTextChangedListener(holder.watcher);
        holder.absentToggle.setOnCheckedChangeListener(new AbsentToggleListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        MarksViewHolder holder = (MarksViewHolder) h;
        StudentListResponse.Student student = (StudentListResponse.Student) items.get(position);
        holder.nameView.setText(student.studentName);
        holder.rollView.setText("Roll: " + student.rollNo);
        // The text is set without the watcher so binding does not write back into the student.
        holder.marksField.removeTextChangedListener(holder.watcher);
        float marks = student.marksObtained;
        // The field is empty for an absent student, or for a 0 with no entry; whole numbers drop
        // the decimal, so 45.0 shows as "45" and 45.5 as "45.5".
        holder.marksField.setText(student.isAbsent || (marks == 0f && !student.hasMarksEntry) ? ""
                : marks == (int) marks ? String.valueOf((int) marks) : String.valueOf(marks));
        holder.marksField.addTextChangedListener(holder.watcher);
        holder.absentToggle.setChecked(student.isAbsent);
        // An absent student's field is disabled and dimmed to 40% opacity.
        holder.marksField.setEnabled(!student.isAbsent);
        holder.marksField.setAlpha(student.isAbsent ? 0.4f : 1.0f);
    }
}
