/*
 * Applies a fetched student profile to StudentHomeFragment. It saves the profile in the fragment's
 * session, updates ApiClient's auth info, fills the name, class and roll texts, loads the photo,
 * and refreshes the dashboard's nav header. Unsuccessful responses and network failures leave the
 * screen as it was.
 */
package app.mocktest;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StudentHomeCallback
        implements Callback<StudentProfileResponse> {

    public final StudentHomeFragment fragment;

    public StudentHomeCallback(StudentHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<StudentProfileResponse> call, Response<StudentProfileResponse> response) {
        // A reply that arrives after the fragment is detached or its view is destroyed is dropped.
        if (!fragment.isAdded() || fragment.binding == null) return;
        // An HTTP error, a missing body or success set to false all end here with no message.
        if (!response.isSuccessful() || response.body() == null || !response.body().success)
            return;

        StudentProfileResponse.Profile profile = response.body().profile;

        fragment.session.saveSession("student", profile.name, profile.email, profile.photoUrl, profile.className, profile.registrationNumber, profile.studentId);

        // Update ApiClient auth info with the verified studentId
        ApiClient.setAuthInfo("student", profile.studentId);

        TextView nameText = fragment.binding.nameText;
        nameText.setText(profile.name != null ? profile.name : "");
        // For example, className 10 with section A gives "Class 10 – A", while a null or empty
        // section drops the dash part.
        fragment.binding.classNameText.setText("Class " + (profile.className != null ? profile.className : "") + (profile.section != null && !profile.section.isEmpty() ? " \u2013 " + profile.section : ""));
        // A null roll number empties the subtitle rather than showing "Roll: null".
        fragment.binding.subtitleText.setText(profile.rollNo != null ? "Roll: " + profile.rollNo : "");

        // Load profile photo via Glide if URL provided
        if (profile.photoUrl != null && !profile.photoUrl.isEmpty())
            Glide.with(fragment)
                .load(profile.photoUrl)
                .placeholder(R.drawable.profile_img)
                .error(R.drawable.profile_img)
                .circleCrop()
                .into(fragment.binding.profileImage);

        // requireActivity cannot throw here because isAdded was checked above; the header is
        // updated only when the host is a StudentDashboardActivity.
        if (fragment.requireActivity() instanceof StudentDashboardActivity)
            ((StudentDashboardActivity) fragment.requireActivity()).updateNavHeader();
    }

    @Override
    public final void onFailure(Call<StudentProfileResponse> call, Throwable t) {
        // ignored
    }
}
