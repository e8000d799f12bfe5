/*
 * Runs a two-step screen for creating a mock test: step 1 picks a class and subject, and step 2
 * edits questions and saves or publishes them. onCreateView builds the binding from the layout,
 * and onViewCreated wires the four buttons to MockTestButtonListener with codes 0 to 3, shows step
 * 1 and loads the teacher's classes through MockTestCallback action 0. The fragment holds the
 * state that the spinner listeners and callbacks write: classes, subjects, classId, subjectId and
 * mockId. submitQuestions sends mockId with the questions. suppressSpinnerEvents is raised only
 * while the subject spinner's adapter is swapped.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.school.list.QuestionEditAdapter;
import app.school.list.QuestionRow;

import androidx.viewbinding.ViewBindings;
import app.binding.MockTestBinding;

import androidx.fragment.app.Fragment;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherClassesResponse.AllocatedClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MockTestFragment extends Fragment {
    public static final int INITIAL_STEP = 0;
    public MockTestBinding binding;
    public QuestionEditAdapter questionAdapter;
    /**
     * Every class and subject pair allocated to the teacher, as returned by the server; several
     * entries can share a classId with different subjectIds.
     */
    public final ArrayList classes = new ArrayList<>();
    /**
     * The entries of classes whose classId matches the chosen class, in the same order as the
     * subject spinner labels.
     */
    public final ArrayList subjects = new ArrayList<>();
    /**
     * These ids stay 0 until set: classId and subjectId by a spinner choice or by the first class
     * applied in MockTestCallback, and mockId by a successful create.
     */
    public int classId = 0;
    public int subjectId = 0;
    public int mockId = 0;
    /**
     * While true, MockSubjectSpinnerListener ignores selections, so replacing the adapter cannot
     * overwrite subjectId.
     */
    public boolean suppressSpinnerEvents = false;

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        MockTestFragment mockTestFragment = this;
        ArrayList questions = new ArrayList();
        mockTestFragment.questionAdapter = new QuestionEditAdapter(questions);
        RecyclerView questionList = (RecyclerView) mockTestFragment.binding.questionList;
        questionList.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) mockTestFragment.binding.questionList).setAdapter(mockTestFragment.questionAdapter);
        ((Button) mockTestFragment.binding.addQuestionButton).setOnClickListener(new MockTestButtonListener(mockTestFragment, 0));
        ((Button) mockTestFragment.binding.createTestButton).setOnClickListener(new MockTestButtonListener(mockTestFragment, 1));
        ((Button) mockTestFragment.binding.saveButton).setOnClickListener(new MockTestButtonListener(mockTestFragment, 2));
        ((Button) mockTestFragment.binding.publishButton).setOnClickListener(new MockTestButtonListener(mockTestFragment, 3));
        // Step 1 is shown before the classes arrive; the progress bar stays up until
        // MockTestCallback action 0 hides it.
        mockTestFragment.showStep(1);
        mockTestFragment.binding.progressBar.setVisibility(View.VISIBLE);
        ApiClient.getService().getTeacherClasses().enqueue(new MockTestCallback(mockTestFragment, 0));
    }

    /**
     * Rebuilds subjects and the subject spinner for selectedClassId, then sets subjectId to the
     * first subject so there is a value even if no selection event arrives. E.g. entries (5,
     * Maths), (5, Physics) and (6, Maths) give two spinner items for class 5, and subjectId comes
     * from (5, Maths).
     */
    public final void populateSubjects(int selectedClassId) {
        MockTestFragment mockTestFragment = this;
        // Cleared each time so that switching classes does not mix in the previous class's
        // subjects.
        mockTestFragment.subjects.clear();
        for (AllocatedClass allocatedClass : (ArrayList<AllocatedClass>) mockTestFragment.classes) {
            if (allocatedClass.classId == selectedClassId) {
                mockTestFragment.subjects.add(allocatedClass);
            }
        }
        ArrayList subjectNames = new ArrayList();
        Iterator it = mockTestFragment.subjects.iterator();
        while (it.hasNext()) {
            AllocatedClass subject = (AllocatedClass) it.next();
            // For a label "Grade 7 (Maths)" the name is cut between the first '(' and the last
            // ')', giving "Maths"; without a '(' the entry's subjectName is used.
            String label = subject.label;
            // The subject name is the text in parentheses of the label, if there is one
            String subjectName = (label == null || !label.contains("(")) ? subject.subjectName : subject.label.substring(subject.label.indexOf('(') + 1, subject.label.lastIndexOf(')'));
            if (subjectName == null) {
                subjectName = subject.subjectName;
            }
            subjectNames.add(subjectName);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(mockTestFragment.requireContext(), android.R.layout.simple_spinner_item, subjectNames);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The flag covers only the setAdapter call itself; the listener is attached after it is
        // lowered.
        mockTestFragment.suppressSpinnerEvents = true;
        ((Spinner) mockTestFragment.binding.subjectSpinner).setAdapter(arrayAdapter);
        mockTestFragment.suppressSpinnerEvents = false;
        ((Spinner) mockTestFragment.binding.subjectSpinner).setOnItemSelectedListener(new MockSubjectSpinnerListener(mockTestFragment));
        if (mockTestFragment.subjects.isEmpty()) {
            return;
        }
        // With no subjects for the class, subjectId keeps its previous value.
        mockTestFragment.subjectId = ((AllocatedClass) mockTestFragment.subjects.get(0)).subjectId;
    }

    /**
     * Only steps 1 and 2 show a layout; any other value hides both while the text still reads
     * "Step n of 2".
     */
    public final void showStep(int step) {
        MockTestFragment mockTestFragment = this;
        mockTestFragment.binding.stepOneLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        mockTestFragment.binding.stepTwoLayout.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        mockTestFragment.binding.stepText.setText("Step " + step + " of 2");
    }

    /**
     * Collects the edited questions and sends them with mockId to the add_questions action. The
     * publish flag is the only difference between a save request and a publish request.
     */
    public final void submitQuestions(boolean publish) {
        MockTestFragment mockTestFragment = this;
        ArrayList questions = new ArrayList();
        Iterator it = mockTestFragment.questionAdapter.items.iterator();
        while (it.hasNext()) {
            QuestionRow markRow = (QuestionRow) it.next();
            // Rows with blank question text are skipped entirely, even if their options are
            // filled; the other text fields are trimmed but may be empty.
            if (!markRow.questionText.trim().isEmpty()) {
                HashMap question = new HashMap();
                question.put("question_text", markRow.questionText.trim());
                question.put("option_a", markRow.optionA.trim());
                question.put("option_b", markRow.optionB.trim());
                question.put("option_c", markRow.optionC.trim());
                question.put("option_d", markRow.optionD.trim());
                question.put("correct_option", markRow.correctOption);
                question.put("marks", markRow.marks);
                questions.add(question);
            }
        }
        // If every row is blank, nothing is sent and the buttons stay enabled.
        if (questions.isEmpty()) {
            Toast.makeText(mockTestFragment.requireContext(), "Add at least one question.", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> request = new HashMap<>();
        request.put("mock_id", Integer.valueOf(mockTestFragment.mockId));
        request.put("questions", questions);
        request.put("publish", Boolean.valueOf(publish));
        ((Button) mockTestFragment.binding.saveButton).setEnabled(false);
        ((Button) mockTestFragment.binding.publishButton).setEnabled(false);
        mockTestFragment.binding.progressBar.setVisibility(View.VISIBLE);
        ApiClient.getService().postMockTestAction("add_questions", request).enqueue(new MockTestCallback(mockTestFragment, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // The layout is inflated without attaching it; each required child view is then looked up
        // by id, in a fixed order.
        View view = layoutInflater.inflate(R.layout.fragment_create_mock_test, viewGroup, false);
        // missingId is updated before each lookup, so when one returns null it names the view that
        // was not found in the exception below.
        int missingId = 2131230830;
        Button addQuestionButton = (Button) ViewBindings.findChildViewById(view, 2131230830);
        if (addQuestionButton != null) {
            missingId = 2131230842;
            Button createTestButton = (Button) ViewBindings.findChildViewById(view, 2131230842);
            if (createTestButton != null) {
                missingId = 2131230848;
                Button publishButton = (Button) ViewBindings.findChildViewById(view, 2131230848);
                if (publishButton != null) {
                    missingId = 2131230854;
                    Button saveButton = (Button) ViewBindings.findChildViewById(view, 2131230854);
                    if (saveButton != null) {
                        missingId = 2131230974;
                        EditText descriptionInput = (EditText) ViewBindings.findChildViewById(view, 2131230974);
                        if (descriptionInput != null) {
                            missingId = 2131230975;
                            EditText durationInput = (EditText) ViewBindings.findChildViewById(view, 2131230975);
                            if (durationInput != null) {
                                missingId = 2131230984;
                                EditText passMarksInput = (EditText) ViewBindings.findChildViewById(view, 2131230984);
                                if (passMarksInput != null) {
                                    missingId = 2131230987;
                                    EditText titleInput = (EditText) ViewBindings.findChildViewById(view, 2131230987);
                                    if (titleInput != null) {
                                        missingId = 2131231062;
                                        ScrollView stepOneLayout = (ScrollView) ViewBindings.findChildViewById(view, 2131231062);
                                        if (stepOneLayout != null) {
                                            missingId = 2131231063;
                                            LinearLayout stepTwoLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231063);
                                            if (stepTwoLayout != null) {
                                                missingId = 2131231207;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                                                if (progressBar != null) {
                                                    missingId = 2131231234;
                                                    RecyclerView questionList = (RecyclerView) ViewBindings.findChildViewById(view, 2131231234);
                                                    if (questionList != null) {
                                                        missingId = 2131231279;
                                                        Spinner classSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131231279);
                                                        if (classSpinner != null) {
                                                            missingId = 2131231282;
                                                            Spinner subjectSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131231282);
                                                            if (subjectSpinner != null) {
                                                                missingId = 2131231463;
                                                                TextView stepText = (TextView) ViewBindings.findChildViewById(view, 2131231463);
                                                                if (stepText != null) {
                                                                    // The binding is built only when all fifteen lookups
                                                                    // succeed, with the root cast to LinearLayout.
                                                                    this.binding = new MockTestBinding(
                                                                            (LinearLayout) view, addQuestionButton, createTestButton,
                                                                            publishButton, saveButton, descriptionInput, durationInput,
                                                                            passMarksInput,
                                                                            titleInput, stepOneLayout, stepTwoLayout,
                                                                            progressBar, questionList, classSpinner,
                                                                            subjectSpinner, stepText);
                                                                    return view;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId is reported
        // rather than the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view tree is not held after the view is destroyed; binding is only valid
        // between onCreateView and this call.
        this.binding = null;
    }
}
