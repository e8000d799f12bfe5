package app.school.list;

import android.view.View;

public final class EventViewHolder extends j0.g0_2 {
    public k.x_2 binding;

    public EventViewHolder(View view) {
        super(view);
    }
}
