/*
 * Gson model for one student's profile: identity and class details, registration number and
 * academic year, personal and contact fields, parents' names, a photo link, three further
 * identifier strings and a status.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

public class StudentProfileResponse extends BaseResponse {

    @SerializedName("profile")
    public Profile profile;

    public static class Profile {
        /**
         * The id key here is student_id, unlike the id key used in the login and OTP profiles.
         */
        @SerializedName("student_id")
        public int studentId;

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

        @SerializedName("academic_year")
        public String academicYear;

        @SerializedName("gender")
        public String gender;

        @SerializedName("dob")
        public String dob;

        @SerializedName("blood_group")
        public String bloodGroup;

        @SerializedName("phone")
        public String phone;

        @SerializedName("email")
        public String email;

        @SerializedName("address")
        public String address;

        @SerializedName("father_name")
        public String fatherName;

        @SerializedName("mother_name")
        public String motherName;

        @SerializedName("photo_url")
        public String photoUrl;

        /**
         * These three values arrive as strings, so leading zeros and any formatting are kept as
         * sent.
         */
        @SerializedName("aadhaar_number")
        public String aadhaarNumber;

        @SerializedName("pen_number")
        public String penNumber;

        @SerializedName("apaar_id")
        public String apaarId;

        /**
         * Free text from the server; no set of values is enforced here.
         */
        @SerializedName("status")
        public String status;
    }
}
