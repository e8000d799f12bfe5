package app.school.list;

import android.view.View;

import recycler.ItemViewHolderBase;
import bindings.ListItemCardBinding;

/**
 * View holder for a student row; the binding is set by StudentAdapter.
 */
public final class StudentHolder extends ItemViewHolderBase {
    public ListItemCardBinding binding;

    public StudentHolder(View itemView) {
        super(itemView);
    }
}
