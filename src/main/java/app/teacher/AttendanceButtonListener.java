/*
 * Handles the three buttons of the attendance screen, picking the behaviour from the action code
 * given at construction: 0 marks every loaded student Present, 1 marks every one Absent, and any
 * other value sends the whole list to the server. The mark-all actions change the Student objects
 * held by the fragment's adapter in place, so a later submit sends those statuses. Submitting
 * builds a map request from the fragment's selected class, subject and todayDate, disables the
 * submit button, shows progress, and hands the reply to AttendanceCallback with action 2.
 */
package app.teacher;

import android.view.View;
import android.widget.Toast;

import app.school.list.StudentAttendanceAdapter;

import com.google.android.material.button.MaterialButton;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentListResponse.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AttendanceButtonListener implements View.OnClickListener {
    public final int action;

    public final AttendanceFragment host;

    public AttendanceButtonListener(AttendanceFragment attendanceFragment, int action) {
        this.action = action;
        this.host = attendanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AttendanceFragment attendanceFragment = this.host;
        switch (action) {
            case 0: {
                StudentAttendanceAdapter studentAttendanceAdapter = attendanceFragment.adapter;
                Iterator it = studentAttendanceAdapter.items.iterator();
                while (it.hasNext()) {
                    ((Student) it.next()).attendanceStatus = "Present";
                }
                // The statuses were changed directly on the items, which the adapter cannot
                // detect, so the rows are redrawn by this call.
                studentAttendanceAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                StudentAttendanceAdapter studentAttendanceAdapter = attendanceFragment.adapter;
                Iterator it = studentAttendanceAdapter.items.iterator();
                while (it.hasNext()) {
                    ((Student) it.next()).attendanceStatus = "Absent";
                }
                studentAttendanceAdapter.notifyDataSetChanged();
                return;
            }
            default:
                List<Student> list = attendanceFragment.adapter.items;
                // With no students there is nothing to send, so no request is made and the submit
                // button stays enabled.
                if (list.isEmpty()) {
                    Toast.makeText(attendanceFragment.requireContext(), "No students loaded.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each student becomes a map with student_id and status, e.g. two students give
                // [{student_id=7, status=Present}, {student_id=9, status=Absent}], in adapter
                // order.
                ArrayList attendanceData = new ArrayList();
                for (Student student : list) {
                    HashMap entry = new HashMap();
                    entry.put("student_id", student.studentId);
                    entry.put("status", student.attendanceStatus);
                    attendanceData.add(entry);
                }
                HashMap<String, Object> request = new HashMap<>();
                // selectedClassId holds the classId and selectedSubjectId holds the subjectId, as set by
                // AttendanceClassListener.
                request.put("class_id", Integer.valueOf(attendanceFragment.selectedClassId));
                request.put("subject_id", Integer.valueOf(attendanceFragment.selectedSubjectId));
                request.put("date", attendanceFragment.todayDate);
                request.put("attendance_data", attendanceData);
                ((MaterialButton) attendanceFragment.binding.submitButton).setEnabled(false);
                attendanceFragment.binding.progressBar.setVisibility(View.VISIBLE);
                ApiClient.getService().submitAttendance(request).enqueue(new AttendanceCallback(attendanceFragment, 2));
                return;
        }
    }
}
