/*
 * Shows one card per exam, each with the exam name and a nested vertical list of that exam's
 * schedule. Every bind creates a fresh ExamScheduleAdapter and LinearLayoutManager for the nested
 * list. A recycled card therefore always shows the schedule of the exam it is now bound to.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.ExamScheduleResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ExamCardBinding;

import java.util.ArrayList;
import java.util.List;

public final class ExamsAdapter extends RecyclerView.Adapter {
    public List items;

    /**
     * Stores the caller's list directly; getItemCount reads its size without a null check, so the
     * list must be non-null.
     */
    public ExamsAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExamViewHolder examViewHolder = (ExamViewHolder) holder;
        ExamScheduleResponse.Exam exam = (ExamScheduleResponse.Exam) this.items.get(position);
        ((TextView) examViewHolder.binding.examNameText).setText(exam.examName);
        // A missing schedule becomes an empty list, so the nested adapter shows no rows instead of
        // receiving null.
        List list = exam.schedule;
        if (list == null) {
            list = new ArrayList();
        }
        // Each exam card shows its schedule in a nested, non-scrolling list.
        ExamScheduleAdapter examScheduleAdapter = new ExamScheduleAdapter(list);
        ExamCardBinding examCardBinding = examViewHolder.binding;
        RecyclerView recyclerView = (RecyclerView) examCardBinding.scheduleList;
        // The layout manager uses the card's context and is set before the adapter; both are
        // replaced on each bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(examCardBinding.cardView.getContext()));
        ((RecyclerView) examViewHolder.binding.scheduleList).setAdapter(examScheduleAdapter);
        ((RecyclerView) examViewHolder.binding.scheduleList).setNestedScrollingEnabled(false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_exam, parent, false);
        // missingViewId tracks the lookup in progress, so the exception below names whichever of
        // the two views is absent.
        int missingViewId = 2131231217;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131231217);
        if (recyclerView != null) {
            missingViewId = 2131231405;
            TextView textView = ViewBindings.findChildViewById(view, 2131231405);
            if (textView != null) {
                CardView cardView = (CardView) view;
                ExamCardBinding examCardBinding = new ExamCardBinding(cardView, recyclerView, textView, 26);
                ExamViewHolder examViewHolder = new ExamViewHolder(cardView);
                examViewHolder.binding = examCardBinding;
                return examViewHolder;
            }
        }
        // Reached only if the nested list or the name text is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
