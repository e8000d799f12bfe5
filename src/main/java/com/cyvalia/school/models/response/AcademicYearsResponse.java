/*
 * Gson model for a list of academic years, each with an id, a display name and a flag marking the
 * current year.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcademicYearsResponse extends BaseResponse {

    @SerializedName("years")
    public List<AcademicYear> years;

    public static class AcademicYear {
        @SerializedName("id")
        public int id;

        @SerializedName("year_name")
        public String yearName;

        @SerializedName("is_current")
        public boolean isCurrent;
    }
}
