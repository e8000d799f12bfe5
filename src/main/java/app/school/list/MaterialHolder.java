package app.school.list;

import android.view.View;

import recycler.ItemViewHolderBase;
import bindings.MockTestsBinding;

/**
 * View holder for a study material card; the binding is set by MaterialAdapter.
 */
public final class MaterialHolder extends ItemViewHolderBase {
    public MockTestsBinding binding;

    public MaterialHolder(View itemView) {
        super(itemView);
    }
}
