/*
 * Gson model that turns a teacher's class-list reply into AllocatedClass objects; the annotations
 * bind each snake_case key, so renaming a Java field keeps the wire format but editing an
 * annotation string changes it.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response: { success, classes: [ { class_id, class_name, label, section,
 *                                   subject_name, subject_id, student_count } ] }
 */
public class TeacherClassesResponse extends BaseResponse {

    @SerializedName("classes")
    public List<AllocatedClass> classes;

    public static class AllocatedClass {
        @SerializedName("class_id")     public int    classId;
        @SerializedName("class_name")   public String className;
        @SerializedName("label")        public String label;
        @SerializedName("section")      public String section;
        @SerializedName("subject_name") public String subjectName;
        @SerializedName("subject_id")   public int    subjectId;
        /**
         * Stays 0 when the reply omits student_count, so it cannot be told apart from an empty
         * class.
         */
        @SerializedName("student_count") public int   studentCount;
    }
}
