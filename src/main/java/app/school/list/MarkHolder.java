package app.school.list;

import android.view.View;

import recycler.ItemViewHolderBase;
import bindings.MockTestsBinding;

/**
 * View holder for a subject-mark row; the binding is assigned after construction, by MarkAdapter.
 */
public final class MarkHolder extends ItemViewHolderBase {

    public MockTestsBinding binding;

    public MarkHolder(View view) {
        super(view);
    }
}
