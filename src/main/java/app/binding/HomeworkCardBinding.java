/*
 * Holds the views of one homework card so a list adapter can fill them without repeated lookups;
 * the constructor only stores each view as passed and keeps no reference to the trailing kind
 * argument.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

/**
 * Homework card: attachment button, subject chip and five texts, in ascending id order.
 */
public final class HomeworkCardBinding {
    /**
     * Only the root keeps its specific type; the other fields are declared as View, so callers
     * cast before using button, chip or text methods.
     */
    public final CardView rootView;
    public final View attachmentButton;
    public final View subjectChip;
    public final View dateLabelText;
    public final View descriptionText;
    public final View dueDateText;
    public final View teacherText;
    public final View titleText;

    public HomeworkCardBinding(CardView rootView, MaterialButton attachmentButton, Chip subjectChip,
            TextView dateLabelText, TextView descriptionText, TextView dueDateText, TextView teacherText,
            TextView titleText, int kind) {
        this.rootView = rootView;
        this.attachmentButton = attachmentButton;
        this.subjectChip = subjectChip;
        this.dateLabelText = dateLabelText;
        this.descriptionText = descriptionText;
        this.dueDateText = dueDateText;
        this.teacherText = teacherText;
        this.titleText = titleText;
    }
}
