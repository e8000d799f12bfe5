/*
 * Applies the profile reply to DashboardFragment. It saves the teacher into the fragment's session
 * and sets the auth role and id in ApiClient. It fills the header name, department and class
 * count, reloads the avatar, and refreshes the host activity's navigation header. A failed or
 * unsuccessful reply leaves the cached values that DashboardFragment already shows.
 */
package app.teacher;

import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TeacherProfileCallback implements Callback<TeacherProfileResponse> {
    public final DashboardFragment fragment;
    public TeacherProfileCallback(DashboardFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(Call<TeacherProfileResponse> call,
                                      Response<TeacherProfileResponse> resp) {
        DashboardFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.binding == null) return;
        if (resp.isSuccessful() && resp.body() != null && resp.body().success) {
            TeacherProfileResponse.Profile profile = resp.body().profile;
            // A null department is saved as an empty string, and the registration number is always
            // saved empty for teachers.
            fragment.session.saveSession("teacher", profile.name, profile.email, profile.photoUrl,
                    profile.department != null ? profile.department : "", "", profile.teacherId);
            ApiClient.setAuthInfo("teacher", profile.teacherId);

            fragment.binding.nameText.setText(profile.name);
            fragment.binding.departmentText.setText(profile.department != null ? profile.department : "");
            // The word is pluralised except for exactly one: 1 gives "1 class", while 0 gives "0
            // classes" and 3 gives "3 classes".
            fragment.binding.classCountText.setText(profile.totalClasses + " class"
                    + (profile.totalClasses != 1 ? "es" : ""));

            // Without a photo URL the current avatar is kept, which may be the one loaded from the
            // cached photo.
            if (profile.photoUrl != null && !profile.photoUrl.isEmpty()) {
                Glide.with(fragment).load(profile.photoUrl)
                        .placeholder(R.drawable.ic_teacher_placeholder)
                        .error(R.drawable.ic_teacher_placeholder)
                        .circleCrop().into(fragment.binding.avatar);
            }

            // Only a TeacherDashboardActivity host is asked to refresh its navigation header;
            // other hosts are skipped.
            if (fragment.requireActivity() instanceof TeacherDashboardActivity activity) activity.updateNavHeader();
        }
    }

    @Override public void onFailure(Call<TeacherProfileResponse> call, Throwable t) {}
}
