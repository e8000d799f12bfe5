/*
 * View holder for one exam result card; ExamResultAdapter sets its binding right after
 * construction and reads it on every bind.
 */
package app.school.list;

import android.view.View;

import app.binding.ExamResultCardBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ExamResultHolder extends RecyclerView.ViewHolder {
    public ExamResultCardBinding binding;

    public ExamResultHolder(View itemView) {
        super(itemView);
    }
}
