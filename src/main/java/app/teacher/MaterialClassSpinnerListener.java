/*
 * Copies the class and subject IDs of the spinner's chosen entry into the materials fragment
 * reached through the TeacherClassesCallback. UploadClickListener reads those IDs when it
 * validates and builds an upload.
 */
package app.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.cyvalia.school.models.response.TeacherClassesResponse;

public final class MaterialClassSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TeacherClassesCallback host;

    public MaterialClassSpinnerListener(TeacherClassesCallback host) {
        this.host = host;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        TeacherClassesCallback picker = this.host;
        TeacherMaterialsFragment first = picker.fragment;
        // The position indexes fragment.classes directly, so the spinner's items must be in the
        // same order as that list.
        first.selectedClassId = ((TeacherClassesResponse.AllocatedClass) first.classes.get(position)).classId;
        TeacherMaterialsFragment second = picker.fragment;
        second.selectedSubjectId = ((TeacherClassesResponse.AllocatedClass) second.classes.get(position)).subjectId;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
