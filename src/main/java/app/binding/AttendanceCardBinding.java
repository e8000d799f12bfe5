package app.binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for the four-view rows (attendance record, exam schedule item, subject card); the views
 * come in ascending id order, so the field names follow the attendance row.
 */
public final class AttendanceCardBinding {
    public final ViewGroup rootView;
    public final View dateText;
    public final View statusText;
    public final View subjectText;
    public final View statusStrip;

    /**
     * kind is not kept, so a holder cannot tell which of the three layouts it came from. For exam
     * and subject rows the field names only mark positions.
     */
    public AttendanceCardBinding(ViewGroup rootView, View dateText, View statusText, View subjectText,
            View statusStrip, int kind) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.statusText = statusText;
        this.subjectText = subjectText;
        this.statusStrip = statusStrip;
    }
}
