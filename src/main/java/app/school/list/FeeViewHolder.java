/*
 * Holds a fee payment card's view, with a binding that FeesAdapter assigns after construction.
 */
package app.school.list;

import android.view.View;

public final class FeeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.ListItemCardBinding binding;

    public FeeViewHolder(View view) {
        super(view);
    }
}
