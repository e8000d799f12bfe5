package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Teacher class card: the card root (click target), the class title, the student count and the
 * subject, in ascending id order.
 */
public final class ClassCardBinding {
    public final View d;
    public final View e;
    public final View f;
    public final View g;

    public ClassCardBinding(CardView f, TextView g, TextView e, TextView d) {
        this.f = f;
        this.g = g;
        this.e = e;
        this.d = d;
    }
}
