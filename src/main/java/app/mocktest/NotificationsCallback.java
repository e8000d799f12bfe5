/*
 * Handles the outcome of the request queued by NotificationsFragment.loadNotifications. Both
 * outcomes first end the pull-to-refresh spinner and the loading state. An HTTP error, a missing
 * body or an unsuccessful body shows a message through NotificationsFragment.showMessage. A
 * success fills the adapter, sets the unread label and chooses between the empty text and the
 * list. A network failure is turned into a readable message that depends on the kind of error.
 */
package app.mocktest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.models.response.NotificationsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationsCallback
        implements Callback<NotificationsResponse> {

    public final NotificationsFragment fragment;

    public NotificationsCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<NotificationsResponse> call,
                           Response<NotificationsResponse> response) {
        // The reply can arrive after the fragment is detached or its view is destroyed;
        // onDestroyView nulls binding, so this guard stops updates to views that no longer exist.
        if (!fragment.isAdded() || fragment.binding == null) return;

        ((SwipeRefreshLayout) fragment.binding.e).setRefreshing(false);
        fragment.setLoading(false);

        // Reset error views
        ((TextView) fragment.binding.g).setVisibility(View.GONE);
        View retryBtn = (Button) fragment.binding.b;
        if (retryBtn != null) retryBtn.setVisibility(View.GONE);

        // An HTTP error, a missing body and a body with success set to false are all handled the
        // same way.
        if (!response.isSuccessful()
                || response.body() == null
                || !response.body().success) {

            // The server's message is used only when it is non-null and non-empty; otherwise the
            // generic text is shown.
            String serverMsg = (response.body() != null
                    && response.body().message != null
                    && !response.body().message.isEmpty())
                    ? response.body().message
                    : "Failed to load notifications.";
            NotificationsFragment.showMessage(fragment, serverMsg);
            return;
        }

        // A null list counts as empty, so the empty text appears and no null list reaches the
        // adapter.
        List<NotificationsResponse.Notification> notifications =
                response.body().notifications != null
                        ? response.body().notifications
                        : new ArrayList<>();

        fragment.adapter.items = notifications;
        fragment.adapter.notifyDataSetChanged();

        // For example, unreadCount 3 shows "3 unread", while 0 hides the label, although its text
        // is still set to "0 unread".
        int unread = response.body().unreadCount;
        ((TextView) fragment.binding.h)
                .setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        ((TextView) fragment.binding.h)
                .setText(unread + " unread");

        ((TextView) fragment.binding.f)
                .setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) fragment.binding.c)
                .setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onFailure(Call<NotificationsResponse> call, Throwable t) {
        // Same guard as in onResponse, because a failure can also arrive after the view is gone.
        if (!fragment.isAdded() || fragment.binding == null) return;

        ((SwipeRefreshLayout) fragment.binding.e).setRefreshing(false);
        fragment.setLoading(false);

        // A null message becomes an empty string so the contains checks below cannot throw.
        String msg = t.getMessage() != null ? t.getMessage() : "";
        String friendly;
        // The host lookup check runs first, so a message that matches both it and "timeout" counts
        // as no connection. A SocketTimeoutException with any message counts as a timeout, and
        // everything else gets the generic text.
        if (msg.contains("Unable to resolve host") || msg.contains("No address associated")) {
            friendly = "No internet connection. Please check your network and try again.";
        } else if (msg.contains("timeout") || t instanceof java.net.SocketTimeoutException) {
            friendly = "Request timed out. Please try again.";
        } else {
            friendly = "Could not connect to the server. Please try again.";
        }
        NotificationsFragment.showMessage(fragment, friendly);
    }
}
