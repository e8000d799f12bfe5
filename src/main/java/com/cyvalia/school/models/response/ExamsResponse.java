/*
 * Gson model listing exams with their id, name, exam-class id, a marks-uploaded flag and total
 * marks.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamsResponse extends BaseResponse {
    @SerializedName("exams") public List<Exam> exams;

    public static class Exam {
        @SerializedName("exam_id")         public int    examId;
        @SerializedName("exam_name")       public String examName;
        @SerializedName("exam_class_id")   public int    examClassId;
        @SerializedName("marks_uploaded")  public boolean marksUploaded;
        /**
         * A float here, unlike the int total_marks in ExamScheduleResponse.
         */
        @SerializedName("total_marks")     public float  totalMarks;
    }
}
