package app.school.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.cyvalia.school.models.response.StudentListResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

import java.util.List;

public final class StudentAttendanceAdapter extends RecyclerView.Adapter {
    public List items;

    public static void setAttendanceChips(CardItemHolder holder, String status) {
        ((Chip) holder.binding.text1).setChecked("Present".equals(status));
        ((Chip) holder.binding.image).setChecked("Absent".equals(status));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolderBase, int i) {
        CardItemHolder cardItemHolder = (CardItemHolder) itemViewHolderBase;
        StudentListResponse.Student student = (StudentListResponse.Student) this.items.get(i);
        ((TextView) cardItemHolder.binding.text3).setText(student.studentName);
        ListItemCardBinding listItemCardBinding = cardItemHolder.binding;
        ((TextView) listItemCardBinding.extra).setText("Roll: " + student.rollNo);
        String str = student.photoUrl;
        if (str == null || str.isEmpty()) {
            com.bumptech.glide.Glide.with(listItemCardBinding.text2).clear(listItemCardBinding.text2);
            ((ImageView) listItemCardBinding.text2).setImageResource(2131165414);
        } else {
            Context context = ((ImageView) listItemCardBinding.text2).getContext();
            com.bumptech.glide.Glide.with(context).load(student.photoUrl).placeholder(2131165414).centerCrop().into((ImageView) listItemCardBinding.text2);
        }
        setAttendanceChips(cardItemHolder, student.attendanceStatus);
        ((Chip) listItemCardBinding.text1).setOnClickListener(new ActionClickListener(this, student, cardItemHolder, 0));
        ((Chip) listItemCardBinding.image).setOnClickListener(new ActionClickListener(this, student, cardItemHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        View view;
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427408, viewGroup, false);
        int i3 = 2131230884;
        Chip chip = (Chip) ViewBindings.findChildViewById(viewE, 2131230884);
        if (chip != null) {
            i3 = 2131230888;
            Chip chip2 = (Chip) ViewBindings.findChildViewById(viewE, 2131230888);
            if (chip2 != null) {
                i3 = 2131231047;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewE, 2131231047);
                if (imageView != null) {
                    i3 = 2131231427;
                    TextView textView = (TextView) ViewBindings.findChildViewById(viewE, 2131231427);
                    if (textView != null) {
                        i3 = 2131231454;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(viewE, 2131231454);
                        if (textView2 != null) {
                            ListItemCardBinding listItemCardBinding = new ListItemCardBinding((CardView) viewE, chip, chip2, imageView, textView, textView2, 3);
                            view = listItemCardBinding.getRoot();
                            CardItemHolder cardItemHolder = new CardItemHolder(view);
                            cardItemHolder.binding = listItemCardBinding;
                            return cardItemHolder;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
