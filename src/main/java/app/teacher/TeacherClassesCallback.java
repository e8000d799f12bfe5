/*
 * Fills the class spinner in TeacherMaterialsFragment from the teacher's allocated classes. The
 * list is stored in the fragment's classes field, then the spinner adapter and
 * MaterialClassSpinnerListener are attached. Labels are added in the same order as
 * fragment.classes, so spinner positions match list indexes.
 */
package app.teacher;

import android.widget.ArrayAdapter;

import com.cyvalia.school.models.response.TeacherClassesResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TeacherClassesCallback implements Callback<TeacherClassesResponse> {
    public final TeacherMaterialsFragment fragment;
    public TeacherClassesCallback(TeacherMaterialsFragment fragment) { this.fragment = fragment; }
    @Override public void onResponse(Call<TeacherClassesResponse> call, Response<TeacherClassesResponse> response) {
        TeacherMaterialsFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        // No success flag is checked here; a non-null class list is enough. Any other reply, and
        // any network failure, leaves the spinner without an adapter.
        if (response.isSuccessful() && response.body() != null && response.body().classes != null) {
            fragment.classes = response.body().classes;
            List<String> labels = new ArrayList<>();
            for (TeacherClassesResponse.AllocatedClass allocatedClass : fragment.classes) labels.add(allocatedClass.label);
            // The spinner uses the platform's simple item layouts: one for the closed view and one
            // for the drop-down rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.requireContext(),
                    android.R.layout.simple_spinner_item, labels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fragment.binding.classSpinner.setAdapter(adapter);
            fragment.binding.classSpinner.setOnItemSelectedListener(new MaterialClassSpinnerListener(this));
        }
    }
    @Override public void onFailure(Call<TeacherClassesResponse> call, Throwable t) {}
}
