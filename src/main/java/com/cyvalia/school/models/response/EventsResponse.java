/*
 * Gson model for a list of events, each with an id, title, description, raw event date, display
 * label and an upcoming flag.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsResponse extends BaseResponse {

    @SerializedName("events")
    public List<Event> events;

    public static class Event {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        @SerializedName("event_date")
        public String eventDate;

        @SerializedName("date_label")
        public String dateLabel;

        /**
         * False when the key is absent, since Gson leaves the primitive at its default.
         */
        @SerializedName("is_upcoming")
        public boolean isUpcoming;
    }
}
