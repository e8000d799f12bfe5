package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.TeacherClassesResponse;

import app.listeners.RouterClickListener;
import helpers.LayoutInflateHelper;
import screens.DataListener;

import java.util.ArrayList;
import java.util.List;

public final class TeacherClassesAdapter extends j0.G_2 {
    public List items;
    public final ClassClickListener listener;

    public TeacherClassesAdapter(ArrayList arrayList, DataListener dataListener) {
        this.items = arrayList;
        this.listener = dataListener;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(j0.g0_2 itemViewHolderBase, int i1) {
        ClassViewHolder classViewHolder = (ClassViewHolder) itemViewHolderBase;
        TeacherClassesResponse.AllocatedClass allocatedClass = (TeacherClassesResponse.AllocatedClass) this.items.get(i1);
        TextView textView = (TextView) classViewHolder.binding.g;
        StringBuilder sb = new StringBuilder("Class ");
        sb.append(allocatedClass.className);
        String str = allocatedClass.section;
        sb.append((str == null || str.isEmpty()) ? "" : " – " + allocatedClass.section);
        textView.setText(sb.toString());
        i.g_2 classCardBinding = classViewHolder.binding;
        ((TextView) classCardBinding.d).setText(allocatedClass.subjectName);
        ((TextView) classCardBinding.e).setText(allocatedClass.studentCount + " students");
        ((CardView) classCardBinding.f).setOnClickListener(new RouterClickListener(this, 5, allocatedClass));
    }

    @Override
    public final j0.g0_2 f(RecyclerView viewGroup, int i1) {
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427430, viewGroup, false);
        int i3 = 2131231390;
        TextView textView = (TextView) B3.w_2.b(viewE, 2131231390);
        if (textView != null) {
            i3 = 2131231465;
            TextView textView2 = (TextView) B3.w_2.b(viewE, 2131231465);
            if (textView2 != null) {
                i3 = 2131231467;
                TextView textView3 = (TextView) B3.w_2.b(viewE, 2131231467);
                if (textView3 != null) {
                    CardView cardView = (CardView) viewE;
                    i.g_2 classCardBinding = new i.g_2(cardView, textView, textView2, textView3);
                    ClassViewHolder classViewHolder = new ClassViewHolder(cardView);
                    classViewHolder.binding = classCardBinding;
                    return classViewHolder;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
