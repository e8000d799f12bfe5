/*
 * Runs as a WorkManager job that refreshes locally cached data for a signed-in student. doWork
 * reads the login state from the "royal_prefs" preferences and exits with success when there is no
 * student to sync. Otherwise it sets the API auth info, fetches the profile, attendance, subjects,
 * homework and notifications one after another, and hands each successful body to
 * ResponseDispatcher.cacheResponse under its own key.
 */
package com.cyvalia.school.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyvalia.school.api.ApiClient;

import retrofit2.Response;

import app.net.DateFormats;
import app.net.ResponseDispatcher;

public class SyncWorker extends Worker {

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Worker runs doWork on a background thread, so the blocking execute() calls below do not
        // hold up the UI.
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("royal_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Success rather than failure is returned when there is nothing to sync, so the job is not
        // marked failed.
        if (!prefs.getBoolean("is_logged_in", false)) {
            // Not logged in — nothing to sync
            return Result.success();
        }
        String userType = prefs.getString("user_type", "");
        if (!"student".equals(userType)) {
            // SyncWorker only syncs student data
            return Result.success();
        }
        // A process started by WorkManager has no auth info yet; the requests need it.
        ApiClient.setAuthInfo(userType, prefs.getInt("user_id", 0));
        try {
            // Student Profile
            Response<com.cyvalia.school.models.response.StudentProfileResponse> profile = 
                ApiClient.getService().getStudentProfile().execute();
            // A reply is cached only if the HTTP call succeeded, a body was parsed and its success
            // flag is set; otherwise nothing is cached for that item and the later fetches still
            // run.
            if (profile.isSuccessful() && profile.body() != null && profile.body().success) {
                ResponseDispatcher.cacheResponse(context, "student_profile", profile.body());
            }

            // Attendance (Current month)
            String month = DateFormats.monthFormat.format(new java.util.Date());
            Response<com.cyvalia.school.models.response.AttendanceResponse> attendance = 
                ApiClient.getService().getAttendance(month).execute();
            if (attendance.isSuccessful() && attendance.body() != null && attendance.body().success) {
                ResponseDispatcher.cacheResponse(context, "student_attendance", attendance.body());
            }

            // Subjects
            Response<com.cyvalia.school.models.response.SubjectsResponse> subjects = 
                ApiClient.getService().getSubjects().execute();
            if (subjects.isSuccessful() && subjects.body() != null && subjects.body().success) {
                ResponseDispatcher.cacheResponse(context, "student_subjects", subjects.body());
            }

            // Homework
            Response<com.cyvalia.school.models.response.HomeworkResponse> homework = 
                ApiClient.getService().getHomework().execute();
            if (homework.isSuccessful() && homework.body() != null && homework.body().success) {
                ResponseDispatcher.cacheResponse(context, "student_homework", homework.body());
            }

            // Notifications
            Response<com.cyvalia.school.models.response.NotificationsResponse> notifications =
                ApiClient.getService().getNotifications().execute();
            if (notifications.isSuccessful() && notifications.body() != null && notifications.body().success) {
                ResponseDispatcher.cacheResponse(context, "student_notifications", notifications.body());
            }

            return Result.success();
        } catch (Exception e) {
            // An exception from any call, such as a network error in execute(), ends the run here
            // and skips the remaining endpoints; entries cached before it are not undone, and
            // Result.failure() means WorkManager will not retry.
            return Result.failure();
        }
    }
}
