/*
 * Gson model for a student list with a count. Each student also carries local fields used for
 * attendance and mark entry.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentListResponse extends BaseResponse {
    @SerializedName("students") public List<Student> students;
    @SerializedName("count")    public int count;

    public static class Student {
        @SerializedName("student_id")   public int    studentId;
        @SerializedName("student_name") public String studentName;
        @SerializedName("roll_no")      public String rollNo;
        @SerializedName("phone")        public String phone;
        @SerializedName("email")        public String email;
        @SerializedName("photo_url")    public String photoUrl;

        public String attendanceStatus = "Present";
        public float  marksObtained    = 0f;
        public boolean isAbsent        = false;
        public boolean hasMarksEntry   = false;
    }
}
