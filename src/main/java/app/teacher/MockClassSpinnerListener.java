/*
 * Handles a choice in the mock test class spinner. The position is looked up in the deduplicated
 * class list the listener was built with, whose order matches the spinner labels. The fragment's
 * classId is then set, and populateSubjects refills the subject spinner for that class.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

import java.util.ArrayList;
import java.util.List;

public final class MockClassSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MockTestFragment fragment;

    /**
     * Holds one entry per distinct classId, in the order MockTestCallback put them in the spinner,
     * so a spinner position indexes it directly.
     */
    public final List uniqueClasses;

    public MockClassSpinnerListener(MockTestFragment mockTestFragment, ArrayList classes) {
        this.fragment = mockTestFragment;
        this.uniqueClasses = classes;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        MockTestFragment mockTestFragment = this.fragment;
        int selectedClassId = ((AllocatedClass) this.uniqueClasses.get(position)).classId;
        mockTestFragment.classId = selectedClassId;
        mockTestFragment.populateSubjects(selectedClassId);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
