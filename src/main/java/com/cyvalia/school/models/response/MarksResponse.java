/*
 * Gson model mapping string keys to mark entries, each holding obtained and total marks as strings
 * and an absent flag.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MarksResponse extends BaseResponse {
    @SerializedName("marks") public Map<String, MarkEntry> marks;

    public static class MarkEntry {
        /**
         * Strings, so non-numeric values pass through unparsed.
         */
        @SerializedName("marks_obtained") public String  marksObtained;
        @SerializedName("total_marks")    public String  totalMarks;
        @SerializedName("is_absent")      public boolean isAbsent;
    }
}
