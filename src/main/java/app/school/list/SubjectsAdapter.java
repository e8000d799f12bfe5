/*
 * Lists subjects with name, teacher line, department and a serial number. The serial number is the
 * position plus one, so it follows the list's current order, not any value in the data. Holders
 * are created from the subject layout after its four text views are checked.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.SubjectsResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.AttendanceCardBinding;

import java.util.List;

public final class SubjectsAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the caller; getItemCount reads its size directly, so it must be set before the
     * list is shown.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
        SubjectsResponse.Subject subject = (SubjectsResponse.Subject) this.items.get(position);
        ((TextView) subjectViewHolder.binding.subjectText).setText(subject.subjectName);
        AttendanceCardBinding attendanceCardBinding = subjectViewHolder.binding;
        TextView textView = (TextView) attendanceCardBinding.statusStrip;
        String teacherName = subject.teacherName;
        // A teacher name gets a "Teacher: " prefix; null or empty leaves the line blank, so a
        // recycled row drops the previous teacher.
        textView.setText((teacherName == null || teacherName.isEmpty()) ? "" : "Teacher: " + subject.teacherName);
        TextView textView2 = (TextView) attendanceCardBinding.dateText;
        String department = subject.department;
        // Department is shown as is and is blank when null or empty. The next line numbers rows
        // from one, so position 0 shows "1".
        textView2.setText((department == null || department.isEmpty()) ? "" : subject.department);
        ((TextView) attendanceCardBinding.statusText).setText(String.valueOf(position + 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        CardView root;
        // bindingKind is fixed at 8; it selects the only case of the switch below, which passes
        // that same value to the binding.
        int bindingKind = 8;
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_subject, parent, false);
        // Each lookup records its id first, so when one returns null the exception names that
        // view.
        int missingViewId = 2131231396;
        TextView textView = ViewBindings.findChildViewById(view, 2131231396);
        if (textView != null) {
            missingViewId = 2131231458;
            TextView textView2 = ViewBindings.findChildViewById(view, 2131231458);
            if (textView2 != null) {
                missingViewId = 2131231468;
                TextView textView3 = ViewBindings.findChildViewById(view, 2131231468);
                if (textView3 != null) {
                    missingViewId = 2131231471;
                    TextView textView4 = ViewBindings.findChildViewById(view, 2131231471);
                    if (textView4 != null) {
                        switch (bindingKind) {
                            case 8:
                                root = (CardView) view;
                                AttendanceCardBinding attendanceCardBinding = new AttendanceCardBinding(root, textView, textView2, textView3, textView4, 8);
                                SubjectViewHolder subjectViewHolder = new SubjectViewHolder(root);
                                subjectViewHolder.binding = attendanceCardBinding;
                                return subjectViewHolder;
                        }
                    }
                }
            }
        }
        // Reached only when one of the four text views is missing from the subject layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
