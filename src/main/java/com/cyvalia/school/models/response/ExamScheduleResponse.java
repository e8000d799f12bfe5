/*
 * Gson model for exams, each with a status and a list of schedule rows. Each row gives the
 * subject, the date and time both raw and as labels, and the total marks. ScheduleItem is also
 * reused by AdmitCardResponse.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamScheduleResponse extends BaseResponse {

    @SerializedName("exams")
    public List<Exam> exams;

    public static class Exam {
        @SerializedName("exam_id")
        public int examId;

        @SerializedName("exam_name")
        public String examName;

        @SerializedName("status")
        public String status;

        @SerializedName("schedule")
        public List<ScheduleItem> schedule;
    }

    public static class ScheduleItem {
        @SerializedName("subject")
        public String subject;

        @SerializedName("date")
        public String date;

        @SerializedName("date_label")
        public String dateLabel;

        @SerializedName("time")
        public String time;

        @SerializedName("time_label")
        public String timeLabel;

        /**
         * A primitive int, so a missing key reads as 0 rather than null.
         */
        @SerializedName("total_marks")
        public int totalMarks;
    }
}
