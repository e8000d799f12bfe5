/*
 * Receives the results of the mock test screen's three network calls, selected by the action code:
 * 0 loads the teacher's allocated classes, 1 is the reply to creating a test, and any other value
 * is the reply to saving or publishing its questions. Every handler touches the view only while
 * the fragment is added, hides the progress bar, and for actions 1 and 2 re-enables the buttons
 * tied to that request. On success, action 0 fills the fragment's classes list and the class
 * spinner, action 1 stores mockId and moves to step 2, and action 2 pops the screen off the back
 * stack.
 */
package app.teacher;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.cyvalia.school.models.response.MockTestResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockTestCallback implements Callback {
    public final int action;

    public final MockTestFragment fragment;

    public MockTestCallback(MockTestFragment mockTestFragment, int action) {
        this.action = action;
        this.fragment = mockTestFragment;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable error) {
        int action = this.action;
        MockTestFragment mockTestFragment = this.fragment;
        switch (action) {
            // The class load failed: the spinners keep what they had, and classId and subjectId
            // keep their values (0 on the first load).
            case 0:
                if (mockTestFragment.isAdded()) {
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(mockTestFragment.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // The create request failed: the create button is re-enabled and the screen stays on
            // step 1.
            case 1:
                if (mockTestFragment.isAdded()) {
                    ((Button) mockTestFragment.binding.createTestButton).setEnabled(true);
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(mockTestFragment.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                if (mockTestFragment.isAdded()) {
                    ((Button) mockTestFragment.binding.saveButton).setEnabled(true);
                    ((Button) mockTestFragment.binding.publishButton).setEnabled(true);
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(mockTestFragment.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        int action = this.action;
        MockTestFragment mockTestFragment = this.fragment;
        switch (action) {
            case 0:
                if (mockTestFragment.isAdded()) {
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null && ((TeacherClassesResponse) response.body()).success && ((TeacherClassesResponse) response.body()).classes != null) {
                        // classes holds every class and subject entry from the server; it is
                        // cleared first so a repeated load does not duplicate them.
                        ArrayList classes = mockTestFragment.classes;
                        classes.clear();
                        classes.addAll(((TeacherClassesResponse) response.body()).classes);
                        ArrayList classNames = new ArrayList();
                        ArrayList seenClassIds = new ArrayList();
                        ArrayList uniqueClasses = new ArrayList();
                        // One spinner entry per class, even when several subjects are allocated in it
                        Iterator it = classes.iterator();
                        while (it.hasNext()) {
                            AllocatedClass allocatedClass = (AllocatedClass) it.next();
                            // Only the first entry for each classId is kept, and its label
                            // supplies the class name, e.g. entries (5, Maths) and (5, Physics)
                            // give one spinner item for class 5.
                            if (!seenClassIds.contains(Integer.valueOf(allocatedClass.classId))) {
                                seenClassIds.add(Integer.valueOf(allocatedClass.classId));
                                uniqueClasses.add(allocatedClass);
                                String label = allocatedClass.label;
                                // The class name is the label text before the first '(', trimmed,
                                // e.g. "Grade 7 (Maths)" becomes "Grade 7"; a label without '(' is
                                // used whole, and with no label className is used.
                                classNames.add(label != null ? label.split("\\(")[0].trim() : allocatedClass.className);
                            }
                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(mockTestFragment.requireContext(), android.R.layout.simple_spinner_item, classNames);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ((Spinner) mockTestFragment.binding.classSpinner).setAdapter(arrayAdapter);
                        ((Spinner) mockTestFragment.binding.classSpinner).setOnItemSelectedListener(new MockClassSpinnerListener(mockTestFragment, uniqueClasses));
                        // The first class is applied directly so the subjects are filled without
                        // waiting for a spinner selection; with no classes, the subject spinner is
                        // left untouched.
                        if (!uniqueClasses.isEmpty()) {
                            int firstClassId = ((AllocatedClass) uniqueClasses.get(0)).classId;
                            mockTestFragment.classId = firstClassId;
                            mockTestFragment.populateSubjects(firstClassId);
                            return;
                        }
                        return;
                    }
                    Toast.makeText(mockTestFragment.requireContext(), "Failed to load classes.", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                if (mockTestFragment.isAdded()) {
                    ((Button) mockTestFragment.binding.createTestButton).setEnabled(true);
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    // The mockId from this reply is what submitQuestions later sends as mock_id,
                    // so step 2 is shown only after this succeeds.
                    if (response.isSuccessful() && response.body() != null && ((MockTestResponse) response.body()).success) {
                        mockTestFragment.mockId = ((MockTestResponse) response.body()).mockId;
                        mockTestFragment.showStep(2);
                        return;
                    } else {
                        // A non-null body supplies its own message for the toast, even on failure;
                        // only a missing body falls back to the default text.
                        String message = response.body() != null ? ((MockTestResponse) response.body()).message : "Error creating test.";
                        Toast.makeText(mockTestFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                if (mockTestFragment.isAdded()) {
                    ((Button) mockTestFragment.binding.saveButton).setEnabled(true);
                    ((Button) mockTestFragment.binding.publishButton).setEnabled(true);
                    mockTestFragment.binding.progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null && ((MockTestResponse) response.body()).success) {
                        Toast.makeText(mockTestFragment.requireContext(), ((MockTestResponse) response.body()).message, Toast.LENGTH_SHORT).show();
                        // Leave the screen by popping the back stack
                        FragmentManager fragmentManager = mockTestFragment.requireActivity().getSupportFragmentManager();
                        fragmentManager.popBackStack();
                        return;
                    }
                    // The save failed: the screen stays on step 2 with its questions, and both
                    // buttons are enabled again for a retry.
                    String message = response.body() != null ? ((MockTestResponse) response.body()).message : "Error saving questions.";
                    Toast.makeText(mockTestFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
