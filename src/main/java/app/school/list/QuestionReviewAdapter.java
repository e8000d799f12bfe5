/*
 * Renders an answered test for review, with one row per question showing its number, text, a
 * result label and four lettered options. The label comes from the selected option and the
 * isCorrect flag. Each option's highlight comes from comparing its letter, A to D, with the
 * correct and selected option strings.
 */
package app.school.list;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import helpers.LayoutInflateHelper;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.List;

public final class QuestionReviewAdapter extends RecyclerView.Adapter {

    /**
     * Indexed by position on bind. The shown number is position plus one, so position 0 shows Q1.
     */
    public final List<MockTestResponse.Question> questions;

    public QuestionReviewAdapter(List<MockTestResponse.Question> questions) {
        this.questions = questions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_question_review, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(view);
        holder.questionNumberView = view.findViewById(2131231429);
        holder.questionTextView = view.findViewById(2131231444);
        holder.resultLabelView = view.findViewById(2131231384);
        holder.optionAView = view.findViewById(2131231430);
        holder.optionBView = view.findViewById(2131231431);
        holder.optionCView = view.findViewById(2131231432);
        holder.optionDView = view.findViewById(2131231433);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        QuestionViewHolder holder = (QuestionViewHolder) h;
        MockTestResponse.Question q = questions.get(position);

        holder.questionNumberView.setText("Q" + (position + 1));
        holder.questionTextView.setText(q.questionText);

        String selected = q.selectedOption;
        String correct = q.correctOption;

        // Result label and colors
        TextView label = holder.resultLabelView;
        // A null selection counts as skipped before isCorrect is checked. Otherwise only isCorrect
        // equal to 1 shows correct with the question's marks, and every other value shows wrong.
        if (selected == null) {
            label.setText("SKIPPED");
            label.setBackgroundColor(Color.parseColor("#FFF8E1"));
            label.setTextColor(Color.parseColor("#E65100"));
        } else if (q.isCorrect == 1) {
            label.setText("✓ CORRECT  +" + q.marks);
            label.setBackgroundColor(Color.parseColor("#E8F5E9"));
            label.setTextColor(Color.parseColor("#2E7D32"));
        } else {
            label.setText("✗ WRONG");
            label.setBackgroundColor(Color.parseColor("#FFF0F0"));
            label.setTextColor(Color.parseColor("#C0392B"));
        }

        // Options
        TextView[] optionViews = {holder.optionAView, holder.optionBView, holder.optionCView, holder.optionDView};
        String[] letters = {"A", "B", "C", "D"};
        // The three arrays share an index, so optionViews, letters and texts must stay in the same
        // A to D order.
        String[] texts = {q.optionA, q.optionB, q.optionC, q.optionD};

        for (int i = 0; i < optionViews.length; i++) {
            String letter = letters[i];
            // Each option shows its letter, a dot and two spaces, then its text.
            optionViews[i].setText(LayoutInflateHelper.startBuilder(letter, ".  ").append(texts[i]).toString());

            // Matching is exact, so correct and selected must be the same single letters as in the
            // letters array for highlighting to apply.
            boolean isCorrect = letter.equals(correct);
            boolean isSelected = letter.equals(selected);

            // Reset to default
            optionViews[i].setBackground(null);

            // Correct takes priority over selected, so a right answer shows only the correct
            // style. With selected B and correct C, C gets the correct colors, B the wrong ones,
            // and A and D only the default text color.
            if (isCorrect) {
                optionViews[i].setBackgroundColor(Color.parseColor("#C8E6C9"));
                optionViews[i].setTextColor(Color.parseColor("#1B5E20"));
            } else if (isSelected) {
                optionViews[i].setBackgroundColor(Color.parseColor("#FFCDD2"));
                optionViews[i].setTextColor(Color.parseColor("#B71C1C"));
            } else {
                optionViews[i].setTextColor(Color.parseColor("#444444"));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return questions.size();
    }
}
