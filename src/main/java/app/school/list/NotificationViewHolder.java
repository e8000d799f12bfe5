package app.school.list;

import android.view.View;

import app.binding.ListItemCardBinding;

/**
 * View holder for a loading row; loadingIndicator is assigned from outside.
 */
public final class NotificationViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public NotificationViewHolder(View itemView) {
        super(itemView);
    }

    public ListItemCardBinding loadingIndicator;
}
