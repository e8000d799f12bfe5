package app.school.list;

import android.view.View;

import app.binding.ListItemCardBinding;

/**
 * View holder for a notification card; the binding is set by NotificationAdapter.
 */
public final class NotificationViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public NotificationViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Null from construction until NotificationAdapter assigns it.
     */
    public ListItemCardBinding binding;
}
