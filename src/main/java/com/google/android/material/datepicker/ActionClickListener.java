package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Button;

import app.teacher.MarksEntryFragment;
import app.teacher.MarksRequestCallback;
import app.teacher.MockTestFragment;
import app.teacher.MockTestsFragment;
import app.teacher.NotificationsCallback;

import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.StudentListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Click dispatcher of the teacher screens, by kind: 7 opens the create-mock-test screen on the
 * back stack, 8 opens the notifications section, and any other kind saves the marks table.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The type of target depends on kind: MockTestsFragment for 7, NotificationsCallback for 8,
     * MarksEntryFragment otherwise. A mismatched pair throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7: {
                MockTestsFragment fragment = (MockTestsFragment) target;
                // Added to the back stack, so MockTestCallback can pop back here after saving.
                fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(2131231006, new MockTestFragment()).addToBackStack(null).commit();
                return;
            }
            case 8: {
                NotificationsCallback callback = (NotificationsCallback) target;
                ((TeacherDashboardActivity) callback.fragment.requireActivity()).openSection("notifications");
                return;
            }
            default: {
                MarksEntryFragment fragment = (MarksEntryFragment) target;
                List items = fragment.adapter.items;
                // Nothing is sent until a table of students is loaded.
                if (items.isEmpty()) return;
                ArrayList marks = new ArrayList();
                // One entry per student, in list order. Marks and absence are sent as held, with
                // no range check here.
                for (Object o : items) {
                    StudentListResponse.Student student = (StudentListResponse.Student) o;
                    HashMap entry = new HashMap();
                    entry.put("student_id", student.studentId);
                    entry.put("marks_obtained", student.marksObtained);
                    entry.put("is_absent", student.isAbsent);
                    marks.add(entry);
                }
                HashMap<String, Object> request = new HashMap<>();
                // The exam class id is the class_id the marks are read back with.
                request.put("class_id", fragment.examClassId);
                request.put("exam_id", fragment.examId);
                request.put("subject_id", fragment.subjectId);
                request.put("total_marks", fragment.totalMarks);
                request.put("marks_data", marks);
                ((Button) fragment.views.submitButton).setEnabled(false);
                fragment.setLoading(true);
                ApiClient.getService().uploadMarks(request).enqueue(new MarksRequestCallback(fragment, 2));
                return;
            }
        }
    }
}
