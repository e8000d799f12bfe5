/*
 * Handles clicks for two list features, chosen by the action code. Codes 0 and 1 mark a student
 * present or absent and restyle that row's chips through
 * StudentAttendanceAdapter.setAttendanceChips. Any other code records a mock-test answer, restyles
 * the option buttons and refreshes progress. The types of screen, item and value depend on the
 * action, so a caller must pass matching objects or onClick fails with a ClassCastException.
 */
package app.school.list;

import android.view.View;
import android.widget.Button;

import com.cyvalia.school.models.response.MockTestResponse;
import com.cyvalia.school.models.response.StudentListResponse;

import app.mocktest.MockTestFragment;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Selects the branch in onClick: 0 marks present, 1 marks absent, and every other value takes
     * the mock-test path.
     */
    public final int action;
    public final Object screen;
    public final Object item;
    public final Object value;
    
    public ActionClickListener(Object screen, Object item, Object value, int action) {
        this.action = action;
        this.screen = screen;
        this.item = item;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                StudentListResponse.Student student = (StudentListResponse.Student) item;
                student.attendanceStatus = "Present";
                StudentAttendanceAdapter.setAttendanceChips((CardItemHolder) value, "Present");
                break;
            }
            case 1: {
                StudentListResponse.Student student = (StudentListResponse.Student) item;
                student.attendanceStatus = "Absent";
                StudentAttendanceAdapter.setAttendanceChips((CardItemHolder) value, "Absent");
                break;
            }
            default: {
                MockTestFragment fragment = (MockTestFragment) screen;
                MockTestResponse.Question question = (MockTestResponse.Question) item;
                // The answer is stored before the loop so that each comparison with OPTION_LABELS
                // sees the new choice, and only the button whose label equals it is styled as
                // selected.
                question.myAnswer = (String) value;
                // Highlight the option button that matches the chosen answer
                for (int i = 0; i < 4; i++) {
                    Button button = (Button) fragment.binding.layoutOptions.findViewById(MockTestFragment.OPTION_BTN_IDS[i]);
                    // The loop reads indexes 0 to 3 of both arrays, so each needs at least four
                    // entries; a button not found in the options layout is skipped rather than
                    // styled.
                    if (button != null) {
                        fragment.styleOptionButton(button, MockTestFragment.OPTION_LABELS[i].equals(question.myAnswer));
                    }
                }
                // Runs after the answer is stored, so the progress it shows includes this choice.
                fragment.updateProgress();
                break;
            }
        }
    }
}
