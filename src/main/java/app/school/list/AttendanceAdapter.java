/*
 * Shows attendance records as cards with a formatted date, a detail line and a status coloured by
 * its value. The detail line shows check-in and check-out times, or the subject when there is no
 * check-in time. onCreateViewHolder checks that the inflated card has its four required children
 * and wraps them in an AttendanceCardBinding. onBindViewHolder later fills that binding from the
 * record at the row's position. The records list must be set before the adapter is used, because
 * getItemCount reads it without a null check.
 */
package app.school.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.AttendanceResponse;

import java.util.List;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.net.DateFormats;
import app.binding.AttendanceCardBinding;

public final class AttendanceAdapter extends RecyclerView.Adapter {
    
    /**
     * Holds AttendanceResponse.Record items, read by adapter position in onBindViewHolder.
     */
    public List records;

    @Override
    public final int getItemCount() {
        return this.records.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        AttendanceHolder vh = (AttendanceHolder) holder;
        AttendanceResponse.Record rec = (AttendanceResponse.Record) this.records.get(pos);
        ((TextView) vh.binding.dateText).setText(DateFormats.formatDate(rec.date));
        // A null or empty check-in time switches the line to the subject, and a null subject is
        // shown as "General".
        if (rec.timeIn == null || rec.timeIn.isEmpty()) {
            TextView textView = (TextView) vh.binding.subjectText;
            String subject = rec.subject;
            if (subject == null) {
                subject = "General";
            }
            textView.setText(subject);
        } else {
            String timeStr = "In: " + rec.timeIn;
            // The out time is appended only when present, e.g. timeIn "09:00" with timeOut "15:30"
            // gives "In: 09:00  |  Out: 15:30", and with no timeOut just "In: 09:00".
            if (rec.timeOut != null && !rec.timeOut.isEmpty()) {
                timeStr = LayoutInflateHelper.startBuilder(timeStr, "  |  Out: ").append(rec.timeOut).toString();
            }
            ((TextView) vh.binding.subjectText).setText(timeStr);
        }
        ((TextView) vh.binding.statusText).setText(rec.status);
        int colorRes;
        String rawStatus = rec.status;
        String status;
        // A null status becomes an empty string, so the string switch below does not throw and
        // falls to the default colour.
        if (rawStatus != null) {
            status = rawStatus.toLowerCase();
        } else {
            status = "";
        }
        // Matching is on the lowercased status, so "Late" and "LATE" both get the late colour; any
        // other value, including empty, uses the secondary text colour.
        switch (status) {
            case "present":
                colorRes = R.color.attendance_present;
                break;
            case "absent":
                colorRes = R.color.attendance_absent;
                break;
            case "late":
                colorRes = R.color.attendance_late;
                break;
            default:
                colorRes = R.color.text_secondary;
                break;
        }
        TextView statusText = (TextView) vh.binding.statusText;
        statusText.setTextColor(statusText.getContext().getColor(colorRes));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_attendance, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131231394;
        // The children are looked up in a fixed order, and missingId is moved to each ID before
        // its lookup, so a failure reports the first view that was not found.
        TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231394);
        if (text1 != null) {
            missingId = 2131231462;
            TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231462);
            if (text2 != null) {
                missingId = 2131231467;
                TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231467);
                if (text3 != null) {
                    missingId = 2131231495;
                    View extra = ViewBindings.findChildViewById(view, 2131231495);
                    if (extra != null) {
                        CardView root = (CardView) view;
                        AttendanceCardBinding binding = new AttendanceCardBinding(root, text1, text2, text3, extra, 6);
                        // The holder wraps the same root card held by the binding, and it gets its
                        // binding here before it is returned.
                        AttendanceHolder vh = new AttendanceHolder(root);
                        vh.binding = binding;
                        return vh;
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message carries the resource name of the ID
        // that failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
