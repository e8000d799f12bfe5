/*
 * View holder for one study material card; MaterialAdapter sets its binding after creation and
 * reads it when binding.
 */
package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.MockTestsBinding;

public final class MaterialHolder extends RecyclerView.ViewHolder {
    public MockTestsBinding binding;

    public MaterialHolder(View itemView) {
        super(itemView);
    }
}
