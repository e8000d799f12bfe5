package app.school.list;

import android.view.View;

import cards.AttendanceCardBinding;
import recycler.ItemViewHolderBase;

/**
 * View holder for an attendance card; the binding is set by AttendanceAdapter.
 */
public final class AttendanceHolder extends ItemViewHolderBase {
    public AttendanceCardBinding binding;

    public AttendanceHolder(View itemView) {
        super(itemView);
    }
}
