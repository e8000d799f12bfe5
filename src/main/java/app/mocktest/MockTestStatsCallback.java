/*
 * Fills the result panel's correct, wrong and skipped counts and the per-question review from a
 * result fetch, and does nothing unless the fragment is still added with a binding and the reply
 * succeeded with a body.
 */
package app.mocktest;

import com.cyvalia.school.models.response.MockTestResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockTestStatsCallback implements Callback {

    public final MockTestFragment fragment;

    public MockTestStatsCallback(MockTestFragment mockTestFragment) {
        this.fragment = mockTestFragment;
    }

    /**
     * A failed fetch is ignored, leaving whatever the panel already shows.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MockTestFragment mockTestFragment = this.fragment;
        if (!mockTestFragment.isAdded() || mockTestFragment.binding == null || !response.isSuccessful() || response.body() == null || !((MockTestResponse) response.body()).success) {
            return;
        }
        MockTestResponse mockTestResponse = (MockTestResponse) response.body();
        MockTestResponse.Stats stats          = mockTestResponse.stats;
        // These counts overwrite the ones written before the fetch, such as the skipped count of 0
        // set by the submit callback.
        if (stats != null) {
            mockTestFragment.binding.correctText.setText(String.valueOf(stats.correct));
            mockTestFragment.binding.wrongText.setText(String.valueOf(mockTestResponse.stats.wrong));
            mockTestFragment.binding.skippedText.setText(String.valueOf(mockTestResponse.stats.skipped));
        }
        List<MockTestResponse.Question> questions = mockTestResponse.questions;
        // A null or empty question list leaves the review unshown.
        if (questions == null || questions.isEmpty()) {
            return;
        }
        mockTestFragment.showResults(mockTestResponse.questions);
    }
}
