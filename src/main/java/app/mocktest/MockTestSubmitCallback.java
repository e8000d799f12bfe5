/*
 * Handles two kinds of reply, picked by the mode given at construction: mode 0 answers a submit,
 * any other mode answers the loading of a saved attempt's result. On success both fill panel 3
 * with the title, score, percentage, pass badge and counts. On failure mode 0 clears submitted and
 * re-enables the buttons so the user can retry, while the other mode shows a toast and goes back.
 * After a successful submit, mode 0 also sends a second request for the full stats.
 */
package app.mocktest;

import android.graphics.Color;
import android.widget.Toast;

import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockTestSubmitCallback implements Callback {

    public final int       mode;
    public final     MockTestFragment fragment;

    public MockTestSubmitCallback(MockTestFragment mockTestFragment, int mode) {
        this.mode     = mode;
        this.fragment = mockTestFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        int i = this.mode;
        MockTestFragment mockTestFragment = this.fragment;
        switch (i) {
            case 0:
                // The reply may arrive after the view is destroyed, so nothing is touched once the
                // fragment is detached or its binding is null.
                if (!mockTestFragment.isAdded() || mockTestFragment.binding == null) {
                    return;
                }
                // Resetting submitted to false and re-enabling both buttons lets the user submit
                // again after a dropped connection.
                mockTestFragment.submitted = false;
                mockTestFragment.binding.submitButton.setEnabled(true);
                mockTestFragment.binding.nextButton.setEnabled(true);
                Toast.makeText(mockTestFragment.requireContext(), "Network error. Check connection and retry.", Toast.LENGTH_LONG).show();
                return;
            default:
                if (!mockTestFragment.isAdded() || mockTestFragment.binding == null) {
                    return;
                }
                Toast.makeText(mockTestFragment.requireContext(), "Network error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
                mockTestFragment.goBack();
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.mode;
        String failedBadge    = "FAILED";
        String failedTitle    = "\ud83d\ude1f Better Luck Next Time";
        String noTitle    = "";
        switch (i) {
            case 0:
                if (!fragment.isAdded() || fragment.binding == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && ((MockTestResponse) response.body()).success) {
                    MockTestResponse mockTestResponse = (MockTestResponse) response.body();
                    fragment.showPanel(3);
                    int totalMarks = mockTestResponse.totalMarks;
                    // Percent is score over totalMarks, rounded: 7 of 20 gives 0.35 times 100, so
                    // 35; a totalMarks of 0 or less gives 0 instead of dividing by zero.
                    int percent      = totalMarks > 0 ? Math.round((mockTestResponse.score / ((float) totalMarks)) * 100.0f) : 0;
                    boolean passed = mockTestResponse.passed;
                    fragment.binding.resultTitle.setText(passed ? "\ud83c\udfc6 Passed!" : failedTitle);
                    // With no held test the title falls back to the empty string.
                    fragment.binding.resultTestTitle.setText(fragment.mockTest != null ? fragment.mockTest.title : noTitle);
                    fragment.binding.scoreText.setText(mockTestResponse.score + " / " + mockTestResponse.totalMarks);
                    fragment.binding.percentText.setText(percent + "%");
                    fragment.binding.statusBadge.setText(passed ? "PASSED" : failedBadge);
                    // Green marks a pass and red a fail.
                    fragment.binding.statusBadge.setBackgroundColor(
                            Color.parseColor(passed ? "#2E7D32" : "#C62828"));
                    fragment.binding.statusBadge.setTextColor(Color.WHITE);
                    fragment.binding.correctText.setText(String.valueOf(mockTestResponse.correct));
                    // Wrong is total questions minus correct, kept at 0 or above: totalQ 10 with
                    // correct 7 gives 3, and a correct above totalQ gives 0 rather than a negative
                    // count.
                    fragment.binding.wrongText.setText(String.valueOf(Math.max(0, mockTestResponse.totalQ - mockTestResponse.correct)));
                    // Skipped starts at 0 here; the stats fetch below may replace all three
                    // counts.
                    fragment.binding.skippedText.setText("0");
                    // Mode 4 on the done button reaches the listener's default case, which goes
                    // back.
                    fragment.binding.doneButton.setOnClickListener(new MockTestButtonListener(fragment, 4));
                    // A second request loads the detailed stats and the question review for this
                    // attempt.
                    ApiClient.getService().getMockResult("result", fragment.attemptId).enqueue(new MockTestStatsCallback(fragment));
                    return;
                }
                // A rejected submit is handled like a network failure so it can be retried, and
                // the toast uses the server's message if it sent one.
                fragment.submitted = false;
                fragment.binding.submitButton.setEnabled(true);
                fragment.binding.nextButton.setEnabled(true);
                String message =
                        (response.body() == null || ((MockTestResponse) response.body()).message == null) ? "Submit failed. Try again." : ((MockTestResponse) response.body()).message;
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
                return;
            default:
                if (!fragment.isAdded() || fragment.binding == null) {
                    return;
                }
                // This reply carries its figures in stats instead of top-level fields, and the
                // percentage arrives already computed.
                if (response.isSuccessful() && response.body() != null && ((MockTestResponse) response.body()).success) {
                    MockTestResponse result = (MockTestResponse) response.body();
                    fragment.showPanel(3);
                    MockTestResponse.Stats stats = result.stats;
                    // A missing attempt or missing stats leaves those views as they were; an
                    // attempt with a null title shows the empty string.
                    if (result.attempt != null) {
                        fragment.binding.resultTestTitle.setText(result.attempt.title != null ? result.attempt.title : noTitle);
                    }
                    if (stats != null) {
                        boolean hasPassed = stats.passed;
                        fragment.binding.resultTitle.setText(hasPassed ? "\ud83c\udfc6 Passed!" : failedTitle);
                        fragment.binding.scoreText.setText(stats.score + " / " + stats.totalMarks);
                        fragment.binding.percentText.setText(stats.percentage + "%");
                        fragment.binding.statusBadge.setText(hasPassed ? "PASSED" : failedBadge);
                        fragment.binding.statusBadge.setBackgroundColor(
                                Color.parseColor(hasPassed ? "#2E7D32" : "#C62828"));
                        fragment.binding.statusBadge.setTextColor(Color.WHITE);
                        fragment.binding.correctText.setText(String.valueOf(stats.correct));
                        fragment.binding.wrongText.setText(String.valueOf(stats.wrong));
                        fragment.binding.skippedText.setText(String.valueOf(stats.skipped));
                    }
                    fragment.binding.doneButton.setOnClickListener(new MockTestButtonListener(fragment, 0));
                    List<MockTestResponse.Question> questions = result.questions;
                    // The review list is shown only when the reply has at least one question.
                    if (questions != null && !questions.isEmpty()) {
                        fragment.showResults(result.questions);
                    }
                    return;
                }
                String resultMessage =
                        (response.body() == null || ((MockTestResponse) response.body()).message == null) ? "Failed to load result." : ((MockTestResponse) response.body()).message;
                Toast.makeText(fragment.requireContext(), resultMessage, Toast.LENGTH_SHORT).show();
                // A result that can't be loaded leaves nothing to display, so the user is sent
                // back.
                fragment.goBack();
                return;
        }
    }
}
