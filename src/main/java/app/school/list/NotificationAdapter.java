/*
 * Shows notifications as cards with a title, message, date label, and an icon and tint picked from
 * the notification type. Unread items show an indicator view at full opacity, and read items are
 * faded. Each card's click goes to a RouterClickListener built from this adapter, the code 4 and
 * that notification. onCreateViewHolder checks five required child views and wraps them in a
 * ListItemCardBinding.
 */
package app.school.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RouterClickListener;
import app.listeners.DataListener;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.NotificationsResponse;

import java.util.ArrayList;
import java.util.List;

import helpers.LayoutInflateHelper;
import androidx.viewbinding.ViewBindings;
import app.binding.ListItemCardBinding;

public final class NotificationAdapter extends RecyclerView.Adapter {

    /**
     * Holds NotificationsResponse.Notification items and must be non-null, since getItemCount
     * reads it directly.
     */
    public List items;
    public final DataListener listener;

    public NotificationAdapter(ArrayList items, DataListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        NotificationViewHolder h = (NotificationViewHolder) holder;
        NotificationsResponse.Notification n = (NotificationsResponse.Notification) this.items.get(pos);

        ((TextView) h.binding.text3).setText(n.title);
        ((TextView) h.binding.text2).setText(n.message);
        ((TextView) h.binding.text1).setText(n.dateLabel);

        int iconRes;
        int tintRes;
        if (n.type != null) {
            // Type matching is exact: "success", "danger" and "warning" each get their own icon
            // with the present, absent or late colour; any other type, and null, get the info icon
            // with the secondary blue tint.
            switch (n.type) {
                case "success":
                    iconRes = R.drawable.ic_notif_success;
                    tintRes = R.color.attendance_present;
                    break;
                case "danger":
                    iconRes = R.drawable.ic_notif_danger;
                    tintRes = R.color.attendance_absent;
                    break;
                case "warning":
                    iconRes = R.drawable.ic_notif_warning;
                    tintRes = R.color.attendance_late;
                    break;
                default:
                    iconRes = R.drawable.ic_notif_info;
                    tintRes = R.color.royal_blue_secondary;
                    break;
            }
        } else {
            iconRes = R.drawable.ic_notif_info;
            tintRes = R.color.royal_blue_secondary;
        }
        ((ImageView) h.binding.image).setImageResource(iconRes);
        ((ImageView) h.binding.image).setColorFilter(h.binding.image.getContext().getColor(tintRes));
        // Indicator and alpha are both set on every bind, so a recycled card never keeps the read
        // state of the notification it showed before: unread gets the indicator at full opacity,
        // read hides it and fades to 0.7.
        h.binding.extra.setVisibility(n.isRead ? View.GONE : View.VISIBLE);
        h.binding.getRoot().setAlpha(n.isRead ? 0.7f : 1.0f);
        // A new listener is attached on each bind, carrying the notification now at this row
        // rather than one from an earlier use of the card.
        h.binding.getRoot().setOnClickListener(new RouterClickListener(this, 4, n));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_notification, parent, false);
        // ID reported when a required child view is missing
        int missingId = 2131231045;
        // Five children are looked up in order, with missingId updated before each lookup so the
        // exception names the first one missing.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, 2131231045);
        if (image != null) {
            missingId = 2131231394;
            TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131231394);
            if (text1 != null) {
                missingId = 2131231423;
                TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131231423);
                if (text2 != null) {
                    missingId = 2131231476;
                    TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131231476);
                    if (text3 != null) {
                        missingId = 2131231502;
                        View extra = ViewBindings.findChildViewById(view, 2131231502);
                        if (extra != null) {
                            CardView root = (CardView) view;
                            ListItemCardBinding binding = new ListItemCardBinding(root, image, text1, text2, text3, extra, 6);
                            // The holder wraps the binding's root card, the view that was inflated
                            // above.
                            NotificationViewHolder h = new NotificationViewHolder(binding.getRoot());
                            h.binding = binding;
                            return h;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; throws with the resource name in missingId.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
