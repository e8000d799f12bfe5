/*
 * View holder for one subject-mark row, whose binding MarkAdapter assigns after creating it.
 */
package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.MockTestsBinding;

public final class MarkHolder extends RecyclerView.ViewHolder {

    public MockTestsBinding binding;

    public MarkHolder(View view) {
        super(view);
    }
}
