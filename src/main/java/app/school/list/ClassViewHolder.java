/*
 * Holds a class card's view, with a binding that TeacherClassesAdapter assigns after construction.
 */
package app.school.list;

import android.view.View;

public final class ClassViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.ClassCardBinding binding;

    public ClassViewHolder(View view) {
        super(view);
    }
}
