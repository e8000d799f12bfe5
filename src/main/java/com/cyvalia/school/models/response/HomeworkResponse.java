/*
 * Gson model for homework items, each with title, description, subject, class and teacher names, a
 * raw due date with due and date labels, a creation time and an attachment link.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkResponse extends BaseResponse {

    @SerializedName("homework")
    public List<Homework> homework;

    public static class Homework {
        @SerializedName("id")
        public int id;

        @SerializedName("title")
        public String title;

        @SerializedName("description")
        public String description;

        @SerializedName("subject_name")
        public String subjectName;

        @SerializedName("class_name")
        public String className;

        @SerializedName("teacher_name")
        public String teacherName;

        @SerializedName("due_date")
        public String dueDate;

        @SerializedName("due_label")
        public String dueLabel;

        @SerializedName("date_label")
        public String dateLabel;

        @SerializedName("created_at")
        public String createdAt;

        /**
         * Null when the JSON omits it, so check it before opening an attachment.
         */
        @SerializedName("attachment_url")
        public String attachmentUrl;
    }
}
