/*
 * Lists students with their name, roll number, phone and a row number starting at 1, and loads
 * each photo with Glide. onCreateViewHolder checks five child views and wraps them in a
 * ListItemCardBinding. onBindViewHolder fills that binding from the student at the position. The
 * students list must be set before use, because getItemCount reads it directly.
 */
package app.school.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.List;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

public final class StudentAdapter extends RecyclerView.Adapter {

    public List students;

    @Override
    public final int getItemCount() {
        return students.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentHolder h = (StudentHolder) holder;
        // A null phone is shown as empty text, and the row number is position + 1, so the first
        // student shows "1".
        StudentListResponse.Student s = (StudentListResponse.Student) students.get(position);

        ((TextView) h.binding.text1).setText(s.studentName);
        ((TextView) h.binding.text3).setText("Roll: " + s.rollNo);
        ((TextView) h.binding.text2).setText(s.phone == null ? "" : s.phone);
        ((TextView) h.binding.extra).setText(String.valueOf(position + 1));

        // Only a non-null, non-empty URL is loaded; the placeholder shows until the image arrives,
        // and the result is centre-cropped into the view.
        if (s.photoUrl != null && !s.photoUrl.isEmpty()) {
            Context context = ((ImageView) h.binding.image).getContext();
            com.bumptech.glide.Glide.with(context)
                    .load(s.photoUrl)
                    .placeholder(R.drawable.ic_student_placeholder)
                    .centerCrop()
                    .into((ImageView) h.binding.image);
        } else {
            // Clearing this view's Glide request first stops a load started for an earlier student
            // from landing on this recycled row after the placeholder is set.
            com.bumptech.glide.Glide.with(h.binding.image).clear(h.binding.image);
            ((ImageView) h.binding.image).setImageResource(R.drawable.ic_student_placeholder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_student, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131231047;
        // Children are looked up in a fixed order, and missingId is set to each ID before its
        // lookup, so the message names the first one not found.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131231047);
        if (image != null) {
            missingId = 2131231427;
            TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231427);
            if (text1 != null) {
                missingId = 2131231441;
                TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231441);
                if (text2 != null) {
                    missingId = 2131231454;
                    TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231454);
                    if (text3 != null) {
                        missingId = 2131231458;
                        TextView extra = (TextView) ViewBindings.findChildViewById(view, 2131231458);
                        if (extra != null) {
                            CardView root = (CardView) view;
                            ListItemCardBinding binding = new ListItemCardBinding(root, image, text1, text2, text3, extra, 7);
                            StudentHolder h = new StudentHolder(binding.getRoot());
                            h.binding = binding;
                            return h;
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here and throws with the resource name held in
        // missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
