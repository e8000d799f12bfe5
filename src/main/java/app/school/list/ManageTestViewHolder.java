/*
 * Holds the views of a manage-test row. ManageTestAdapter fills these public fields once when it
 * creates the holder and reads them on every bind.
 */
package app.school.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ManageTestViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView titleView, detailView, statusView, attemptsView;
    public Button publishButton, closeButton, deleteButton, openButton;

    public ManageTestViewHolder(View itemView) {
        super(itemView);
    }
}
