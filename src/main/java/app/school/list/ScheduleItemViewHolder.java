/*
 * Holds one exam schedule row, with a binding that ExamScheduleAdapter assigns after construction.
 */
package app.school.list;

import android.view.View;

public final class ScheduleItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.AttendanceCardBinding binding;

    public ScheduleItemViewHolder(View view) {
        super(view);
    }
}
