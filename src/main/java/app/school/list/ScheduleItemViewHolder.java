package app.school.list;

import android.view.View;

public final class ScheduleItemViewHolder extends j0.g0_2 {
    public X2.b_2 binding;

    public ScheduleItemViewHolder(View view) {
        super(view);
    }
}
