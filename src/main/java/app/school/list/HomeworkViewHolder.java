package app.school.list;

import android.view.View;

public final class HomeworkViewHolder extends j0.g0_2 {
    public android.support.v4.media.b_2 binding;

    public HomeworkViewHolder(View view) {
        super(view);
    }
}
