package app.school.list;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.models.response.EventsResponse;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

import java.util.List;

public final class EventsAdapter extends RecyclerView.Adapter {
    // Card colours, cycled by position.
    public static final int[] CARD_COLORS = {
        2131034159, 2131034169,
        2131034165, 2131034163,
        2131034167, 2131034161
    };

    public List items;

    @Override
    public final int getItemCount() { return items != null ? items.size() : 0; }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolderBase, int i) {
        EventViewHolder eventViewHolder = (EventViewHolder) itemViewHolderBase;
        EventsResponse.Event event = (EventsResponse.Event) items.get(i);
        Context context = eventViewHolder.binding.getRoot().getContext();
        ListItemCardBinding listItemCardBinding = eventViewHolder.binding;
        ((TextView) listItemCardBinding.extra).setText(event.title != null ? event.title : "");
        ((TextView) listItemCardBinding.text2).setText(event.description != null ? event.description : "");
        ((TextView) listItemCardBinding.text1).setText(event.dateLabel != null ? event.dateLabel : event.eventDate);
        TextView textView = (TextView) listItemCardBinding.text3;
        String str = event.isUpcoming ? "Upcoming" : "Past";
        textView.setText(str);
        ((TextView) listItemCardBinding.text3).setVisibility(0);
        ((LinearLayout) listItemCardBinding.image).setBackgroundColor(context.getColor(CARD_COLORS[i % CARD_COLORS.length]));
        listItemCardBinding.getRoot().setAlpha(event.isUpcoming ? 1.0f : 0.75f);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        View viewE = LayoutInflateHelper.inflate(viewGroup, 2131427410, viewGroup, false);
        int i3 = 2131231019;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewE, 2131231019);
        if (linearLayout != null) {
            i3 = 2131231394;
            TextView textView = (TextView) ViewBindings.findChildViewById(viewE, 2131231394);
            if (textView != null) {
                i3 = 2131231397;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(viewE, 2131231397);
                if (textView2 != null) {
                    i3 = 2131231462;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(viewE, 2131231462);
                    if (textView3 != null) {
                        i3 = 2131231476;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(viewE, 2131231476);
                        if (textView4 != null) {
                            ListItemCardBinding listItemCardBinding = new ListItemCardBinding((CardView) viewE, linearLayout, textView, textView2, textView3, textView4, 4);
                            View viewG = listItemCardBinding.getRoot();
                            EventViewHolder eventViewHolder = new EventViewHolder(viewG);
                            eventViewHolder.binding = listItemCardBinding;
                            return eventViewHolder;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewE.getResources().getResourceName(i3)));
    }
}
