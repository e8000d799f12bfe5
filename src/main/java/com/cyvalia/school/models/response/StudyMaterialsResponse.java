/*
 * Gson model for a study-materials reply: the inherited base fields plus a "materials" array, with
 * each element mapped onto a Material whose fields take their snake_case JSON keys from the
 * annotations.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudyMaterialsResponse extends BaseResponse {
    @SerializedName("materials")
    public List<Material> materials;

    public static class Material {
        /**
         * A key missing from the JSON leaves its field at Gson's default, which is 0 for id and
         * null for each string below.
         */
        @SerializedName("id")           public int    id;
        @SerializedName("title")        public String title;
        @SerializedName("content")      public String content;
        @SerializedName("file_url")     public String fileUrl;
        @SerializedName("file_type")    public String fileType;
        @SerializedName("date_label")   public String dateLabel;
        @SerializedName("subject_name") public String subjectName;
        @SerializedName("class_name")   public String className;
        @SerializedName("teacher_name") public String teacherName;
        @SerializedName("created_at")   public String createdAt;
    }
}
