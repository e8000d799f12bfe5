/*
 * Fills AttendanceFragment's student list after a fetch. Each returned student gets an attendance
 * status: the recorded status from the map when there is one, otherwise "Present". The list then
 * goes to the adapter, the count text is set and the results container appears. Any failure hides
 * the progress bar and shows a toast, and nothing runs if the fragment is no longer added.
 */
package app.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.school.list.StudentAttendanceAdapter;

import com.cyvalia.school.models.response.StudentListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StudentListCallback implements Callback<StudentListResponse> {
    public final AttendanceFragment owner;
    /**
     * Keyed by student id. The map is supplied by the caller and is only read here.
     */
    public final Map<Integer, String> existingStatus;

    public StudentListCallback(AttendanceFragment fragment, HashMap<Integer, String> status) {
        this.owner = fragment;
        this.existingStatus = status;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
        if (!owner.isAdded()) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) owner.binding.progressBar;
        // The spinner is hidden whether or not the load succeeded.
        progressBar.setVisibility(View.GONE);
        // Unlike the other callbacks here, a null students list counts as failure, so the adapter
        // is never given null.
        if (response.isSuccessful() && response.body() != null && response.body().success && response.body().students != null) {
            List<StudentListResponse.Student> studentList = response.body().students;
            for (StudentListResponse.Student student : studentList) {
                Integer id = student.studentId;
                // A student with no recorded status, as with an empty map, gets "Present", while a
                // recorded value such as "Absent" is kept.
                String existing = existingStatus.get(id);
                student.attendanceStatus = existing != null ? existing : "Present";
            }
            StudentAttendanceAdapter adapter = owner.adapter;
            // The response's own list is handed to the adapter, so the status values written above
            // are what the rows show.
            adapter.items = response.body().students;
            adapter.notifyDataSetChanged();
            // The label uses the response's count field rather than the list's size; a count of 32
            // gives "32 students".
            owner.binding.countText.setText(response.body().count + " students");
            ((LinearLayout) owner.binding.resultsContainer).setVisibility(View.VISIBLE);
        } else {
            // Any unsuccessful response, including a success with no students list, shows this
            // toast and leaves the previous list and container as they were.
            Toast.makeText(owner.requireContext(), "No students found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<StudentListResponse> call, Throwable t) {
        if (!owner.isAdded()) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) owner.binding.progressBar;
        progressBar.setVisibility(View.GONE);
        Toast.makeText(owner.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
    }
}
