/*
 * Gson model for the OTP reply: user type, a profile with id, name, email, role, registration
 * number, class and avatar, an email hint and a new OTP token.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

public class OtpResponse extends BaseResponse {
    @SerializedName("user_type")   public String     userType;
    @SerializedName("profile")     public ProfileData profile;
    @SerializedName("email_hint")  public String     emailHint;
    /**
     * The JSON key otp_token maps to the field newOtpToken. The field can be renamed freely, but
     * the key must match what the server sends.
     */
    @SerializedName("otp_token")   public String     newOtpToken;

    public static class ProfileData {
        @SerializedName("id")          public int    id;
        @SerializedName("name")        public String name;
        @SerializedName("email")       public String email;
        @SerializedName("role")        public String role;
        @SerializedName("reg_no")      public String regNo;
        @SerializedName("class_grade") public String classGrade;
        @SerializedName("avatar")      public String avatar;
    }
}
