/*
 * Gson model for notices, each with an id, title, display date label, creation time and a file
 * link.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticesResponse extends BaseResponse {

    @SerializedName("notices")
    public List<Notice> notices;

    public static class Notice {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("date_label")
        public String dateLabel;

        @SerializedName("created_at")
        public String createdAt;

        /**
         * Null when the notice's JSON has no file key.
         */
        @SerializedName("file_url")
        public String fileUrl;
    }
}
