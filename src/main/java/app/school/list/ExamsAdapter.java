package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.ExamScheduleResponse;

import helpers.LayoutInflateHelper;

import java.util.ArrayList;
import java.util.List;

public final class ExamsAdapter extends j0.G_2 {
    public List items;

    public ExamsAdapter(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(j0.g0_2 itemViewHolderBase, int i) {
        ExamViewHolder examViewHolder = (ExamViewHolder) itemViewHolderBase;
        ExamScheduleResponse.Exam exam = (ExamScheduleResponse.Exam) this.items.get(i);
        ((TextView) examViewHolder.binding.g).setText(exam.examName);
        List list = exam.schedule;
        if (list == null) {
            list = new ArrayList();
        }
        // Each exam card shows its schedule in a nested, non-scrolling list.
        ExamScheduleAdapter examScheduleAdapter = new ExamScheduleAdapter(list);
        g.f_2 examCardBinding = examViewHolder.binding;
        RecyclerView recyclerView = (RecyclerView) examCardBinding.f;
        ((CardView) examCardBinding.e).getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        ((RecyclerView) examViewHolder.binding.f).setAdapter(examScheduleAdapter);
        ((RecyclerView) examViewHolder.binding.f).setNestedScrollingEnabled(false);
    }

    @Override
    public final j0.g0_2 f(RecyclerView viewGroup, int i) {
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427411, viewGroup, false);
        int i3 = 2131231217;
        RecyclerView recyclerView = (RecyclerView) B3.w_2.b(viewE, 2131231217);
        if (recyclerView != null) {
            i3 = 2131231405;
            TextView textView = (TextView) B3.w_2.b(viewE, 2131231405);
            if (textView != null) {
                CardView cardView = (CardView) viewE;
                g.f_2 examCardBinding = new g.f_2(cardView, recyclerView, textView, 26);
                ExamViewHolder examViewHolder = new ExamViewHolder(cardView);
                examViewHolder.binding = examCardBinding;
                return examViewHolder;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
