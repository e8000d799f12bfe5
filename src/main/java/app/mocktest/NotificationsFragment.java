/*
 * Shows notifications in a list, with a shimmer while loading, pull-to-refresh, an unread label
 * and an error message with a retry button. onCreateView binds the required child views.
 * onViewCreated sets up refresh, the adapter and retry, then starts the first load.
 * loadNotifications clears the earlier error, shows loading and queues a request whose
 * NotificationsCallback updates the views. setLoading and showMessage switch visibility. binding
 * is cleared in onDestroyView, and the callback and helpers check it before touching views.
 */
package app.mocktest;

import app.school.list.NotificationAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import app.listeners.DataListener;

import java.util.ArrayList;

public class NotificationsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreateView and set to null in onDestroyView; NotificationsCallback tests it
     * before using any view.
     */
    public android.support.v4.media.b_2    binding;
    public NotificationAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // id is reassigned before each lookup, so the exception names the first child the layout
        // lacks.
        int id = 2131230852;
        Button retryButton = (Button) ViewBindings.findChildViewById(view, 2131230852);
        if (retryButton != null) {
            id = 2131231220;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
            if (recyclerView != null) {
                id = 2131231261;
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                if (shimmerLayout != null) {
                    id = 2131231306;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                    if (swipeRefreshLayout != null) {
                        id = 2131231402;
                        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                        if (emptyText != null) {
                            id = 2131231403;
                            TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                            if (errorText != null) {
                                id = 2131231484;
                                TextView unreadText = (TextView) ViewBindings.findChildViewById(view, 2131231484);
                                if (unreadText != null) {
                                    // The cast requires the layout root to be a FrameLayout.
                                    FrameLayout root = (FrameLayout) view;
                                    binding = new android.support.v4.media.b_2(root, retryButton, recyclerView,
                                            shimmerLayout, swipeRefreshLayout, emptyText, errorText, unreadText, 2);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Failing here stops the fragment from running with a partly bound view.
        throw new NullPointerException(message);
    }

    /**
     * Runs after onCreateView, so binding is already set; setup ends by starting the first load.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Swipe-to-refresh
        ((SwipeRefreshLayout) binding.e).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.e).setColorSchemeColors(
                this.requireContext().getColor(R.color.primary));

        // Adapter
        adapter = new NotificationAdapter(
                new ArrayList<>(),
                new DataListener(22, this));

        ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ((RecyclerView) binding.c).setAdapter(adapter);

        // Retry button (in error state)
        View retryBtn = (Button) this.binding.b;
        // The listener added here gives this button the same reload that a pull to refresh
        // triggers.
        if (retryBtn != null)
            retryBtn.setOnClickListener(v -> loadNotifications());

        // Load data
        loadNotifications();
    }

    /** Called on pull-to-refresh (required by OnRefreshListener) */
    @Override
    public final void onRefresh() {
        loadNotifications();
    }

    /**
     * Hides the two views that showMessage makes visible, but only while the view exists, and then
     * shows loading before the request is queued.
     */
    public final void loadNotifications() {
        if (binding != null) {
            ((TextView) binding.g).setVisibility(View.GONE);
            View retryBtn = (Button) binding.b;
            if (retryBtn != null) retryBtn.setVisibility(View.GONE);
        }
        setLoading(true);

        // The call is asynchronous; NotificationsCallback ends the loading state on success and on
        // failure.
        ApiClient.getService()
                .getNotifications()
                .enqueue(new NotificationsCallback(this));
    }

    /**
     * Swaps the shimmer and the list. true shows and starts the shimmer and hides the list; false
     * does the reverse and stops it. Does nothing after the view is destroyed.
     */
    public final void setLoading(boolean loading) {
        if (binding == null) return;
        ((ShimmerFrameLayout) binding.d)
                .setVisibility(loading ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.c)
                .setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) ((ShimmerFrameLayout) binding.d).startShimmer();
        else         ((ShimmerFrameLayout) binding.d).stopShimmer();
    }

    /**
     * Static, so NotificationsCallback can call it with the fragment. It sets and reveals the
     * message and reveals the retry button, and does nothing once the view is gone.
     */
    public static void showMessage(NotificationsFragment frag, String msg) {
        if (frag.binding != null) {
            ((TextView) frag.binding.g).setText(msg);
            ((TextView) frag.binding.g).setVisibility(View.VISIBLE);
            View retryBtn = (Button) frag.binding.b;
            if (retryBtn != null) retryBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, a NotificationsCallback reply that arrives late returns early.
        binding = null;
    }
}
