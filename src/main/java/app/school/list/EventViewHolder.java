/*
 * Holds an event card's view, with a binding that EventsAdapter assigns right after creating it.
 */
package app.school.list;

import android.view.View;

public final class EventViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.ListItemCardBinding binding;

    public EventViewHolder(View view) {
        super(view);
    }
}
