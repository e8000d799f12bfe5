/*
 * Holds one student result row's views. StudentResultAdapter looks them up once at creation and
 * sets their content on each bind.
 */
package app.school.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class StudentResultViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public TextView rankView, nameView, rollNoView, scoreView, breakdownView;
    public TextView timeTakenView, statusView;
    public ProgressBar progressBar;

    public StudentResultViewHolder(View itemView) {
        super(itemView);
    }
}
