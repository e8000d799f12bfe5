package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.SubjectsResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.AttendanceCardBinding;

import java.util.List;

public final class SubjectsAdapter extends RecyclerView.Adapter {
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolderBase, int i) {
        SubjectViewHolder attendanceItemHolder = (SubjectViewHolder) itemViewHolderBase;
        SubjectsResponse.Subject subject = (SubjectsResponse.Subject) this.items.get(i);
        ((TextView) attendanceItemHolder.binding.subjectText).setText(subject.subjectName);
        AttendanceCardBinding attendanceCardBinding = attendanceItemHolder.binding;
        TextView textView = (TextView) attendanceCardBinding.statusStrip;
        String str = subject.teacherName;
        textView.setText((str == null || str.isEmpty()) ? "" : "Teacher: " + subject.teacherName);
        TextView textView2 = (TextView) attendanceCardBinding.dateText;
        String str2 = subject.department;
        textView2.setText((str2 == null || str2.isEmpty()) ? "" : subject.department);
        ((TextView) attendanceCardBinding.statusText).setText(String.valueOf(i + 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        CardView view;
        int i2 = 8;
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427429, viewGroup, false);
        int i3 = 2131231396;
        TextView textView = (TextView) ViewBindings.findChildViewById(viewE, 2131231396);
        if (textView != null) {
            i3 = 2131231458;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewE, 2131231458);
            if (textView2 != null) {
                i3 = 2131231468;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(viewE, 2131231468);
                if (textView3 != null) {
                    i3 = 2131231471;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(viewE, 2131231471);
                    if (textView4 != null) {
                        switch (i2) {
                            case 8:
                                view = (CardView) viewE;
                                AttendanceCardBinding attendanceCardBinding = new AttendanceCardBinding(view, textView, textView2, textView3, textView4, 8);
                                SubjectViewHolder attendanceItemHolder = new SubjectViewHolder(view);
                                attendanceItemHolder.binding = attendanceCardBinding;
                                return attendanceItemHolder;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
