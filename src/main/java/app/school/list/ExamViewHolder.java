package app.school.list;

import android.view.View;

public final class ExamViewHolder extends j0.g0_2 {
    public g.f_2 binding;

    public ExamViewHolder(View view) {
        super(view);
    }
}
