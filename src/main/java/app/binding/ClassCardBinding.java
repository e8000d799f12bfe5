package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Teacher class card: the card root (click target), the class title, the student count and the
 * subject, in ascending id order.
 */
public final class ClassCardBinding {
    public final View subjectText;
    public final View studentCountText;
    public final View cardView;
    public final View classNameText;

    /**
     * All fields are typed as View, so callers cast back to TextView or CardView. The argument
     * order differs from the field declaration order.
     */
    public ClassCardBinding(CardView cardView, TextView classNameText, TextView studentCountText,
            TextView subjectText) {
        this.cardView = cardView;
        this.classNameText = classNameText;
        this.studentCountText = studentCountText;
        this.subjectText = subjectText;
    }
}
