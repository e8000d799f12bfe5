/*
 * Receives the results of the attendance screen's three network calls, with the handling chosen by
 * the action code: 0 for the teacher's allocated classes, 1 for attendance already recorded on the
 * chosen day, and any other value for the result of a submit. On success, action 0 fills the class
 * spinner and installs AttendanceClassListener, whose selection issues the action 1 request.
 * Action 1, whether the lookup succeeds or fails, then requests the student list for the selected
 * class and subject and passes a map of prior statuses to StudentListCallback. Actions 0 and 2
 * touch the view only while the fragment is added.
 */
package app.teacher;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.AttendanceResponse;
import com.cyvalia.school.models.response.BaseResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttendanceCallback implements Callback {
    public final int action;

    public final AttendanceFragment fragment;

    public AttendanceCallback(AttendanceFragment attendanceFragment, int action) {
        this.action = action;
        this.fragment = attendanceFragment;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable error) {
        int action = this.action;
        AttendanceFragment attendanceFragment = this.fragment;
        switch (action) {
            // The class list failed: only the progress is hidden and a toast shown, and the
            // spinner keeps whatever adapter it had.
            case 0:
                if (attendanceFragment.isAdded()) {
                    attendanceFragment.binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(attendanceFragment.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1: {
                // Without existing attendance, load the student list with no recorded statuses
                HashMap existingStatuses = new HashMap();
                // An empty map gives StudentListCallback no prior status for any student, so a
                // failed lookup still lets the teacher take attendance.
                ApiClient.getService().getStudentListForSubject(attendanceFragment.selectedClassId, attendanceFragment.selectedSubjectId).enqueue(new StudentListCallback(attendanceFragment, existingStatuses));
                return;
            }
            // The submit failed: the button is re-enabled so the teacher can try again, and the
            // toast includes the exception message.
            default:
                if (attendanceFragment.isAdded()) {
                    ((MaterialButton) attendanceFragment.binding.submitButton).setEnabled(true);
                    attendanceFragment.binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(attendanceFragment.requireContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int action = this.action;
        AttendanceFragment attendanceFragment = this.fragment;
        switch (action) {
            case 0:
                if (attendanceFragment.isAdded()) {
                    attendanceFragment.binding.progressBar.setVisibility(View.GONE);
                    // All four checks must pass; an HTTP success whose body has success false or a
                    // null class list is treated as a failure.
                    if (response.isSuccessful() && response.body() != null && ((TeacherClassesResponse) response.body()).success && ((TeacherClassesResponse) response.body()).classes != null) {
                        // The list is stored on the fragment so AttendanceClassListener can map a
                        // spinner position back to its entry; labels are added in the same order,
                        // so spinner position i is entry i of allocatedClasses.
                        attendanceFragment.allocatedClasses = ((TeacherClassesResponse) response.body()).classes;
                        ArrayList labels = new ArrayList();
                        for (AllocatedClass allocatedClass : (List<AllocatedClass>) attendanceFragment.allocatedClasses) {
                            labels.add(allocatedClass.label);
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(attendanceFragment.requireContext(), android.R.layout.simple_spinner_item, labels);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ((Spinner) attendanceFragment.binding.classSpinner).setAdapter(arrayAdapter);
                        ((Spinner) attendanceFragment.binding.classSpinner).setOnItemSelectedListener(new AttendanceClassListener(attendanceFragment));
                        return;
                    }
                    Toast.makeText(attendanceFragment.requireContext(), "Failed to load classes.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1: {
                // Existing statuses keyed by student id
                HashMap existingStatuses = new HashMap();
                // A failed or empty lookup leaves the map empty rather than stopping, so the
                // student list is still requested below.
                if (response.isSuccessful() && response.body() != null && ((AttendanceResponse) response.body()).attendanceMap != null) {
                    for (Map.Entry<String, String> entry : ((AttendanceResponse) response.body()).attendanceMap.entrySet()) {
                        // Keys arrive as strings and are stored as Integer, e.g. "42" becomes 42;
                        // a key that is not a whole number makes Integer.parseInt throw
                        // NumberFormatException.
                        existingStatuses.put(Integer.parseInt(entry.getKey()), entry.getValue());
                    }
                }
                ApiClient.getService().getStudentListForSubject(attendanceFragment.selectedClassId, attendanceFragment.selectedSubjectId).enqueue(new StudentListCallback(attendanceFragment, existingStatuses));
                return;
            }
            default:
                if (attendanceFragment.isAdded()) {
                    ((MaterialButton) attendanceFragment.binding.submitButton).setEnabled(true);
                    attendanceFragment.binding.progressBar.setVisibility(View.GONE);
                    Context context = attendanceFragment.requireContext();
                    String message;
                    // A message from the server wins; the default text appears only when a
                    // successful body carries no message. The statuses stay on screen after a
                    // save, and nothing is reloaded.
                    if (response.isSuccessful() && response.body() != null && ((BaseResponse) response.body()).success) {
                        message = ((BaseResponse) response.body()).message != null ? ((BaseResponse) response.body()).message : "Attendance saved!";
                    } else {
                        message = "Failed to save attendance.";
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
