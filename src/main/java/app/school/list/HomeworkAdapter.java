/*
 * Renders homework as cards with a subject chip, title, teacher line, description and date label,
 * plus an optional due line and an optional attachment button. Each text falls back to an empty
 * string when its source is null, so recycled cards never keep an earlier item's text. The due
 * line and attachment button are hidden unless their values are non-empty. A tap on the attachment
 * button goes to a RouterClickListener carrying this adapter and the homework item.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.cyvalia.school.R;
import com.cyvalia.school.models.response.HomeworkResponse;

import app.listeners.RouterClickListener;
import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.HomeworkCardBinding;

import java.util.ArrayList;
import java.util.List;

public final class HomeworkAdapter extends RecyclerView.Adapter {
    public List items;
    public final HomeworkClickListener listener;

    /**
     * Keeps the caller's list as is and stores the click listener in a final field; a null list is
     * reported as zero items by getItemCount.
     */
    public HomeworkAdapter(ArrayList arrayList, HomeworkClickListener homeworkClickListener) {
        this.items = arrayList;
        this.listener = homeworkClickListener;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeworkViewHolder homeworkViewHolder = (HomeworkViewHolder) holder;
        HomeworkResponse.Homework homework = (HomeworkResponse.Homework) items.get(position);
        // Null and empty subject names both clear the chip, so a reused chip never shows the
        // previous subject.
        String subjectName = homework.subjectName;
        if (subjectName != null && !subjectName.isEmpty()) {
            ((Chip) homeworkViewHolder.binding.subjectChip).setText(homework.subjectName);
        } else {
            ((Chip) homeworkViewHolder.binding.subjectChip).setText("");
        }
        ((TextView) homeworkViewHolder.binding.titleText).setText(homework.title != null ? homework.title : "");
        ((TextView) homeworkViewHolder.binding.teacherText).setText(homework.teacherName != null ? "By: " + homework.teacherName : "");
        ((TextView) homeworkViewHolder.binding.descriptionText).setText(homework.description != null ? homework.description : "");
        ((TextView) homeworkViewHolder.binding.dateLabelText).setText(homework.dateLabel != null ? homework.dateLabel : "");
        // A due label of "Fri" shows as "Due: Fri"; a null or empty label hides the view rather
        // than showing a bare prefix.
        if (homework.dueLabel == null || homework.dueLabel.isEmpty()) {
            homeworkViewHolder.binding.dueDateText.setVisibility(View.GONE);
        } else {
            homeworkViewHolder.binding.dueDateText.setVisibility(View.VISIBLE);
            ((TextView) homeworkViewHolder.binding.dueDateText).setText("Due: " + homework.dueLabel);
        }
        // Visibility is set in both branches because holders are reused. The click listener is
        // replaced each time the button is shown, so it refers to the homework currently bound.
        String attachmentUrl = homework.attachmentUrl;
        if (attachmentUrl == null || attachmentUrl.isEmpty()) {
            homeworkViewHolder.binding.attachmentButton.setVisibility(View.GONE);
        } else {
            homeworkViewHolder.binding.attachmentButton.setVisibility(View.VISIBLE);
            ((MaterialButton) homeworkViewHolder.binding.attachmentButton).setOnClickListener(new RouterClickListener(this, 2, homework));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_homework, parent, false);
        // Seven child views are checked in order, and missingViewId holds the id of the lookup in
        // progress, so the exception names the first one that is absent.
        int missingViewId = 2131230831;
        MaterialButton materialButton = ViewBindings.findChildViewById(view, 2131230831);
        if (materialButton != null) {
            missingViewId = 2131230889;
            Chip chip = ViewBindings.findChildViewById(view, 2131230889);
            if (chip != null) {
                missingViewId = 2131231395;
                TextView textView = ViewBindings.findChildViewById(view, 2131231395);
                if (textView != null) {
                    missingViewId = 2131231397;
                    TextView textView2 = ViewBindings.findChildViewById(view, 2131231397);
                    if (textView2 != null) {
                        missingViewId = 2131231399;
                        TextView textView3 = ViewBindings.findChildViewById(view, 2131231399);
                        if (textView3 != null) {
                            missingViewId = 2131231470;
                            TextView textView4 = ViewBindings.findChildViewById(view, 2131231470);
                            if (textView4 != null) {
                                missingViewId = 2131231476;
                                TextView textView5 = ViewBindings.findChildViewById(view, 2131231476);
                                if (textView5 != null) {
                                    // The root view is the card itself and serves as both binding
                                    // root and holder view.
                                    CardView cardView = (CardView) view;
                                    HomeworkCardBinding homeworkCardBinding = new HomeworkCardBinding(cardView, materialButton, chip, textView, textView2, textView3, textView4, textView5, 5);
                                    HomeworkViewHolder homeworkViewHolder = new HomeworkViewHolder(cardView);
                                    homeworkViewHolder.binding = homeworkCardBinding;
                                    return homeworkViewHolder;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing from the homework layout; the message gives
        // its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
