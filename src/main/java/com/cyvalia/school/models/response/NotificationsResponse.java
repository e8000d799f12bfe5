/*
 * Gson model for notifications, with a top-level unread count and items holding title, message,
 * type, read flag, date label and creation time.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse extends BaseResponse {

    /**
     * Sent by the server, not counted from the list below, so the two can disagree.
     */
    @SerializedName("unread_count")
    public int unreadCount;

    @SerializedName("notifications")
    public List<Notification> notifications;

    public static class Notification {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("message")
        public String message;

        @SerializedName("type")
        public String type;

        @SerializedName("is_read")
        public boolean isRead;

        @SerializedName("date_label")
        public String dateLabel;

        @SerializedName("created_at")
        public String createdAt;
    }
}
