/*
 * Holds a mock-test card's views. MockTestAdapter sets these fields at creation and shows or hides
 * scoreContainer as a whole for the score section.
 */
package app.school.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class MockTestViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public TextView titleView, subjectView, statusBadge, teacherView;
    public TextView durationView, passMarksView, scoreLabel, percentLabel;
    public Button actionButton;
    public View scoreContainer;

    public MockTestViewHolder(View itemView) {
        super(itemView);
    }
}
