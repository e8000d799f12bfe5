/*
 * Holds a question review row's number, text, result label and four option views.
 * QuestionReviewAdapter fills these fields at creation and reuses them on every bind.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

public final class QuestionViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public TextView optionDView;
    public TextView questionNumberView;
    public TextView questionTextView;
    public TextView resultLabelView;
    public TextView optionAView;
    public TextView optionBView;
    public TextView optionCView;

    public QuestionViewHolder(View itemView) {
        super(itemView);
    }
}
