/*
 * Holds the success flag and message that every response model here extends.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;
}
