/*
 * Gson model for a teacher's own profile reply, which holds a single "profile" object rather than
 * a list, bound key by key through the annotations.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response: { success, profile: { teacher_id, name, email, phone,
 *   subject, department, qualification, experience, address,
 *   photo_url, total_classes, joined_date } }
 */
public class TeacherProfileResponse extends BaseResponse {

    /**
     * Null when the reply carries no profile object, so read it only after a null check.
     */
    @SerializedName("profile")
    public Profile profile;

    public static class Profile {
        @SerializedName("teacher_id")    public int    teacherId;
        @SerializedName("name")          public String name;
        @SerializedName("email")         public String email;
        @SerializedName("phone")         public String phone;
        @SerializedName("subject")       public String subject;
        @SerializedName("department")    public String department;
        @SerializedName("qualification") public String qualification;
        /**
         * Held as text like the other descriptive fields, so parse it before doing any arithmetic
         * with it.
         */
        @SerializedName("experience")    public String experience;
        @SerializedName("address")       public String address;
        @SerializedName("photo_url")     public String photoUrl;
        @SerializedName("total_classes")  public int   totalClasses;
        @SerializedName("joined_date")   public String joinedDate;
    }
}
