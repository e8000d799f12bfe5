/*
 * Reacts to a choice in the attendance class spinner by recording the chosen entry's class and
 * subject on the fragment, emptying the student list, and asking the server for attendance already
 * recorded for that pair on the fragment's todayDate. The reply goes to AttendanceCallback with
 * action 1, which then loads the students; clearing the selection does nothing.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

public final class AttendanceClassListener implements AdapterView.OnItemSelectedListener {

    public final AttendanceFragment fragment;

    public AttendanceClassListener(AttendanceFragment attendanceFragment) {
        this.fragment = attendanceFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        AttendanceFragment attendanceFragment = this.fragment;
        // The spinner labels were added in the same order as allocatedClasses, so the spinner
        // position indexes that list directly.
        AllocatedClass allocatedClass = (AllocatedClass) attendanceFragment.allocatedClasses.get(position);
        // Each entry holds a classId and a subjectId: selectedClassId gets the classId and
        // selectedSubjectId gets the subjectId, and the other attendance code reads them that way.
        attendanceFragment.selectedClassId = allocatedClass.classId;
        attendanceFragment.selectedSubjectId = allocatedClass.subjectId;
        // Clearing first keeps the previous class's students from showing, or being submitted,
        // while the new list loads.
        attendanceFragment.adapter.items.clear();
        attendanceFragment.adapter.notifyDataSetChanged();
        attendanceFragment.binding.progressBar.setVisibility(View.VISIBLE);
        ApiClient.getService().getExistingAttendance(attendanceFragment.selectedClassId, attendanceFragment.selectedSubjectId, attendanceFragment.todayDate).enqueue(new AttendanceCallback(attendanceFragment, 1));
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
