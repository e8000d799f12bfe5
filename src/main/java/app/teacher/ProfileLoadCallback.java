/*
 * Receives the profile reply for ProfileFragment. It ends the loading state, records the teacher
 * in ApiClient and in shared preferences, fills every profile field, and asks the host activity to
 * refresh its navigation header. A failed or unusable reply ends in an error message instead. Both
 * paths first return when the fragment is detached or its binding is gone.
 */
package app.teacher;

import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherProfileResponse;

import app.net.DateFormats;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileLoadCallback implements Callback<TeacherProfileResponse> {
    public final ProfileFragment fragment;
    public ProfileLoadCallback(ProfileFragment fragment) { this.fragment = fragment; }

    @Override public void onResponse(Call<TeacherProfileResponse> call,
                                      Response<TeacherProfileResponse> resp) {
        ProfileFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.binding == null) return;
        // Loading is switched off before the outcome is checked, so both the success path and the
        // error path leave the placeholder hidden.
        fragment.setLoading(false);

        if (resp.isSuccessful() && resp.body() != null && resp.body().success) {
            TeacherProfileResponse.Profile profile = resp.body().profile;

            // Keep session and ApiClient in sync with the loaded profile
            if (profile != null) {
                // Registers the teacher role and id with ApiClient for later requests.
                ApiClient.setAuthInfo("teacher", profile.teacherId);
                // Written with apply, so the save happens asynchronously. A null department is
                // stored as an empty string, and reg_no is always stored empty for teachers.
                fragment.requireContext()
                    .getSharedPreferences("royal_prefs", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean ("is_logged_in", true)
                    .putString  ("user_type",    "teacher")
                    .putString  ("user_name",    profile.name)
                    .putString  ("user_email",   profile.email)
                    .putString  ("user_photo",   profile.photoUrl)
                    .putString  ("class_name",   profile.department != null ? profile.department : "")
                    .putString  ("reg_no",       "")
                    .putInt     ("user_id",      profile.teacherId)
                    .apply();
            }

            // A successful reply with no profile is treated as an error, but the nav header is
            // still refreshed further down.
            if (profile == null) {
                fragment.showError("No profile data returned.");
            } else {
                if (profile.photoUrl != null && !profile.photoUrl.isEmpty()) {
                    Glide.with(fragment).load(profile.photoUrl)
                            .placeholder(R.drawable.ic_teacher_placeholder)
                            .error(R.drawable.ic_teacher_placeholder)
                            .circleCrop().into(fragment.binding.avatar);
                } else {
                    // Setting the placeholder explicitly replaces any image set earlier.
                    fragment.binding.avatar.setImageResource(R.drawable.ic_teacher_placeholder);
                }

                ProfileFragment.setTextOrDash(fragment.binding.nameText,          profile.name);
                ProfileFragment.setTextOrDash(fragment.binding.emailText,         profile.email);
                // formatOrDash has already mapped blank values to a dash, so setTextOrDash here
                // simply sets the text.
                ProfileFragment.setTextOrDash(fragment.binding.phoneText,         ProfileFragment.formatOrDash(profile.phone));
                ProfileFragment.setTextOrDash(fragment.binding.departmentText,    ProfileFragment.formatOrDash(profile.department));
                ProfileFragment.setTextOrDash(fragment.binding.subjectText,       ProfileFragment.formatOrDash(profile.subject));
                ProfileFragment.setTextOrDash(fragment.binding.qualificationText, ProfileFragment.formatOrDash(profile.qualification));
                ProfileFragment.setTextOrDash(fragment.binding.experienceText,    ProfileFragment.formatOrDash(profile.experience));
                ProfileFragment.setTextOrDash(fragment.binding.addressText,       ProfileFragment.formatOrDash(profile.address));

                fragment.binding.classCountText.setText(String.valueOf(profile.totalClasses));
                // Only the first ten characters reach DateFormats.formatDate; a null value or one
                // shorter than ten characters shows a dash.
                fragment.binding.joinedText.setText(
                        profile.joinedDate != null && profile.joinedDate.length() >= 10
                                ? DateFormats.formatDate(profile.joinedDate.substring(0, 10))
                                : "—");
            }

            // Runs for every successful reply, including one without a profile. Host activities of
            // any other type are skipped.
            if (fragment.requireActivity() instanceof TeacherDashboardActivity activity) activity.updateNavHeader();

        } else {
            fragment.showError("Failed to load profile.");
        }
    }

    @Override public void onFailure(Call<TeacherProfileResponse> call, Throwable t) {
        ProfileFragment fragment = this.fragment;
        // Same guard as onResponse, so a failure after the view is destroyed changes nothing.
        if (!fragment.isAdded() || fragment.binding == null) return;
        fragment.setLoading(false);
        fragment.showError("Network error. Please check your connection.");
    }
}
