package app.school.list;

import android.view.View;

import cards.ListItemCardBinding;

/**
 * View holder for a loading row; loadingIndicator is assigned from outside.
 */
public final class ProgressViewHolder extends recycler.ItemViewHolderBase {
    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    public ListItemCardBinding loadingIndicator;
}
