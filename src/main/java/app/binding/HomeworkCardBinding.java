package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

/**
 * Homework card: attachment button, subject chip and five texts, in ascending id order.
 */
public final class HomeworkCardBinding {
    public final CardView rootView;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public HomeworkCardBinding(CardView rootView, MaterialButton b, Chip c, TextView d, TextView e, TextView f,
            TextView g, TextView h, int kind) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
