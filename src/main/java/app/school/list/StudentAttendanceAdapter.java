/*
 * Shows a student roster for taking attendance, with cards for name, roll number, photo and two
 * chips for present and absent. Binding loads the photo through Glide or shows a placeholder. It
 * then syncs the chips with the student's stored status and attaches an ActionClickListener to
 * each chip, carrying the student and the holder. setAttendanceChips is static and needs only a
 * holder and a status string, so it can be called without this adapter.
 */
package app.school.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.cyvalia.school.R;
import com.cyvalia.school.models.response.StudentListResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

import java.util.List;

public final class StudentAttendanceAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the caller; each element is cast to StudentListResponse.Student when bound.
     */
    public List items;

    /**
     * Exactly one chip is checked for "Present" or "Absent". Any other status, including null,
     * unchecks both. The comparison is case-sensitive, so "present" matches neither.
     */
    public static void setAttendanceChips(CardItemHolder holder, String status) {
        ((Chip) holder.binding.text1).setChecked("Present".equals(status));
        ((Chip) holder.binding.image).setChecked("Absent".equals(status));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItemHolder cardItemHolder = (CardItemHolder) holder;
        StudentListResponse.Student student = (StudentListResponse.Student) this.items.get(position);
        ((TextView) cardItemHolder.binding.text3).setText(student.studentName);
        ListItemCardBinding listItemCardBinding = cardItemHolder.binding;
        ((TextView) listItemCardBinding.extra).setText("Roll: " + student.rollNo);
        String photoUrl = student.photoUrl;
        // With no photo, any Glide request still pending for this recycled image view is cleared
        // first, so a late load for the previous student cannot replace the placeholder.
        if (photoUrl == null || photoUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(listItemCardBinding.text2).clear(listItemCardBinding.text2);
            ((ImageView) listItemCardBinding.text2).setImageResource(R.drawable.ic_student_placeholder);
        } else {
            Context context = ((ImageView) listItemCardBinding.text2).getContext();
            // Glide shows the placeholder while loading, then centre-crops the loaded photo into
            // the image view.
            com.bumptech.glide.Glide.with(context).load(student.photoUrl).placeholder(R.drawable.ic_student_placeholder).centerCrop().into((ImageView) listItemCardBinding.text2);
        }
        // Chip state and both listeners are reset on every bind; each listener gets this row's
        // student and holder, so a tap acts on the student currently shown.
        setAttendanceChips(cardItemHolder, student.attendanceStatus);
        ((Chip) listItemCardBinding.text1).setOnClickListener(new ActionClickListener(this, student, cardItemHolder, 0));
        ((Chip) listItemCardBinding.image).setOnClickListener(new ActionClickListener(this, student, cardItemHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View root;
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_attendance_student, parent, false);
        // missingViewId is set before each lookup, so a failed lookup leaves the id of the absent
        // view for the message.
        int missingViewId = 2131230884;
        Chip chip = ViewBindings.findChildViewById(view, 2131230884);
        if (chip != null) {
            missingViewId = 2131230888;
            Chip chip2 = ViewBindings.findChildViewById(view, 2131230888);
            if (chip2 != null) {
                missingViewId = 2131231047;
                ImageView imageView = ViewBindings.findChildViewById(view, 2131231047);
                if (imageView != null) {
                    missingViewId = 2131231427;
                    TextView textView = ViewBindings.findChildViewById(view, 2131231427);
                    if (textView != null) {
                        missingViewId = 2131231454;
                        TextView textView2 = ViewBindings.findChildViewById(view, 2131231454);
                        if (textView2 != null) {
                            ListItemCardBinding listItemCardBinding = new ListItemCardBinding((CardView) view, chip, chip2, imageView, textView, textView2, 3);
                            root = listItemCardBinding.getRoot();
                            CardItemHolder cardItemHolder = new CardItemHolder(root);
                            cardItemHolder.binding = listItemCardBinding;
                            return cardItemHolder;
                        }
                    }
                }
            }
        }
        // Thrown only when one of the five required views is missing from the attendance layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
