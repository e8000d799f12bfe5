/*
 * Holds a homework card's view; HomeworkAdapter assigns its binding right after construction.
 */
package app.school.list;

import android.view.View;

public final class HomeworkViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.HomeworkCardBinding binding;

    public HomeworkViewHolder(View view) {
        super(view);
    }
}
