/*
 * Shows a list of events that the user can narrow with three chips and reload by swiping down.
 * onCreateView builds the binding, then onViewCreated wires the list, the chips and the refresh
 * listener and calls loadEvents. loadEvents shows the shimmer and enqueues the API request with a
 * handler built from this fragment. Each chip stores a mode in filterMode and calls applyFilter,
 * which rebuilds the adapter's list from the events field. The binding exists only between
 * onCreateView and onDestroyView, and applyFilter and showLoading return early when it is null.
 */
package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.EventsResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.binding.AttendanceBinding;
import app.school.list.EventsAdapter;
import app.listeners.SwitchedCallbackHandler;

public class EventsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by onCreateView only once every view is found, and cleared by onDestroyView; the views
     * are read through casts to their widget types.
     */
    public AttendanceBinding binding;
    /**
     * Created in onViewCreated; applyFilter gives it a new items list on every filter change
     * instead of editing the old one.
     */
    public EventsAdapter adapter;
    /**
     * Source list that applyFilter reads and never modifies; it starts empty, so filtering before
     * events arrive gives an empty result and shows the empty message.
     */
    public List<EventsResponse.Event> events = new ArrayList<>();
    // 1 = upcoming, 2 = past, anything else = all events
    public int filterMode = 0;

    /**
     * Sets up the swipe-to-refresh layout, the events list and the three filter chips, then loads
     * the events.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        // The adapter starts with its own empty list so the RecyclerView has something to draw
        // before any data arrives.
        var itemList = new ArrayList<EventsResponse.Event>();
        adapter = new EventsAdapter();
        adapter.items = itemList;
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);

        ((Chip) binding.chipAll).setOnClickListener(v -> {
            // Each chip sets the mode before calling applyFilter, so the filter reads the new
            // value; tapping the current chip again just rebuilds the same list.
            filterMode = 0;
            applyFilter();
        });
        ((Chip) binding.chipUpcoming).setOnClickListener(v -> {
            filterMode = 1;
            applyFilter();
        });
        ((Chip) binding.chipPast).setOnClickListener(v -> {
            filterMode = 2;
            applyFilter();
        });

        // loadEvents touches the binding without a null check, so it is called here, after the
        // views and adapter are wired.
        loadEvents();
    }

    /**
     * Filters the loaded events by the selected mode, hands the result to the adapter and shows a
     * message matching the mode when nothing is left.
     */
    public final void applyFilter() {
        // Returns without touching the adapter or texts when the view has been destroyed and the
        // binding cleared.
        if (binding == null) {
            return;
        }
        // Modes 1 and 2 each keep the events accepted by one UpcomingEventFilter; any other value,
        // including the starting 0, takes the default branch.
        List<EventsResponse.Event> filtered = switch (filterMode) {
            case 1 -> events.stream()
                    .filter(new UpcomingEventFilter(0))
                    .collect(Collectors.toList());
            case 2 -> events.stream()
                    .filter(new UpcomingEventFilter(1))
                    .collect(Collectors.toList());
            // The default list is two filtered passes joined in order: events accepted by the
            // filter built with 2 come first, then those accepted by the filter built with 3. An
            // event accepted by both appears twice, and one accepted by neither is left out.
            default -> {
                List<EventsResponse.Event> all = new ArrayList<>();
                List<EventsResponse.Event> upcoming = events.stream().filter(new UpcomingEventFilter(2)).collect(Collectors.toList());
                List<EventsResponse.Event> past = events.stream().filter(new UpcomingEventFilter(3)).collect(Collectors.toList());
                all.addAll(upcoming);
                all.addAll(past);
                yield all;
            }
        };
        // The adapter's list is swiped out and then refreshed through notifyDataSetChanged(), so the rows match the
        // selected mode.
        adapter.items = filtered;
        adapter.notifyDataSetChanged();
        // The empty text is hidden whenever the filtered list has items, so a message shown for an
        // earlier empty mode does not stay on screen.
        binding.emptyText.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        if (filtered.isEmpty()) {
            // The message follows the same mode numbers as the filter: mode 2 with no matches
            // shows the past message, and 0 or any unknown value shows the general one.
            var emptyMsg = switch (filterMode) {
                case 1 -> "No upcoming events.";
                case 2 -> "No past events.";
                default -> "No events scheduled.";
            };
            binding.emptyText.setText(emptyMsg);
        }
    }

    /**
     * Shows the loading state, hides the error text and requests the events from the API.
     */
    public final void loadEvents() {
        // Loading is shown before the request so the shimmer covers the list until a reply
        // arrives, and an error from a previous attempt is hidden.
        showLoading(true);
        binding.errorText.setVisibility(View.GONE);
        // enqueue returns at once; the reply is delivered later to the SwitchedCallbackHandler
        // built with 4 and this fragment.
        ApiClient.getService().getEvents().enqueue(new SwitchedCallbackHandler(4, this));
    }

    /**
     * Shows or hides the shimmer placeholder and the list.
     *
     * @param show true to show the shimmer placeholder, false to show the list
     */
    public final void showLoading(boolean show) {
        // Returns early once the binding is cleared, so a call after the view is destroyed does
        // nothing.
        if (binding == null) {
            return;
        }
        ((ShimmerFrameLayout) binding.shimmerLayout).setVisibility(show ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(show ? View.GONE : View.VISIBLE);

        // The shimmer animation runs only while the placeholder is visible and is stopped when it
        // is hidden.
        if (show) {
            ((ShimmerFrameLayout) binding.shimmerLayout).startShimmer();
        } else {
            ((ShimmerFrameLayout) binding.shimmerLayout).stopShimmer();
        }
    }

    /**
     * Reloads the events on a swipe-to-refresh gesture.
     */
    @Override
    public final void onRefresh() {
        // A swipe takes the same path as the first load, so it also shows the shimmer and hides
        // the error text.
        loadEvents();
    }

    /**
     * Looks up each required view in turn. Before each lookup missingId is set to the ID being
     * sought, so when a lookup returns null the chain falls through with that ID. For example, if
     * the chip group is absent, missingId holds the second ID. The root is cast to FrameLayout, so
     * the layout's root must be one.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, group, false);
        int missingId = 2131230885;
        Chip chipAll = ViewBindings.findChildViewById(view, 2131230885);
        if (chipAll != null) {
            missingId = 2131230886;
            ChipGroup chipGroup = ViewBindings.findChildViewById(view, 2131230886);
            if (chipGroup != null) {
                missingId = 2131230887;
                Chip chipPast = ViewBindings.findChildViewById(view, 2131230887);
                if (chipPast != null) {
                    missingId = 2131230890;
                    Chip chipUpcoming = ViewBindings.findChildViewById(view, 2131230890);
                    if (chipUpcoming != null) {
                        missingId = 2131231220;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131231220);
                        if (recyclerView != null) {
                            missingId = 2131231261;
                            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, 2131231261);
                            if (shimmerLayout != null) {
                                missingId = 2131231306;
                                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, 2131231306);
                                if (swipeRefresh != null) {
                                    missingId = 2131231402;
                                    TextView emptyText = ViewBindings.findChildViewById(view, 2131231402);
                                    if (emptyText != null) {
                                        missingId = 2131231403;
                                        TextView errorText = ViewBindings.findChildViewById(view, 2131231403);
                                        if (errorText != null) {
                                            FrameLayout root = (FrameLayout) view;
                                            // The binding is set only once all views are found; onViewCreated
                                            // and the other methods assume it is not null.
                                            binding = new AttendanceBinding(root, chipAll, chipGroup, chipPast,
                                                    chipUpcoming, recyclerView, shimmerLayout, swipeRefresh,
                                                    emptyText, errorText);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the recorded ID into a resource
        // name so the exception names the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Releases the binding once the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        // The binding is cleared after the super call; applyFilter and showLoading check for null
        // and do nothing afterwards.
        super.onDestroyView();
        binding = null;
    }
}
