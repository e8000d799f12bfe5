/*
 * Gson model for the login reply: whether an OTP step follows, with its token and an email hint,
 * the user type, and a profile with id, name, email, role, registration number, class, department
 * and avatar.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    /**
     * Defaults to false when the key is missing, since it is a primitive boolean.
     */
    @SerializedName("otp_required") public boolean    otpRequired;
    @SerializedName("otp_token")    public String     otpToken;
    @SerializedName("email_hint")   public String     emailHint;
    @SerializedName("user_type")    public String     userType;
    @SerializedName("profile")      public ProfileData profile;

    public static class ProfileData {
        @SerializedName("id")          public int    id;
        @SerializedName("name")        public String name;
        @SerializedName("email")       public String email;
        @SerializedName("role")        public String role;
        @SerializedName("reg_no")      public String regNo;
        @SerializedName("class_grade") public String classGrade;
        @SerializedName("department")  public String department;
        @SerializedName("avatar")      public String avatar;
    }
}
