/*
 * Handles the teacher profile reply: for a successful body with a profile, it records the teacher
 * id with the API client, saves the profile into the session and refreshes the drawer header. Any
 * other reply, and any failure, leaves everything unchanged.
 */
package app.listeners;

import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Loads the teacher profile into the session and refreshes the dashboard's drawer header.
public final class TeacherProfileCallback implements Callback<TeacherProfileResponse> {

    public final TeacherDashboardActivity activity;

    public TeacherProfileCallback(TeacherDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<TeacherProfileResponse> call, Response<TeacherProfileResponse> response) {
        TeacherDashboardActivity a = this.activity;
        // A finishing activity is left alone, so a reply that arrives after the screen closes
        // changes nothing.
        if (a.isFinishing()) return;
        TeacherProfileResponse body = response.body();
        if (body != null && body.success && body.profile != null) {
            TeacherProfileResponse.Profile p = body.profile;
            ApiClient.setAuthInfo("teacher", p.teacherId);
            a.sessionManager.saveSession("teacher", p.name, p.email, p.photoUrl, p.department, "", p.teacherId);
            a.updateNavHeader();
        }
    }

    @Override
    public final void onFailure(Call<TeacherProfileResponse> call, Throwable t) {
        // Failures are ignored; the header keeps the stored values.
    }
}
