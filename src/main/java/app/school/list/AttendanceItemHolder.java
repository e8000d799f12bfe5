package app.school.list;

import android.view.View;

import cards.AttendanceCardBinding;
import recycler.ItemViewHolderBase;

/**
 * View holder that wraps an AttendanceCardBinding; the binding is assigned after construction.
 */
public final class AttendanceItemHolder extends ItemViewHolderBase {
    
    public AttendanceCardBinding binding;

    public AttendanceItemHolder(View itemView) {
        super(itemView);
    }
}
