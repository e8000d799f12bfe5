/*
 * Binds a list of mock tests to management rows: each row gets the title, a one-line summary, an
 * attempt count, a status badge and four buttons. onCreateViewHolder inflates item_manage_test and
 * stores its views in a ManageTestViewHolder. onBindViewHolder fills those views from the test at
 * that position and gives each button a ManageTestClickListener with action codes 0 to 3. Those
 * listeners read the four listener fields back from this adapter, so they must be set when the
 * adapter is built.
 */
package app.school.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import app.teacher.MockTestActionsListener;

import helpers.LayoutInflateHelper;

import java.util.ArrayList;
import java.util.List;

public final class ManageTestAdapter extends RecyclerView.Adapter {
    /**
     * Read by position on every bind and by size in getItemCount. It is not null-checked, so it
     * must hold a list before the RecyclerView asks for the count.
     */
    public List<MockTestResponse.MockTest> tests;

    public final PublishActionListener publishListener;

    public final CloseActionListener closeListener;

    public final DeleteActionListener deleteListener;

    public final OpenActionListener openListener;

    public ManageTestAdapter(ArrayList<MockTestResponse.MockTest> tests, MockTestActionsListener publishListener, MockTestActionsListener closeListener, MockTestActionsListener deleteListener, MockTestActionsListener openListener) {
        this.tests = tests;
        this.publishListener = publishListener;
        this.closeListener = closeListener;
        this.deleteListener = deleteListener;
        this.openListener = openListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_manage_test, parent, false);
        ManageTestViewHolder holder = new ManageTestViewHolder(view);
        holder.titleView = view.findViewById(2131231476);
        holder.detailView = view.findViewById(2131231424);
        holder.statusView = view.findViewById(2131231462);
        holder.attemptsView = view.findViewById(2131231382);
        holder.publishButton = view.findViewById(2131230848);
        holder.closeButton = view.findViewById(2131230837);
        holder.deleteButton = view.findViewById(2131230838);
        holder.openButton = view.findViewById(2131230851);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ManageTestViewHolder holder = (ManageTestViewHolder) h;
        MockTestResponse.MockTest t = tests.get(position);

        holder.titleView.setText(t.title);
        holder.detailView.setText(
                t.className + " • " + t.subjectName + " • " + t.durationMinutes + " min • " + t.questionCount + " Qs • " + t.totalMarks + " marks"
        );
        holder.attemptsView.setText(t.attemptCount + " attempts");

        // Status badge
        holder.statusView.setText(t.status != null ? t.status.toUpperCase() : "DRAFT");
        // A null status is treated as draft for both the badge text and the switch. A test with no
        // status therefore gets the badge_grey background and a visible publish button.
        String status = t.status != null ? t.status : "draft";
        switch (status) {
            case "active":
                holder.statusView.setBackgroundResource(R.drawable.badge_green);
                break;
            case "closed":
                holder.statusView.setBackgroundResource(R.drawable.badge_amber);
                break;
            default:
                holder.statusView.setBackgroundResource(R.drawable.badge_grey);
                break;
        }

        // Show/hide buttons based on status
        holder.publishButton.setVisibility("draft".equals(status) ? View.VISIBLE : View.GONE);
        // Visibility is set both ways on every bind because holders are recycled. For example, a
        // holder that showed an active test's close button hides it again when rebound to a draft.
        holder.closeButton.setVisibility("active".equals(t.status) ? View.VISIBLE : View.GONE);
        // Open appears for every status except draft, including closed and unknown values. The
        // delete button is never hidden here.
        holder.openButton.setVisibility(!"draft".equals(status) ? View.VISIBLE : View.GONE);

        // A new listener is made on each bind so it captures this row's test. Codes 0 to 2 are
        // publish, close and delete, and 3 reaches the default branch, which opens results.
        holder.publishButton.setOnClickListener(new ManageTestClickListener(this, t, 0));
        holder.closeButton.setOnClickListener(new ManageTestClickListener(this, t, 1));
        holder.deleteButton.setOnClickListener(new ManageTestClickListener(this, t, 2));
        holder.openButton.setOnClickListener(new ManageTestClickListener(this, t, 3));
    }

    @Override
    public final int getItemCount() {return tests.size();}
}
