/*
 * Handles the notifications reply for DashboardFragment. When the server reports unread items, it
 * shows a one-item banner for the first unread notification; when there are none, it hides the
 * banner. It writes straight into the fragment's binding and does nothing once the fragment is
 * detached or its view is destroyed.
 */
package app.teacher;

import android.view.View;

import com.cyvalia.school.models.response.NotificationsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationsCallback implements Callback<NotificationsResponse> {
    public final DashboardFragment fragment;
    public NotificationsCallback(DashboardFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(Call<NotificationsResponse> call,
                                      Response<NotificationsResponse> resp) {
        DashboardFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.binding == null) return;
        // A reply that is unsuccessful, has no body or is not flagged success leaves the banner as
        // the layout set it. A network failure does the same.
        if (resp.isSuccessful() && resp.body() != null && resp.body().success) {
            int unreadCount  = resp.body().unreadCount;
            List<NotificationsResponse.Notification> notifications = resp.body().notifications;
            if (unreadCount > 0 && notifications != null && !notifications.isEmpty()) {
                NotificationsResponse.Notification shown = null;
                for (NotificationsResponse.Notification notification : notifications) {
                    if (!notification.isRead) { shown = notification; break; }
                }
                // If every item is marked read despite a positive count, the first item is shown
                // instead. For example, a count of 2 with both items isRead shows
                // notifications.get(0).
                if (shown == null) shown = notifications.get(0);
                fragment.binding.notificationTitleText.setText(
                        shown.title != null ? shown.title : "New Notification");
                fragment.binding.notificationMessageText.setText(
                        shown.message != null ? shown.message : "");
                fragment.binding.notificationCountText.setText(
                        unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                fragment.binding.notificationBanner.setVisibility(View.VISIBLE);
                fragment.binding.notificationItem.setOnClickListener(
                        new com.google.android.material.datepicker.ActionClickListener(8, this));
            } else {
                // A zero count or an empty or null list hides the banner completely.
                fragment.binding.notificationBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override public void onFailure(Call<NotificationsResponse> call, Throwable t) {}
}
