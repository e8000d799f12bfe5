/*
 * Gson model for the admit card payload: the student's details, a list of downloadable admit
 * cards, an optional fee alert and the exam schedule. The schedule reuses
 * ExamScheduleResponse.ScheduleItem, so both payloads share one row shape. Keys missing from the
 * JSON leave these objects and lists null.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdmitCardResponse extends BaseResponse {

    @SerializedName("student")
    public StudentInfo student;

    @SerializedName("admit_cards")
    public List<AdmitCard> admitCards;

    /**
     * When the key is missing, show is false, because Gson leaves the primitive boolean at its
     * default.
     */
    @SerializedName("fee_alert")
    public FeeAlert feeAlert;

    @SerializedName("exam_schedule")
    public List<ExamScheduleResponse.ScheduleItem> examSchedule;

    public static class StudentInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("class_name")
        public String className;

        @SerializedName("section")
        public String section;

        @SerializedName("roll_no")
        public String rollNo;

        @SerializedName("registration_number")
        public String registrationNumber;

        @SerializedName("father_name")
        public String fatherName;

        @SerializedName("dob")
        public String dob;

        @SerializedName("photo_url")
        public String photoUrl;
    }

    public static class AdmitCard {
        @SerializedName("id")
        public int id;

        @SerializedName("class_name")
        public String className;

        @SerializedName("section")
        public String section;

        @SerializedName("date_label")
        public String dateLabel;

        /**
         * Kept as a plain string; nothing here checks it before use.
         */
        @SerializedName("download_url")
        public String downloadUrl;

        @SerializedName("release_date")
        public String releaseDate;
    }

    public static class FeeAlert {
        @SerializedName("show")
        public boolean show;

        @SerializedName("title")
        public String title;

        @SerializedName("message")
        public String message;

        @SerializedName("contact_nos")
        public List<String> contactNos;

        /**
         * Exams listed with the fee alert. Each carries an exam id, a raw date and a date label.
         */
        @SerializedName("pending_exams")
        public List<PendingExam> pendingExams;
    }

    public static class PendingExam {
        @SerializedName("exam_id")
        public int examId;

        @SerializedName("exam_name")
        public String examName;

        @SerializedName("exam_date")
        public String examDate;

        @SerializedName("date_label")
        public String dateLabel;
    }
}
