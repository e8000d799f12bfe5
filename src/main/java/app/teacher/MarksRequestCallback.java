/*
 * Handles three network replies of the marks-entry screen, chosen by mode: the teacher's classes,
 * the exams for a class and subject, and the result of saving marks. The classes handler fills the
 * fragment's class list and spinner and selects the first class, which requests exams. The exams
 * handler does the same for exams and selects the first exam, which starts the student and marks
 * loads. After a successful save, it re-fetches existing marks into the displayed rows through
 * MarksLoadCallback. Every branch first checks that the fragment is still added and still has its
 * views.
 */
package app.teacher;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.BaseResponse;
import com.cyvalia.school.models.response.ExamsResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared callback implementation for network requests in {@link MarksEntryFragment}.
 */
public final class MarksRequestCallback implements Callback {

    public final int mode;
    public final MarksEntryFragment owner;

    // Mode 0: teacher classes, mode 1: exams, any other mode: saving marks
    public MarksRequestCallback(MarksEntryFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case 0: handleClassesResponse(response); break;
            case 1: handleExamsResponse(response); break;
            default: handleMarksSaveResponse(response); break;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A failure while loading classes or exams ends the loading state and shows error text. A
        // save failure instead re-enables the submit button and shows a toast, so the teacher can
        // retry.
        switch (mode) {
            case 0:
                if (!owner.isAdded() || owner.views == null) return;
                owner.setLoading(false);
                owner.showError("Network error: " + t.getMessage());
                break;
            case 1:
                if (!owner.isAdded() || owner.views == null) return;
                owner.setLoading(false);
                owner.showError("Network error loading exams: " + t.getMessage());
                break;
            default:
                if (!owner.isAdded() || owner.views == null) return;
                ((Button) owner.views.submitButton).setEnabled(true);
                owner.setLoading(false);
                Toast.makeText(owner.requireContext(), "Network error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void handleClassesResponse(Response response) {
        if (!owner.isAdded() || owner.views == null) return;
        owner.setLoading(false);
        // A reply counts only if it is HTTP-successful, has a body, reports success and has a
        // non-empty class list. Anything else shows the no-classes message.
        if (response.isSuccessful() && response.body() != null
                && ((TeacherClassesResponse) response.body()).success
                && ((TeacherClassesResponse) response.body()).classes != null
                && !((TeacherClassesResponse) response.body()).classes.isEmpty()) {
            // owner.classes is cleared and refilled in place because ClassSpinnerListener indexes
            // that same list by spinner position.
            ArrayList<TeacherClassesResponse.AllocatedClass> allocatedClasses = owner.classes;
            allocatedClasses.clear();
            allocatedClasses.addAll(((TeacherClassesResponse) response.body()).classes);
            ArrayList<String> labels = new ArrayList<>();
            for (TeacherClassesResponse.AllocatedClass allocatedClass : allocatedClasses) {
                // Spinner labels follow the class list order, using className when a class has no
                // label.
                labels.add(allocatedClass.label != null ? allocatedClass.label : allocatedClass.className);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    owner.requireContext(), android.R.layout.simple_spinner_item, labels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) owner.views.classSpinner).setOnItemSelectedListener(
                    new ClassSpinnerListener(owner));
            // The flag is raised only around setAdapter, so ClassSpinnerListener returns early for
            // any selection event delivered during that call. The first class is then selected
            // explicitly below.
            owner.ignoreClassEvent = true;
            ((Spinner) owner.views.classSpinner).setAdapter(adapter);
            owner.ignoreClassEvent = false;
            if (!allocatedClasses.isEmpty()) {
                owner.selectClass(allocatedClasses.get(0));
            }
        } else {
            owner.showError("No allocated classes found.");
        }
    }

    private void handleExamsResponse(Response response) {
        if (!owner.isAdded() || owner.views == null) return;
        owner.setLoading(false);
        if (response.isSuccessful() && response.body() != null
                && ((ExamsResponse) response.body()).success
                && ((ExamsResponse) response.body()).exams != null
                && !((ExamsResponse) response.body()).exams.isEmpty()) {
            ArrayList<ExamsResponse.Exam> exams = owner.exams;
            exams.clear();
            exams.addAll(((ExamsResponse) response.body()).exams);
            ArrayList<String> names = new ArrayList<>();
            for (ExamsResponse.Exam exam : exams) {
                // Exam names are added in list order, so spinner position N maps to exams.get(N)
                // in ExamSpinnerListener.
                names.add(exam.examName);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    owner.requireContext(), android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) owner.views.examSpinner).setOnItemSelectedListener(
                    new ExamSpinnerListener(owner));
            // As with classes, the flag covers only the adapter swap and the visibility changes.
            // The first exam is then selected directly.
            owner.ignoreExamEvent = true;
            ((Spinner) owner.views.examSpinner).setAdapter(adapter);
            ((TextView) owner.views.examLabel).setVisibility(View.VISIBLE);
            ((Spinner) owner.views.examSpinner).setVisibility(View.VISIBLE);
            owner.ignoreExamEvent = false;
            if (!exams.isEmpty()) {
                owner.selectExam(exams.get(0));
            }
        } else {
            owner.showError("No active exams found for this class.");
        }
    }

    private void handleMarksSaveResponse(Response response) {
        if (!owner.isAdded() || owner.views == null) return;
        ((Button) owner.views.submitButton).setEnabled(true);
        owner.setLoading(false);
        if (response.isSuccessful() && response.body() != null
                && ((BaseResponse) response.body()).success) {
            // The server's message is preferred; a successful reply without a message shows the
            // default text.
            String msg = ((BaseResponse) response.body()).message != null
                    ? ((BaseResponse) response.body()).message
                    : "Marks saved successfully!";
            Toast.makeText(owner.requireContext(), msg, Toast.LENGTH_SHORT).show();
            ((LinearLayout) owner.views.marksContainer).setVisibility(View.VISIBLE);
            // A re-fetch needs the exam-class, exam and subject ids and at least one displayed
            // row; otherwise the save ends here.
            if (owner.examClassId != MarksEntryFragment.DEFAULT_ID
                    && owner.examId != MarksEntryFragment.DEFAULT_ID
                    && owner.subjectId != MarksEntryFragment.DEFAULT_ID) {
                // The adapter's own list is passed, so MarksLoadCallback updates the displayed
                // student objects directly.
                List items = owner.adapter.items;
                if (!items.isEmpty()) {
                    ApiClient.getService().getExistingMarks(
                            owner.examClassId, owner.examId, owner.subjectId)
                        .enqueue(new MarksLoadCallback(owner, items));
                }
            }
        } else {
            // For example, a body with message "Duplicate" gives "Failed: Duplicate". Without a
            // usable body, as with a non-2xx reply whose body Retrofit leaves null, the HTTP code
            // is shown, such as "Server error 500".
            String errMsg = response.body() != null && ((BaseResponse) response.body()).message != null
                    ? "Failed: " + ((BaseResponse) response.body()).message
                    : "Server error " + response.code();
            Toast.makeText(owner.requireContext(), errMsg, Toast.LENGTH_LONG).show();
        }
    }
}
