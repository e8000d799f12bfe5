/*
 * View holder for one student card; StudentAdapter assigns the binding right after construction
 * and fills it on each bind.
 */
package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ListItemCardBinding;

public final class StudentHolder extends RecyclerView.ViewHolder {
    public ListItemCardBinding binding;

    public StudentHolder(View itemView) {
        super(itemView);
    }
}
