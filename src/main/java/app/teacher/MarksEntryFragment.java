/*
 * Runs a teacher's marks-entry screen in stages. It binds the views, then loads the teacher's
 * classes, then the exams for the chosen class and subject, and finally the student list and
 * existing marks for the chosen exam. Each network reply arrives in a callback that calls back
 * into selectClass or selectExam, so choosing a class leads on to choosing its first exam.
 * Students and marks load in parallel and are joined by notifyIfReady, with loadGeneration tagging
 * each pair. resetExamTable, showError and setLoading return early once onDestroyView clears
 * views.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.school.list.MarksAdapter;
import androidx.fragment.app.Fragment;
import binding.MarksEntryViews;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.ExamsResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;
import app.mocktest.UiRunnable;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarksEntryFragment extends Fragment {

    /**
     * Zero means an id has not been chosen. selectExam fetches nothing while the class, exam or
     * subject id is still zero, and the save handler checks the same ids.
     */
    public static final int DEFAULT_ID = 0;

    public MarksEntryViews views;

    /**
     * These lists hold the rows behind the class and exam spinners in display order. The spinner
     * listeners index them by the selected position, so each list must be rebuilt together with
     * its spinner adapter.
     */
    public final ArrayList<TeacherClassesResponse.AllocatedClass> classes = new ArrayList<>();
    public final ArrayList<ExamsResponse.Exam> exams = new ArrayList<>();
    public MarksAdapter adapter;

    public int classId = DEFAULT_ID, subjectId = DEFAULT_ID;
    public int examId = DEFAULT_ID, examClassId = DEFAULT_ID;
    /**
     * Falls back to 100 when an exam reports zero or negative total marks.
     */
    public float totalMarks = 100f;
    public boolean ignoreClassEvent = false, ignoreExamEvent = false;

    // Generation counter to discard stale async callbacks on rapid spinner switches
    public int loadGeneration = 0;
    /**
     * Join state for the parallel student and marks requests, written by StudentDataCallback. Both
     * loaded flags must be true for the same generation before notifyIfReady posts the table
     * update.
     */
    public List students = null;
    public int studentCount = 0;
    public boolean studentsLoaded = false;
    public boolean marksLoaded = false;
    public Map marks = null;

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The adapter starts with an empty list, so MarksRequestCallback can read adapter.items
        // before any students have loaded.
        MarksAdapter marksAdapter = new MarksAdapter();
        marksAdapter.items = new ArrayList<>();
        adapter = marksAdapter;
        ((RecyclerView) views.studentList).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) views.studentList).setAdapter(adapter);
        ((Button) views.submitButton).setOnClickListener(new com.google.android.material.datepicker.ActionClickListener(9, this));
        // Loading begins with the teacher's classes. Mode 0 sends the reply to the classes
        // handler, which selects the first class and so starts the rest of the chain.
        setLoading(true);
        ApiClient.getService().getTeacherClasses()
            .enqueue(new MarksRequestCallback(this, 0));
    }

    public final void selectClass(TeacherClassesResponse.AllocatedClass cls) {
        classId = cls.classId;
        subjectId = cls.subjectId;
        // Clears the exam selection, so the save handler's id check fails until an exam from the
        // new class is chosen.
        examId = DEFAULT_ID;
        examClassId = DEFAULT_ID;
        // The students and marks still on their way for the previous exam belong to the old class.
        loadGeneration++;
        resetExamTable();
        // The exam controls are hidden and the exam list cleared only while the view exists. The
        // exams reply later refills the list and shows the controls again.
        if (views != null) {
            ((TextView) views.examLabel).setVisibility(View.GONE);
            ((Spinner) views.examSpinner).setVisibility(View.GONE);
            ((LinearLayout) views.marksContainer).setVisibility(View.GONE);
            exams.clear();
        }
        setLoading(true);
        ApiClient.getService()
                .getExamsForClassAndSubject(classId, subjectId)
                .enqueue(new MarksRequestCallback(this, 1));
    }

    public final void selectExam(ExamsResponse.Exam exam) {
        examId = exam.examId;
        // An exam without its own exam-class id uses the selected class. For example, examClassId
        // 0 with classId 7 fetches existing marks for class 7.
        examClassId = exam.examClassId > DEFAULT_ID ? exam.examClassId : classId;
        // For example, totalMarks 0 becomes 100, and 75.5 is shown as "Total marks: 75" because of
        // the int cast.
        totalMarks = exam.totalMarks > 0 ? exam.totalMarks : 100f;
        ((LinearLayout) views.marksContainer).setVisibility(exam.marksUploaded ? View.VISIBLE : View.GONE);
        ((TextView) views.totalMarksText).setText("Total marks: " + (int) totalMarks);
        resetExamTable();

        // Nothing is fetched until class, subject and exam are all chosen, and the table stays
        // cleared.
        if (classId == DEFAULT_ID || examId == DEFAULT_ID || subjectId == DEFAULT_ID) return;

        // Each pair of requests gets a new generation number, and callbacks carrying an older
        // number do nothing. For example, exam A loads as generation 3; picking exam B moves it to
        // 4, so A's late replies are discarded.
        int gen = ++loadGeneration;
        // Resets the join state so notifyIfReady waits for both new replies instead of reusing the
        // previous exam's data.
        students = null;
        studentCount = 0;
        studentsLoaded = false;
        marksLoaded = false;
        marks = null;
        setLoading(true);

        // Both requests run in parallel, and either may finish first. Kind 0 is the student list
        // and kind 1 is the existing marks.
        ApiClient.getService().getStudentListForSubject(classId, subjectId)
                .enqueue(new StudentDataCallback(this, gen, 0));
        ApiClient.getService().getExistingMarks(examClassId, examId, subjectId)
                .enqueue(new StudentDataCallback(this, gen, 1));
    }

    // Runs the table update on the UI thread once both the students and the marks have arrived
    public static void notifyIfReady(MarksEntryFragment fragment, int gen) {
        synchronized (fragment) {
            // Whichever reply arrives second finds both flags set and posts the update. The
            // generation is checked again inside the lock, so a pair that finishes just as a newer
            // selection starts is not shown.
            if (fragment.studentsLoaded && fragment.marksLoaded && gen == fragment.loadGeneration) {
                fragment.requireActivity().runOnUiThread(new UiRunnable(26, fragment));
            }
        }
    }

    /**
     * Called on every class or exam change. It hides the error and the results and empties the
     * adapter before new data arrives.
     */
    public final void resetExamTable() {
        if (views == null) return;
        ((TextView) views.errorText).setVisibility(View.GONE);
        ((LinearLayout) views.resultsContainer).setVisibility(View.GONE);
        adapter.setItems(new ArrayList<>());
    }

    /**
     * Shows the message in place of the results and empties the adapter, so old rows never appear
     * beside an error.
     */
    public final void showError(String msg) {
        if (views == null) return;
        ((TextView) views.errorText).setText(msg);
        ((TextView) views.errorText).setVisibility(View.VISIBLE);
        ((LinearLayout) views.resultsContainer).setVisibility(View.GONE);
        adapter.setItems(new ArrayList<>());
    }

    public final void setLoading(boolean isLoading) {
        if (views == null) return;
        ((ProgressBar) views.progressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_marks, container, false);
        // Each required child view is looked up in turn; the first missing id is reported
        int missingId = 2131230857;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, 2131230857);
        if (submitButton != null) {
            missingId = 2131231052;
            TextView examLabel = (TextView) ViewBindings.findChildViewById(view, 2131231052);
            if (examLabel != null) {
                missingId = 2131231058;
                LinearLayout resultsContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231058);
                if (resultsContainer != null) {
                    missingId = 2131231065;
                    LinearLayout marksContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131231065);
                    if (marksContainer != null) {
                        missingId = 2131231207;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                        if (progressBar != null) {
                            missingId = 2131231220;
                            RecyclerView studentList = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
                            if (studentList != null) {
                                missingId = 2131231279;
                                Spinner classSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131231279);
                                if (classSpinner != null) {
                                    missingId = 2131231281;
                                    Spinner examSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131231281);
                                    if (examSpinner != null) {
                                        missingId = 2131231402;
                                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                                        if (errorText != null) {
                                            missingId = 2131231465;
                                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131231465);
                                            if (subtitleText != null) {
                                                missingId = 2131231480;
                                                TextView totalMarksText = (TextView) ViewBindings.findChildViewById(view, 2131231480);
                                                if (totalMarksText != null) {
                                                    // The inflated root itself must be a LinearLayout,
                                                    // or this cast fails.
                                                    LinearLayout root = (LinearLayout) view;
                                                    MarksEntryViews binding = new MarksEntryViews();
                                                    binding.root = root;
                                                    binding.submitButton = submitButton;
                                                    binding.examLabel = examLabel;
                                                    binding.resultsContainer = resultsContainer;
                                                    binding.marksContainer = marksContainer;
                                                    binding.progressBar = progressBar;
                                                    binding.studentList = studentList;
                                                    binding.classSpinner = classSpinner;
                                                    binding.examSpinner = examSpinner;
                                                    binding.errorText = errorText;
                                                    binding.subtitleText = subtitleText;
                                                    binding.totalMarksText = totalMarksText;
                                                    views = binding;
                                                    return root;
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
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes the views-null checks in the callbacks skip UI work for
        // replies that arrive after the view is gone.
        views = null;
    }
}
