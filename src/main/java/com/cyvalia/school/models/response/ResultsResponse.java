/*
 * Gson model for exam results. Each result carries exam and student details, totals, overall
 * percentage, grade and status, and a list of subject marks. SubjectMark keeps marks_obtained as a
 * string and provides helpers that turn it into a number and detect absence.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsResponse extends BaseResponse {
    @SerializedName("results")
    public List<ExamResult> results;

    public static class ExamResult {
        @SerializedName("exam_id")
        public int examId;

        @SerializedName("exam_name")
        public String examName;

        @SerializedName("class_name")
        public String className;

        @SerializedName("academic_year")
        public String academicYear;

        @SerializedName("reg_no")
        public String regNo;

        @SerializedName("student_name")
        public String studentName;

        @SerializedName("total_obtained")
        public float totalObtained;

        @SerializedName("total_max")
        public float totalMax;

        @SerializedName("overall_pct")
        public float overallPct;

        @SerializedName("overall_grade")
        public String overallGrade;

        @SerializedName("result_status")
        public String resultStatus;

        @SerializedName("exam_date")
        public String examDate;

        @SerializedName("subjects")
        public List<SubjectMark> subjects;
    }

    public static class SubjectMark {
        @SerializedName("subject_name")
        public String subjectName;

        @SerializedName("marks_obtained")
        public String marksObtained;

        @SerializedName("total_marks")
        public float totalMarks;

        @SerializedName("percentage")
        public float percentage;

        @SerializedName("grade")
        public String grade;

        /**
         * Returns 0 for absent marks and for text that is not a number. For example, "AB" gives 0
         * through isAbsent, "12a" gives 0 through the caught exception, and " 45.5 " gives 45.5
         * after trimming.
         */
        public float getMarksFloat() {
            if (isAbsent()) return 0f;
            try {
                return Float.parseFloat(marksObtained.trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        /**
         * Null, blank, "AB" in any letter case, or a lone dash all count as absent. The null check
         * runs first, so the trims that follow never see null.
         */
        public boolean isAbsent() {
            return marksObtained == null ||
                    marksObtained.trim().isEmpty() ||
                    "AB".equalsIgnoreCase(marksObtained.trim()) ||
                    "-".equals(marksObtained.trim());
        }
    }
}
