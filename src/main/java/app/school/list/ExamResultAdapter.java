/*
 * Renders exam results as cards, each showing the exam, the student, total marks, percentage,
 * grade and pass/fail status, plus a nested list of per-subject marks. onCreateViewHolder checks
 * that the inflated card has all twelve required child views and packs them into an
 * ExamResultCardBinding. onBindViewHolder then fills that binding from the result at the position.
 * Each bind attaches a fresh MarkAdapter and LinearLayoutManager to the nested list, so its rows
 * follow the result now shown. The results list must be assigned before use, because getItemCount
 * dereferences it directly.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.ResultsResponse;

import java.util.List;
import java.util.Locale;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.net.DateFormats;
import app.binding.ExamResultCardBinding;

public final class ExamResultAdapter extends RecyclerView.Adapter {
    /**
     * Holds ResultsResponse.ExamResult items indexed by adapter position.
     */
    public List results;

    @Override
    public final int getItemCount() {
        return results.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamResultHolder h = (ExamResultHolder) holder;
        ResultsResponse.ExamResult r = (ResultsResponse.ExamResult) results.get(position);

        h.binding.examName.setText(r.examName);
        h.binding.examDate.setText(DateFormats.formatDate(r.examDate));

        TextView academicYear = h.binding.academicYear;
        String yearValue = r.academicYear;
        // A null year, student name or class name is replaced by an empty string before setText.
        if (yearValue == null) {
            yearValue = "";
        }
        academicYear.setText(yearValue);

        TextView studentName = (TextView) h.binding.studentName;
        String nameValue = r.studentName;
        if (nameValue == null) {
            nameValue = "";
        }
        studentName.setText(nameValue);

        TextView className = h.binding.className;
        String classValue = r.className;
        if (classValue == null) {
            classValue = "";
        }
        className.setText(classValue);

        TextView regNo = (TextView) h.binding.regNo;
        String regNoValue = r.regNo;
        // Both a null and an empty registration number show a dash placeholder instead of blank
        // text.
        regNo.setText((regNoValue == null || regNoValue.isEmpty()) ? "—" : r.regNo);

        ((TextView) h.binding.obtainedMarks).setText(String.format(Locale.US, "%.0f", new Object[]{Float.valueOf(r.totalObtained)}));
        ((TextView) h.binding.maxMarks).setText(String.format(Locale.US, "%.0f", r.totalMax));
        ((TextView) h.binding.overallPercent).setText(String.format(Locale.US, "%.1f%%", r.overallPct));
        // The marks above use Locale.US so the decimal point is a dot on any device: %.0f turns a
        // total of 78.6 into "79", and %.1f%% turns 78.56 into "78.6%".
        h.binding.gradeText.setText(r.overallGrade);
        ((TextView) h.binding.resultStatus).setText(r.resultStatus);

        TextView statusView = (TextView) h.binding.resultStatus;
        // Only the exact, case-sensitive string "Pass" gets the pass colour; any other value,
        // including null or "pass", is coloured as a fail.
        int colorRes = "Pass".equals(r.resultStatus)
                ? R.color.result_pass
                : R.color.result_fail;
        statusView.setTextColor(statusView.getContext().getColor(colorRes));

        // A new MarkAdapter is built from this result's subjects on every bind; MarkAdapter treats
        // a null subjects list as zero rows.
        MarkAdapter markAdapter = new MarkAdapter(r.subjects);
        // The layout manager is also recreated on each bind, using the card's context.
        LinearLayoutManager llm = new LinearLayoutManager(((CardView) h.binding.root).getContext());
        h.binding.marksList.setLayoutManager(llm);
        h.binding.marksList.setAdapter(markAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_result, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131231219;
        // Twelve children are looked up in a fixed order, and missingId is updated before each
        // lookup so the thrown message names the first one that is missing.
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, 2131231219);
        if (list != null) {
            missingId = 2131231375;
            TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231375);
            if (text1 != null) {
                missingId = 2131231390;
                TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231390);
                if (text2 != null) {
                    missingId = 2131231404;
                    TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231404);
                    if (text3 != null) {
                        missingId = 2131231405;
                        TextView text4 = (TextView) ViewBindings.findChildViewById(view, 2131231405);
                        if (text4 != null) {
                            missingId = 2131231415;
                            TextView text5 = (TextView) ViewBindings.findChildViewById(view, 2131231415);
                            if (text5 != null) {
                                missingId = 2131231434;
                                TextView text6 = (TextView) ViewBindings.findChildViewById(view, 2131231434);
                                if (text6 != null) {
                                    missingId = 2131231440;
                                    TextView text7 = (TextView) ViewBindings.findChildViewById(view, 2131231440);
                                    if (text7 != null) {
                                        missingId = 2131231448;
                                        TextView text8 = (TextView) ViewBindings.findChildViewById(view, 2131231448);
                                        if (text8 != null) {
                                            missingId = 2131231451;
                                            TextView text9 = (TextView) ViewBindings.findChildViewById(view, 2131231451);
                                            if (text9 != null) {
                                                missingId = 2131231466;
                                                TextView text10 = (TextView) ViewBindings.findChildViewById(view, 2131231466);
                                                if (text10 != null) {
                                                    missingId = 2131231481;
                                                    TextView text11 = (TextView) ViewBindings.findChildViewById(view, 2131231481);
                                                    if (text11 != null) {
                                                        // Only when every lookup has succeeded is the root
                                                        // cast to CardView and wrapped, and the holder keeps
                                                        // that same root.
                                                        CardView root = (CardView) view;
                                                        ExamResultCardBinding binding = new ExamResultCardBinding(root, list, text1,
                                                                text2, text3, text4, text5, text6, text7, text8, text9,
                                                                text10, text11);
                                                        ExamResultHolder h = new ExamResultHolder(root);
                                                        h.binding = binding;
                                                        return h;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup lands here and throws with the resource name of the ID stored in
        // missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
