/*
 * Gson model for a subjects reply: a "subjects" array whose entries pair a subject with its
 * teacher by id and name, where missing numbers read as 0 and missing strings as null.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectsResponse extends BaseResponse {
    @SerializedName("subjects")
    public List<Subject> subjects;

    public static class Subject {
        @SerializedName("subject_id")   public int    subjectId;
        @SerializedName("subject_name") public String subjectName;
        @SerializedName("teacher_id")   public int    teacherId;
        @SerializedName("teacher_name") public String teacherName;
        @SerializedName("department")   public String department;
    }
}
