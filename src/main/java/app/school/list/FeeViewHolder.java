package app.school.list;

import android.view.View;

public final class FeeViewHolder extends j0.g0_2 {
    public k.x_2 binding;

    public FeeViewHolder(View view) {
        super(view);
    }
}
