package app.school.list;

import android.view.View;

public final class ClassViewHolder extends j0.g0_2 {
    public i.g_2 binding;

    public ClassViewHolder(View view) {
        super(view);
    }
}
