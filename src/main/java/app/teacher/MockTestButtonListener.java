/*
 * Handles clicks on the mock-test screen by action code. Code 0 adds a blank question row and 1
 * validates the form and sends a create request. Code 2 calls the fragment's submitQuestions with
 * false, and any other code calls it with true.
 */
package app.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.school.list.QuestionEditAdapter;
import app.school.list.QuestionRow;
import com.cyvalia.school.api.ApiClient;

import java.util.HashMap;
import java.util.List;

public final class MockTestButtonListener implements View.OnClickListener {

    public final int action;
    public final MockTestFragment fragment;

    public MockTestButtonListener(MockTestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: addQuestion(); break;
            case 1: createTest(); break;
            case 2: fragment.submitQuestions(false); break;
            default: fragment.submitQuestions(true); break;
        }
    }

    // Appends an empty question (correct option "A", worth 1 mark) to the list
    private void addQuestion() {
        QuestionEditAdapter questionAdapter = fragment.questionAdapter;
        QuestionRow item = new QuestionRow();
        item.questionText = "";
        item.optionA = "";
        item.optionB = "";
        item.optionC = "";
        item.optionD = "";
        item.correctOption = "A";
        item.marks = 1;
        List items = questionAdapter.items;
        items.add(item);
        // The new row goes last, so with three existing rows it lands at position 3 and only that
        // position is notified.
        int position = items.size() - 1;
        questionAdapter.notifyItemInserted(position);
    }

    private void createTest() {
        String title = ((EditText) fragment.binding.titleInput).getText().toString().trim();
        // Checks run in order: title first, then the class and subject ids (zero means not
        // chosen), then the number parsing.
        if (TextUtils.isEmpty(title)) {
            ((EditText) fragment.binding.titleInput).setError("Title required");
        } else if (fragment.classId != 0 && fragment.subjectId != 0) {
            try {
                String durationText = ((EditText) fragment.binding.durationInput).getText().toString().trim();
                // A blank duration defaults to 30 and blank pass marks to 0. Text such as "30.5"
                // throws and is reported by the toast below.
                int duration = TextUtils.isEmpty(durationText) ? 30 : Integer.parseInt(durationText);
                String passMarksText = ((EditText) fragment.binding.passMarksInput).getText().toString().trim();
                int passMarks = TextUtils.isEmpty(passMarksText) ? 0 : Integer.parseInt(passMarksText);
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", title);
                map.put("class_id", fragment.classId);
                map.put("subject_id", fragment.subjectId);
                map.put("duration_minutes", duration);
                map.put("pass_marks", passMarks);
                map.put("description", ((EditText) fragment.binding.descriptionInput).getText().toString().trim());
                ((Button) fragment.binding.createTestButton).setEnabled(false);
                fragment.binding.progressBar.setVisibility(View.VISIBLE);
                ApiClient.getService().postMockTestAction("create", map).enqueue(new MockTestCallback(fragment, 1));
            } catch (NumberFormatException e) {
                Toast.makeText(fragment.requireContext(), "Enter the duration and pass marks as whole numbers.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.requireContext(), "Select class and subject.", Toast.LENGTH_SHORT).show();
        }
    }
}
