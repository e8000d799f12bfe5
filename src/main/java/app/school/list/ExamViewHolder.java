/*
 * Holds an exam card's view, with a binding that ExamsAdapter sets once the holder is created.
 */
package app.school.list;

import android.view.View;

public final class ExamViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public app.binding.ExamCardBinding binding;

    public ExamViewHolder(View view) {
        super(view);
    }
}
