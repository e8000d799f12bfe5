/*
 * Shows events as cards. onCreateViewHolder inflates the event layout and checks that every
 * required child view exists before building the binding. onBindViewHolder fills the card's texts
 * from the event at that position, picks a background colour from a fixed palette by position, and
 * labels and fades past events. The list is assigned from outside, since there is no constructor,
 * and a null list counts as empty.
 */
package app.school.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.EventsResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

import java.util.List;

public final class EventsAdapter extends RecyclerView.Adapter {
    // Card colours, cycled by position.
    public static final int[] CARD_COLORS = {
        R.color.event_card_1, R.color.event_card_6,
        R.color.event_card_4, R.color.event_card_3,
        R.color.event_card_5, R.color.event_card_2
    };

    /**
     * Set by the caller; onBindViewHolder casts each element to EventsResponse.Event.
     */
    public List items;

    @Override
    public final int getItemCount() { return items != null ? items.size() : 0; }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        EventsResponse.Event event = (EventsResponse.Event) items.get(position);
        Context context = eventViewHolder.binding.getRoot().getContext();
        ListItemCardBinding listItemCardBinding = eventViewHolder.binding;
        ((TextView) listItemCardBinding.extra).setText(event.title != null ? event.title : "");
        ((TextView) listItemCardBinding.text2).setText(event.description != null ? event.description : "");
        ((TextView) listItemCardBinding.text1).setText(event.dateLabel != null ? event.dateLabel : event.eventDate);
        TextView textView = (TextView) listItemCardBinding.text3;
        String status = event.isUpcoming ? "Upcoming" : "Past";
        textView.setText(status);
        listItemCardBinding.text3.setVisibility(View.VISIBLE);
        ((LinearLayout) listItemCardBinding.image).setBackgroundColor(context.getColor(CARD_COLORS[position % CARD_COLORS.length]));
        // Alpha is set on every bind because holders are recycled; an upcoming event reusing a
        // past event's card would otherwise stay faded at 0.75.
        listItemCardBinding.getRoot().setAlpha(event.isUpcoming ? 1.0f : 0.75f);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_event, parent, false);
        // missingViewId is updated before each lookup, so when one lookup returns null it still
        // holds the id of the view that was not found.
        int missingViewId = 2131231019;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, 2131231019);
        if (linearLayout != null) {
            missingViewId = 2131231394;
            TextView textView = ViewBindings.findChildViewById(view, 2131231394);
            if (textView != null) {
                missingViewId = 2131231397;
                TextView textView2 = ViewBindings.findChildViewById(view, 2131231397);
                if (textView2 != null) {
                    missingViewId = 2131231462;
                    TextView textView3 = ViewBindings.findChildViewById(view, 2131231462);
                    if (textView3 != null) {
                        missingViewId = 2131231476;
                        TextView textView4 = ViewBindings.findChildViewById(view, 2131231476);
                        if (textView4 != null) {
                            ListItemCardBinding listItemCardBinding = new ListItemCardBinding((CardView) view, linearLayout, textView, textView2, textView3, textView4, 4);
                            View root = listItemCardBinding.getRoot();
                            EventViewHolder eventViewHolder = new EventViewHolder(root);
                            eventViewHolder.binding = listItemCardBinding;
                            return eventViewHolder;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries that view's resource name,
        // which points to the layout that lacks it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId)));
    }
}
