package app.school.list;

import android.view.View;

import recycler.ItemViewHolderBase;
import bindings.ListItemCardBinding;

/**
 * View holder for a list card row; it is what ActionClickListener passes to
 * StudentAttendanceAdapter.showStatus.
 */
public final class CardItemHolder extends ItemViewHolderBase {
    
    public ListItemCardBinding binding;

    public CardItemHolder(View itemView) {
        super(itemView);
    }
}
