/*
 * Shows the classes allocated to a teacher as tappable cards with a class title, subject and
 * student count. Taps on a card go to a RouterClickListener that receives this adapter and the
 * allocated class. Holder creation checks three text views of the layout before building the
 * binding.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.TeacherClassesResponse;

import app.listeners.RouterClickListener;
import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ClassCardBinding;
import app.listeners.DataListener;

import java.util.ArrayList;
import java.util.List;

public final class TeacherClassesAdapter extends RecyclerView.Adapter {
    public List items;
    public final DataListener listener;

    /**
     * Keeps the caller's list and listener; getItemCount reads the list size directly, so the list
     * must be non-null.
     */
    public TeacherClassesAdapter(ArrayList arrayList, DataListener dataListener) {
        this.items = arrayList;
        this.listener = dataListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        TeacherClassesResponse.AllocatedClass allocatedClass = (TeacherClassesResponse.AllocatedClass) this.items.get(position);
        TextView textView = (TextView) classViewHolder.binding.classNameText;
        // Example: class name "7" with section "B" gives "Class 7 – B", while a null or empty
        // section gives just "Class 7".
        StringBuilder sb = new StringBuilder("Class ");
        sb.append(allocatedClass.className);
        String section = allocatedClass.section;
        sb.append((section == null || section.isEmpty()) ? "" : " – " + allocatedClass.section);
        textView.setText(sb.toString());
        // Subject and student count fill the next two lines, and the whole card becomes the click
        // target. Its listener is replaced on each bind, so it carries the class now shown.
        ClassCardBinding classCardBinding = classViewHolder.binding;
        ((TextView) classCardBinding.subjectText).setText(allocatedClass.subjectName);
        ((TextView) classCardBinding.studentCountText).setText(allocatedClass.studentCount + " students");
        ((CardView) classCardBinding.cardView).setOnClickListener(new RouterClickListener(this, 5, allocatedClass));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_teacher_class, parent, false);
        // missingViewId follows the lookup in progress, so a missing view is named in the
        // exception below.
        int missingViewId = 2131231390;
        TextView textView = ViewBindings.findChildViewById(view, 2131231390);
        if (textView != null) {
            missingViewId = 2131231465;
            TextView textView2 = ViewBindings.findChildViewById(view, 2131231465);
            if (textView2 != null) {
                missingViewId = 2131231467;
                TextView textView3 = ViewBindings.findChildViewById(view, 2131231467);
                if (textView3 != null) {
                    // The inflated root is the card itself; it serves as the binding's card view,
                    // which onBindViewHolder uses as the click target.
                    CardView cardView = (CardView) view;
                    ClassCardBinding classCardBinding = new ClassCardBinding(cardView, textView, textView2, textView3);
                    ClassViewHolder classViewHolder = new ClassViewHolder(cardView);
                    classViewHolder.binding = classCardBinding;
                    return classViewHolder;
                }
            }
        }
        // Thrown only when a required text view is missing from the teacher class layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
