/*
 * View holder for one attendance card; its binding stays null until AttendanceAdapter assigns it
 * right after construction.
 */
package app.school.list;

import android.view.View;

import app.binding.AttendanceCardBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class AttendanceHolder extends RecyclerView.ViewHolder {
    public AttendanceCardBinding binding;

    public AttendanceHolder(View itemView) {
        super(itemView);
    }
}
