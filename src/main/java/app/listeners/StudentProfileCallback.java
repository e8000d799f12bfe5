/*
 * Handles the student profile reply. When the response carries a successful profile, it sets API
 * auth to the student id, stores the profile in the session and refreshes the nav header.
 */
package app.listeners;

import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Loads the student profile into the session and refreshes the dashboard.
public final class StudentProfileCallback implements Callback {

    public final StudentDashboardActivity activity;

    public StudentProfileCallback(StudentDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        StudentDashboardActivity a = this.activity;
        // A closing activity gets no session or header update.
        if (a.isFinishing()) return;

        // Retrofit leaves the body null for an error status, so such replies change nothing.
        if (response.body() != null) {
            StudentProfileResponse spr = (StudentProfileResponse) response.body();
            if (spr.success && spr.profile != null) {
                StudentProfileResponse.Profile p = spr.profile;
                // Set auth info for API calls
                ApiClient.setAuthInfo("student", p.studentId);
                // Update session with full profile
                a.session.saveSession("student",
                        p.name, p.email, p.photoUrl,
                        p.className, p.registrationNumber,
                        p.studentId);
                // Update navigation header
                a.updateNavHeader();
            }
        }
    }

    /**
     * On network failure, the existing session and header stay as they were.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        // Failures are ignored
    }
}
