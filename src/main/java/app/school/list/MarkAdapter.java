/*
 * Lists the marks of one exam result, one row per subject. Each row shows a serial number, the
 * subject name, the obtained marks or "AB" when absent, total marks, percentage and grade.
 * ExamResultAdapter creates one of these for each bound result and passes that result's subjects
 * list. onCreateViewHolder checks six text views in the row layout and wraps them in a
 * MockTestsBinding, whose generic fields onBindViewHolder fills.
 */
package app.school.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.ResultsResponse;

import java.util.List;
import java.util.Locale;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.MockTestsBinding;

public final class MarkAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero, so no row is ever bound from it.
     */
    public final List marks;

    public MarkAdapter(List marks) {
        this.marks = marks;
    }

    @Override
    public final int getItemCount() {
        return marks != null ? marks.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarkHolder h = (MarkHolder) holder;
        // The serial number shown is position + 1, so the first subject is numbered 1.
        ResultsResponse.SubjectMark mark = (ResultsResponse.SubjectMark) marks.get(position);

        ((TextView) h.binding.fourth).setText(String.valueOf(position + 1));
        ((TextView) h.binding.fifth).setText(mark.subjectName);

        // Absent subjects show "AB" instead of a number; otherwise getMarksFloat is rounded by
        // %.0f, so 42.5 shows as "43".
        String marksText = mark.isAbsent() ? "AB"
                : String.format(Locale.US, "%.0f", mark.getMarksFloat());
        ((TextView) h.binding.first).setText(marksText);

        ((TextView) h.binding.sixth).setText(String.format(Locale.US, "%.0f", mark.totalMarks));
        ((TextView) h.binding.third).setText(mark.percentage + "%");
        ((TextView) h.binding.second).setText(mark.grade);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_subject_mark, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131231415;
        // Six children are looked up in order, with missingId set to each ID before its lookup, so
        // the exception names the first missing one.
        TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231415);
        if (text1 != null) {
            missingId = 2131231422;
            TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231422);
            if (text2 != null) {
                missingId = 2131231438;
                TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231438);
                if (text3 != null) {
                    missingId = 2131231460;
                    TextView text4 = (TextView) ViewBindings.findChildViewById(view, 2131231460);
                    if (text4 != null) {
                        missingId = 2131231467;
                        TextView text5 = (TextView) ViewBindings.findChildViewById(view, 2131231467);
                        if (text5 != null) {
                            missingId = 2131231477;
                            TextView text6 = (TextView) ViewBindings.findChildViewById(view, 2131231477);
                            if (text6 != null) {
                                LinearLayout layout = (LinearLayout) view;
                                MockTestsBinding binding = new MockTestsBinding(layout, text1, text2, text3, text4, text5, text6);
                                // The holder wraps the binding's root, which is the LinearLayout
                                // just inflated.
                                MarkHolder h = new MarkHolder((LinearLayout) binding.root);
                                h.binding = binding;
                                return h;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; throws with the resource name in missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
