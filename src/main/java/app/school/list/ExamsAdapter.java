package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.ExamScheduleResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ExamCardBinding;

import java.util.ArrayList;
import java.util.List;

public final class ExamsAdapter extends RecyclerView.Adapter {
    public List items;

    public ExamsAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolderBase, int i) {
        ExamViewHolder examViewHolder = (ExamViewHolder) itemViewHolderBase;
        ExamScheduleResponse.Exam exam = (ExamScheduleResponse.Exam) this.items.get(i);
        ((TextView) examViewHolder.binding.examNameText).setText(exam.examName);
        List list = exam.schedule;
        if (list == null) {
            list = new ArrayList();
        }
        // Each exam card shows its schedule in a nested, non-scrolling list.
        ExamScheduleAdapter examScheduleAdapter = new ExamScheduleAdapter(list);
        ExamCardBinding examCardBinding = examViewHolder.binding;
        RecyclerView recyclerView = (RecyclerView) examCardBinding.scheduleList;
        ((CardView) examCardBinding.cardView).getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(((CardView) examCardBinding.cardView).getContext()));
        ((RecyclerView) examViewHolder.binding.scheduleList).setAdapter(examScheduleAdapter);
        ((RecyclerView) examViewHolder.binding.scheduleList).setNestedScrollingEnabled(false);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427411, viewGroup, false);
        int i3 = 2131231217;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewE, 2131231217);
        if (recyclerView != null) {
            i3 = 2131231405;
            TextView textView = (TextView) ViewBindings.findChildViewById(viewE, 2131231405);
            if (textView != null) {
                CardView cardView = (CardView) viewE;
                ExamCardBinding examCardBinding = new ExamCardBinding(cardView, recyclerView, textView, 26);
                ExamViewHolder examViewHolder = new ExamViewHolder(cardView);
                examViewHolder.binding = examCardBinding;
                return examViewHolder;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
