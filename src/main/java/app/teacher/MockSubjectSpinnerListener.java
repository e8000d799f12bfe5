/*
 * Records the subject chosen in the mock test subject spinner as the fragment's subjectId, looking
 * the position up in the fragment's subjects list, which populateSubjects fills in the same order
 * as the spinner labels.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

public final class MockSubjectSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MockTestFragment fragment;

    public MockSubjectSpinnerListener(MockTestFragment mockTestFragment) {
        this.fragment = mockTestFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        MockTestFragment mockTestFragment = this.fragment;
        // Ignore selections fired while the subject adapter is being replaced
        if (mockTestFragment.suppressSpinnerEvents) {
            return;
        }
        // Only the subject id is taken here; classId was already set when the class was chosen.
        mockTestFragment.subjectId = ((AllocatedClass) mockTestFragment.subjects.get(position)).subjectId;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
