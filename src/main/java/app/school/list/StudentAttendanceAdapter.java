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

import java.util.List;

public final class StudentAttendanceAdapter extends j0.G_2 {
    public List items;

    public static void setAttendanceChips(CardItemHolder holder, String status) {
        ((Chip) holder.binding.d).setChecked("Present".equals(status));
        ((Chip) holder.binding.c).setChecked("Absent".equals(status));
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(j0.g0_2 itemViewHolderBase, int i) {
        CardItemHolder cardItemHolder = (CardItemHolder) itemViewHolderBase;
        StudentListResponse.Student student = (StudentListResponse.Student) this.items.get(i);
        ((TextView) cardItemHolder.binding.f).setText(student.studentName);
        k.x_2 listItemCardBinding = cardItemHolder.binding;
        ((TextView) listItemCardBinding.g).setText("Roll: " + student.rollNo);
        String str = student.photoUrl;
        if (str == null || str.isEmpty()) {
            ((ImageView) listItemCardBinding.e).setImageResource(2131165414);
        } else {
            Context context = ((ImageView) listItemCardBinding.e).getContext();
            ((com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(context).b(context).m(student.photoUrl).k(2131165414)).r(X0.o_2.b, new X0.j_2())).y((ImageView) listItemCardBinding.e);
        }
        setAttendanceChips(cardItemHolder, student.attendanceStatus);
        ((Chip) listItemCardBinding.d).setOnClickListener(new AttendanceChipClickListener(this, student, cardItemHolder, 0));
        ((Chip) listItemCardBinding.c).setOnClickListener(new AttendanceChipClickListener(this, student, cardItemHolder, 1));
    }

    @Override
    public final j0.g0_2 f(RecyclerView viewGroup, int i) {
        View view;
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427408, viewGroup, false);
        int i3 = 2131230884;
        Chip chip = (Chip) B3.w_2.b(viewE, 2131230884);
        if (chip != null) {
            i3 = 2131230888;
            Chip chip2 = (Chip) B3.w_2.b(viewE, 2131230888);
            if (chip2 != null) {
                i3 = 2131231047;
                ImageView imageView = (ImageView) B3.w_2.b(viewE, 2131231047);
                if (imageView != null) {
                    i3 = 2131231427;
                    TextView textView = (TextView) B3.w_2.b(viewE, 2131231427);
                    if (textView != null) {
                        i3 = 2131231454;
                        TextView textView2 = (TextView) B3.w_2.b(viewE, 2131231454);
                        if (textView2 != null) {
                            k.x_2 listItemCardBinding = new k.x_2((CardView) viewE, chip, chip2, imageView, textView, textView2, 3);
                            view = listItemCardBinding.g();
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
