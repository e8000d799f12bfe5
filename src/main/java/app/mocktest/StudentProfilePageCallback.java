/*
 * Handles the result of the profile request for StudentProfileFragment. Both paths act only while
 * the fragment is added and still has a binding, and both end the loading state first. On success
 * it registers the student with ApiClient, saves the profile fields to shared preferences, loads
 * the avatar and fills each field, using a dash for missing values. It then asks a
 * StudentDashboardActivity host to refresh its nav header. Otherwise it builds an error message,
 * preferring the server's message, and shows it.
 */
package app.mocktest;

import android.content.Context;
import android.widget.TextView;

import app.net.DateFormats;
import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills StudentProfileFragment with the profile returned by the server. */
public final class StudentProfilePageCallback implements Callback<StudentProfileResponse> {
    /**
     * The fragment that started the request; its binding is checked before each use because the
     * reply may arrive after the view is destroyed.
     */
    public final StudentProfileFragment fragment;

    public StudentProfilePageCallback(StudentProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called for network or conversion failures, where there is no HTTP response to inspect, so a
     * fixed message is shown.
     */
    @Override
    public final void onFailure(Call<StudentProfileResponse> call, Throwable e) {
        StudentProfileFragment studentProfileFragment = this.fragment;
        if (studentProfileFragment.isAdded() && studentProfileFragment.binding != null) {
            studentProfileFragment.setLoading(false);
            studentProfileFragment.showError("Network error. Please check your connection.");
        }
    }

    @Override
    public final void onResponse(Call<StudentProfileResponse> call, Response<StudentProfileResponse> response) {
        String fallback;
        String message;
        String sectionSuffix;
        String phoneValue;
        String aadhaarValue;
        String penValue;
        // Skips all work if the fragment was detached or its view destroyed while the request was
        // in flight.
        if (fragment.isAdded() && fragment.binding != null) {
            fragment.setLoading(false);
            // Success needs an HTTP success code, a body and a true success flag. A 200 response
            // whose flag is false goes to the error path and shows the server's message.
            if (response.isSuccessful() && response.body() != null && response.body()
                                                                               .success) {
                StudentProfileResponse.Profile profile = response.body().profile;
                // Auth info is set from the returned student id before the same id is stored in
                // preferences.
                ApiClient.setAuthInfo("student", profile.studentId);
                // apply() writes asynchronously. The keys include class_name and user_photo, the
                // same names StudentHomeFragment reads for its header.
                fragment.requireContext().getSharedPreferences("royal_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_logged_in", true).putString("user_type", "student").putString("user_name", profile.name).putString("user_email", profile.email).putString("user_photo", profile.photoUrl).putString("class_name", profile.className).putString("reg_no", profile.registrationNumber).putInt("user_id", profile.studentId).apply();
                // An empty or null photo URL shows the placeholder image directly instead of
                // starting a Glide load.
                if (profile.photoUrl != null && !profile.photoUrl.isEmpty()) {
                    Glide.with(this.fragment).load(profile.photoUrl).placeholder(R.drawable.ic_avatar_placeholder).error(R.drawable.ic_avatar_placeholder).circleCrop().into(this.fragment.binding.avatar);
                } else {
                    this.fragment.binding.avatar.setImageResource(R.drawable.ic_avatar_placeholder);
                }
                StudentProfileFragment studentProfileFragment = this.fragment;
                TextView nameView = studentProfileFragment.binding.nameText;
                String name = profile.name;
                StudentProfileFragment.setTextOrDash(nameView, name);
                String registrationNumber = profile.registrationNumber;
                // The "Reg. No: " prefix keeps the string non-empty, so this field never shows a
                // dash. For example, a null number displays "Reg. No: ".
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.regNoText, "Reg. No: " + (registrationNumber == null || registrationNumber.isEmpty() ? "" : registrationNumber));
                // Builds "Class " plus the class name, plus " – " and the section when a section
                // exists. For example, class "8" with section "A" gives "Class 8 – A"; with both
                // missing it gives "Class ", never a dash.
                StringBuilder sb = new StringBuilder("Class ");
                String className = profile.className;
                StringBuilder classLine = sb.append(className == null || className.isEmpty() ? "" : className);
                if (profile.section == null || profile.section.isEmpty()) {
                    sectionSuffix = "";
                } else {
                    sectionSuffix = " – " + profile.section;
                }
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.classText, classLine.append(sectionSuffix).toString());
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.rollNoText, StudentProfileFragment.orDash(profile.rollNo));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.academicYearText, StudentProfileFragment.orDash(profile.academicYear));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.fatherNameText, StudentProfileFragment.orDash(profile.fatherName));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.motherNameText, StudentProfileFragment.orDash(profile.motherName));
                // The date of birth goes through DateFormats.formatDate, and its result gets the
                // usual dash rule.
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.dobText, DateFormats.formatDate(profile.dob));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.genderText, StudentProfileFragment.orDash(profile.gender));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.bloodGroupText, StudentProfileFragment.orDash(profile.bloodGroup));
                TextView phoneView = studentProfileFragment.binding.phoneText;
                String phone = profile.phone;
                // Besides null and empty values, the two literal strings checked here also display
                // as a dash. For example, "0" shows "—".
                if (phone == null || phone.isEmpty() || phone.equals("2147483647") || phone.equals("0")) {
                    phoneValue = "—";
                } else {
                    phoneValue = phone;
                }
                StudentProfileFragment.setTextOrDash(phoneView, phoneValue);
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.emailText, StudentProfileFragment.orDash(profile.email));
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.addressText, StudentProfileFragment.orDash(profile.address));
                TextView aadhaarView = studentProfileFragment.binding.aadhaarText;
                String aadhaarNumber = profile.aadhaarNumber;
                // An Aadhaar value of "0" is treated as missing, like null or empty.
                if (aadhaarNumber == null || aadhaarNumber.isEmpty() || aadhaarNumber.equals("0")) {
                    aadhaarValue = "—";
                } else {
                    aadhaarValue = aadhaarNumber;
                }
                StudentProfileFragment.setTextOrDash(aadhaarView, aadhaarValue);
                TextView penView = studentProfileFragment.binding.penText;
                String penNumber = profile.penNumber;
                // Follows the same rule as Aadhaar, written the other way round: only a non-empty
                // value other than "0" is shown.
                if (penNumber != null && !penNumber.isEmpty() && !penNumber.equals("0")) {
                    penValue = penNumber;
                } else {
                    penValue = "—";
                }
                StudentProfileFragment.setTextOrDash(penView, penValue);
                StudentProfileFragment.setTextOrDash(studentProfileFragment.binding.apaarText, StudentProfileFragment.orDash(profile.apaarId));
                // requireActivity throws if the fragment has been detached. Hosts of other types
                // skip the nav-header update, and both branches end the method.
                if (studentProfileFragment.requireActivity() instanceof StudentDashboardActivity) {
                    ((StudentDashboardActivity) studentProfileFragment.requireActivity()).updateNavHeader();
                    return;
                }
                return;
            }
            // Without a body message, this falls back to the HTTP code and the raw error body. For
            // example, a 500 response with error body "oops" gives "Server Error: 500 oops".
            // Reading the error body can throw, and then the fixed text is used.
            if (response.body() == null || response.body().message == null) {
                fallback = "Failed to load profile.";
                if (response.errorBody() != null) {
                    try {
                        message = "Server Error: " + response.code() + " " + response
                                                                               .errorBody()
                                                                               .string();
                    } catch (Exception e) {
                        message = "Failed to load profile.";
                    }
                } else {
                    message = fallback;
                }
            } else {
                message = response.body().message;
            }
            // Only the error text is changed; the profile fields keep whatever they showed before.
            this.fragment.showError(message);
        }
    }
}
