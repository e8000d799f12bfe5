/*
 * Lists students' results for one test. Each row shows rank, name, an optional roll number, score
 * with percentage, a correct/wrong/skipped breakdown, time taken, a progress bar and a status
 * badge. The results field has no constructor and must be assigned before the RecyclerView asks
 * for the item count, because getItemCount calls size on it directly.
 */
package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import helpers.LayoutInflateHelper;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.List;

public final class StudentResultAdapter extends RecyclerView.Adapter {

    public List<MockTestResponse.StudentResult> results;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_student_result, parent, false);
        StudentResultViewHolder holder = new StudentResultViewHolder(view);
        holder.rankView = view.findViewById(2131231447);
        holder.nameView = view.findViewById(2131231427);
        holder.rollNoView = view.findViewById(2131231454);
        holder.scoreView = view.findViewById(2131231457);
        holder.breakdownView = view.findViewById(2131231461);
        holder.timeTakenView = view.findViewById(2131231474);
        holder.statusView = view.findViewById(2131231462);
        holder.progressBar = view.findViewById(2131231211);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        StudentResultViewHolder holder = (StudentResultViewHolder) h;
        // A null rank shows a dash; otherwise rank 3, for example, shows #3.
        MockTestResponse.StudentResult r = results.get(position);

        // Rank
        holder.rankView.setText(r.rank != null ? "#" + r.rank : "—");

        // Name & Roll
        holder.nameView.setText(r.studentName);
        // Null and empty roll numbers both hide the line, and the line is made visible again
        // explicitly for recycled holders.
        if (r.rollNo != null && !r.rollNo.isEmpty()) {
            holder.rollNoView.setVisibility(View.VISIBLE);
            holder.rollNoView.setText("Roll: " + r.rollNo);
        } else {
            holder.rollNoView.setVisibility(View.GONE);
        }

        // Score
        holder.scoreView.setText(r.score + "/" + r.totalMarks + " (" + r.percentage + "%)");

        // Breakdown
        holder.breakdownView.setText("✓ " + r.correct + "  ✗ " + r.wrong + "  — " + r.skipped);

        // Time taken
        holder.timeTakenView.setText(r.timeTaken != null && !r.timeTaken.isEmpty() ? r.timeTaken : "—");

        // Progress bar
        holder.progressBar.setMax(100);
        // percentage is used directly as progress on a 0 to 100 scale, so 72 fills 72 percent of
        // the bar; ProgressBar clamps values outside that range.
        holder.progressBar.setProgress(r.percentage);

        // Status badge
        if ("submitted".equals(r.status) || "timed_out".equals(r.status)) {
            // Only submitted and timed_out count as finished and show pass or fail from r.passed.
            // Every other status, including null, shows IN PROGRESS.
            if (r.passed) {
                holder.statusView.setText("PASSED");
                holder.statusView.setBackgroundResource(R.drawable.badge_green);
            } else {
                holder.statusView.setText("FAILED");
                holder.statusView.setBackgroundResource(R.drawable.badge_red);
            }
        } else {
            holder.statusView.setText("IN PROGRESS");
            holder.statusView.setBackgroundResource(R.drawable.badge_amber);
        }
    }

    @Override
    public final int getItemCount() {return results.size();}
}
