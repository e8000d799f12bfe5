/*
 * Lists the individual papers of one exam, with one row per schedule item showing subject, date,
 * time and maximum marks. ExamsAdapter builds one instance per exam card over that exam's
 * schedule, so this adapter only reads the list it is given. Creating a row first checks the four
 * text views of the layout, then wraps them in a binding.
 */
package app.school.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.ExamScheduleResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.AttendanceCardBinding;

import java.util.List;

public final class ExamScheduleAdapter extends RecyclerView.Adapter {
    public final List items;

    /**
     * Keeps the given list itself rather than a copy; a null list is allowed and getItemCount
     * reports it as zero items.
     */
    public ExamScheduleAdapter(List list) {
        this.items = list;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleItemViewHolder scheduleItemViewHolder = (ScheduleItemViewHolder) holder;
        ExamScheduleResponse.ScheduleItem item = (ExamScheduleResponse.ScheduleItem) items.get(position);
        ((TextView) scheduleItemViewHolder.binding.subjectText).setText(item.subject);
        AttendanceCardBinding attendanceCardBinding = scheduleItemViewHolder.binding;
        TextView textView = (TextView) attendanceCardBinding.dateText;
        // The readable date label is used when present, and the raw date only when the label is
        // null; an empty label is still shown as is.
        String date = item.dateLabel;
        if (date == null) {
            date = item.date;
        }
        textView.setText(date);
        TextView textView2 = (TextView) attendanceCardBinding.statusStrip;
        // Same fallback for time: a null time label yields the raw time value.
        String time = item.timeLabel;
        if (time == null) {
            time = item.time;
        }
        textView2.setText(time);
        ((TextView) attendanceCardBinding.statusText).setText("Max: " + item.totalMarks);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_exam_schedule, parent, false);
        // Each lookup first records its id in missingViewId, so a failed lookup leaves the id of
        // the absent view for the exception message.
        int missingViewId = 2131231394;
        TextView textView = ViewBindings.findChildViewById(view, 2131231394);
        if (textView != null) {
            missingViewId = 2131231422;
            TextView textView2 = ViewBindings.findChildViewById(view, 2131231422);
            if (textView2 != null) {
                missingViewId = 2131231467;
                TextView textView3 = ViewBindings.findChildViewById(view, 2131231467);
                if (textView3 != null) {
                    missingViewId = 2131231474;
                    TextView textView4 = ViewBindings.findChildViewById(view, 2131231474);
                    if (textView4 != null) {
                        // The layout's root is itself the LinearLayout, so the inflated view is
                        // cast directly and serves as both binding root and holder view.
                        LinearLayout linearLayout = (LinearLayout) view;
                        AttendanceCardBinding attendanceCardBinding = new AttendanceCardBinding(linearLayout, textView, textView2, textView3, textView4, 7);
                        ScheduleItemViewHolder scheduleItemViewHolder = new ScheduleItemViewHolder(linearLayout);
                        scheduleItemViewHolder.binding = attendanceCardBinding;
                        return scheduleItemViewHolder;
                    }
                }
            }
        }
        // Thrown only when a required child view is missing from the inflated layout, naming it by
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
