package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exam card: the card root, its nested schedule list and the exam name.
 */
public final class ExamCardBinding {
    public final View e;
    public final View f;
    public final View g;

    public ExamCardBinding(CardView e, RecyclerView f, View g, int kind) {
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
