/*
 * Shows a student's mock tests as cards with title, subject, teacher, a duration summary and
 * optional pass marks, plus a pass or fail badge and score once completed. Each card has one
 * action button whose label, color and action code depend on state: a completed test views its
 * result (0), an in_progress attempt resumes (1) and anything else starts (2). Clicks go through
 * ResultClickListener, which casts this adapter's listener fields back to MockTestRowListener.
 */
package app.school.list;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import helpers.LayoutInflateHelper;

import app.mocktest.MockTestRowListener;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;
import java.util.List;

public final class MockTestAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount treats a null list as empty, so no row is bound while it is null.
     */
    public List<MockTestResponse.MockTest> tests;

    public final MockTestResultListener resultListener;

    public final MockTestActionListener actionListener;

    /**
     * The action listener comes before the result listener in the parameter order, which differs
     * from the field order.
     */
    public MockTestAdapter(ArrayList<MockTestResponse.MockTest> tests, MockTestRowListener actionListener, MockTestRowListener resultListener) {
        this.tests = tests;
        this.actionListener = actionListener;
        this.resultListener = resultListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_mock_test, parent, false);
        MockTestViewHolder holder = new MockTestViewHolder(view);
        holder.titleView = view.findViewById(2131231476);
        holder.subjectView = view.findViewById(2131231467);
        holder.statusBadge = view.findViewById(2131231435);
        holder.teacherView = view.findViewById(2131231470);
        holder.durationView = view.findViewById(2131231424);
        holder.passMarksView = view.findViewById(2131231436);
        holder.scoreContainer = view.findViewById(2131231061);
        holder.scoreLabel = view.findViewById(2131231457);
        holder.percentLabel = view.findViewById(2131231440);
        holder.actionButton = view.findViewById(2131230829);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        MockTestViewHolder holder = (MockTestViewHolder) h;
        MockTestResponse.MockTest t = tests.get(position);

        // Title & Subject
        holder.titleView.setText(t.title);
        holder.subjectView.setText(t.subjectName != null ? t.subjectName : "");

        // Pass/Fail Status
        boolean passed = t.completed && t.score != null && t.score >= t.passMarks;

        // passed needs a completed test with a non-null score of at least passMarks. For example,
        // score 12 with passMarks 12 passes, while a completed test with a null score shows
        // FAILED.
        if (t.completed) {
            holder.statusBadge.setVisibility(View.VISIBLE);
            holder.statusBadge.setText(passed ? "✓ PASSED" : "✗ FAILED");
            holder.statusBadge.setBackgroundColor(
                    Color.parseColor(passed ? "#2E7D32" : "#C62828")
            );
            holder.statusBadge.setTextColor(Color.WHITE);
        } else {
            // Hidden for unfinished tests so a recycled holder does not keep a previous row's
            // badge.
            holder.statusBadge.setVisibility(View.GONE);
        }

        // Teacher
        holder.teacherView.setText("By: " + (t.teacherName != null ? t.teacherName : "—"));

        // Duration & Marks
        holder.durationView.setText(
                t.durationMinutes + " min  •  " + t.questionCount + " questions  •  " + t.totalMarks + " marks"
        );

        // Pass marks
        if (t.passMarks > 0) {
            // Only a positive pass mark is shown; zero or a negative value hides the line.
            holder.passMarksView.setVisibility(View.VISIBLE);
            holder.passMarksView.setText("Pass marks: " + t.passMarks);
        } else {
            holder.passMarksView.setVisibility(View.GONE);
        }

        // Score (if completed)
        if (t.completed && t.score != null) {
            holder.scoreContainer.setVisibility(View.VISIBLE);
            // Float division keeps the fraction before rounding: 17 of 20 gives 0.85 × 100 = 85%,
            // and 2 of 3 gives 66.67, rounded to 67%. A total of zero shows 0% instead of dividing
            // by zero.
            int percentage = t.totalMarks > 0
                    ? Math.round((float) t.score / t.totalMarks * 100) : 0;
            holder.scoreLabel.setText("Score: " + t.score + " / " + t.totalMarks);
            holder.percentLabel.setText(percentage + "%");
        } else {
            holder.scoreContainer.setVisibility(View.GONE);
        }

        // Action button
        if (t.completed) {
            // completed is checked first, so a completed test never shows Resume even if its
            // attemptStatus is still in_progress.
            holder.actionButton.setText("View Result");
            holder.actionButton.setBackgroundColor(Color.parseColor("#2E7D32"));
            holder.actionButton.setTextColor(Color.WHITE);
            holder.actionButton.setOnClickListener(new ResultClickListener(this, t, 0));
        } else if ("in_progress".equals(t.attemptStatus)) {
            holder.actionButton.setText("Resume Test");
            holder.actionButton.setBackgroundColor(Color.parseColor("#E65100"));
            holder.actionButton.setTextColor(Color.WHITE);
            // Codes 1 and 2 both end in the action listener's confirm dialog in
            // ResultClickListener; only the label and color differ.
            holder.actionButton.setOnClickListener(new ResultClickListener(this, t, 1));
        } else {
            holder.actionButton.setText("Start Test");
            holder.actionButton.setBackgroundColor(Color.parseColor("#1A237E"));
            holder.actionButton.setTextColor(Color.WHITE);
            holder.actionButton.setOnClickListener(new ResultClickListener(this, t, 2));
        }
    }

    @Override
    public final int getItemCount() {return tests != null ? tests.size() : 0;}
}
