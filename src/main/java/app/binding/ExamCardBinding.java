package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exam card: the card root, its nested schedule list and the exam name.
 */
public final class ExamCardBinding {
    public final View cardView;
    public final View scheduleList;
    public final View examNameText;

    /**
     * kind is not kept. scheduleList is stored as a plain View, so adapter setup needs a cast back
     * to RecyclerView.
     */
    public ExamCardBinding(CardView cardView, RecyclerView scheduleList, View examNameText, int kind) {
        this.cardView = cardView;
        this.scheduleList = scheduleList;
        this.examNameText = examNameText;
    }
}
