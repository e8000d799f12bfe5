package app.mocktest;

import androidx.appcompat.app.AlertDialog;

import com.cyvalia.school.models.response.MockTestResponse;

import app.school.list.MockTestActionListener;
import app.school.list.MockTestResultListener;
import app.teacher.MockTestDialogClickListener;

/**
 * Handles clicks on mock test rows for a fragment by asking for confirmation before a test starts.
 */
public final class MockTestRowListener implements MockTestResultListener, MockTestActionListener {
    public final MockTestsFragment fragment;

    public MockTestRowListener(MockTestsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows a dialog with the test's details before starting it; an attempt already in progress is
     * offered for resuming instead.
     */
    public final void showConfirmDialog(MockTestResponse.MockTest test) {
        // Only the exact status "in_progress" switches to the resume wording; any other value, or
        // null, gets the start wording.
        boolean isInProgress = "in_progress".equals(test.attemptStatus);
        // Pass marks are listed only when above zero, and only in the start wording. The resume
        // wording leaves out both pass marks and the one-attempt note.
        var message = isInProgress
                ? "You have an in-progress attempt. Resume from where you left off?\n\n" +
                "Duration: " + test.durationMinutes + " min (timer continues)\n" +
                "Questions: " + test.questionCount + "\n" +
                "Total Marks: " + test.totalMarks
                : "Duration: " + test.durationMinutes + " min\n" +
                "Questions: " + test.questionCount + "\n" +
                "Total Marks: " + test.totalMarks + "\n" +
                (test.passMarks > 0 ? "Pass Marks: " + test.passMarks + "\n" : "") +
                "\nYou can only attempt this test once.";

        // requireContext throws if the fragment has been detached before the row click arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle(isInProgress ? "Resume: " + test.title : test.title);
        // The dialog is configured through the builder before show() shows it; the
        // cancel button has no listener, so it only closes the dialog.
        builder.setMessage(message);
        // Start and resume both use kind 2 on the same listener, so nothing here tells it which
        // wording was shown.
        builder.setPositiveButton(isInProgress ? "Resume" : "Start Test", new MockTestDialogClickListener(fragment, test, 2));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }
}
