/*
 * Gson model for attendance data: a date, a map of string keys to status strings, present, absent
 * and late counts with a total and a percentage, and per-entry records with class, subject and in
 * and out times.
 */
package com.cyvalia.school.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AttendanceResponse extends BaseResponse {
    @SerializedName("date")        public String date;
    /**
     * Keys and values are both raw strings from the JSON. Nothing here checks that the counts
     * below agree with this map.
     */
    @SerializedName("attendance")  public Map<String, String> attendanceMap;
    @SerializedName("present")     public int present;
    @SerializedName("absent")      public int absent;
    @SerializedName("late")        public int late;
    @SerializedName("total")       public int total;
    @SerializedName("percentage")  public float percentage;
    @SerializedName("records")     public List<Record> records;

    public static class Record {
        @SerializedName("date")       public String date;
        @SerializedName("status")     public String status;
        @SerializedName("class_name") public String className;
        @SerializedName("subject")    public String subject;
        @SerializedName("time_in")    public String timeIn;
        @SerializedName("time_out")   public String timeOut;
    }
}
