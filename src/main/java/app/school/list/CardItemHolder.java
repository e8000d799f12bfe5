package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ListItemCardBinding;

/**
 * View holder for a list card row; it is what ActionClickListener passes to
 * StudentAttendanceAdapter.setAttendanceChips.
 */
public final class CardItemHolder extends RecyclerView.ViewHolder {
    
    public ListItemCardBinding binding;

    public CardItemHolder(View itemView) {
        super(itemView);
    }
}
