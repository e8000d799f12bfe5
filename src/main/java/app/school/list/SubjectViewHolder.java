/*
 * Holds an AttendanceCardBinding for one row; the field starts null and must be assigned after
 * construction before anything reads it.
 */
package app.school.list;

import android.view.View;

import app.binding.AttendanceCardBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class SubjectViewHolder extends RecyclerView.ViewHolder {
    
    public AttendanceCardBinding binding;

    public SubjectViewHolder(View itemView) {
        super(itemView);
    }
}
