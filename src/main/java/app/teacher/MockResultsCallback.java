/*
 * Applies the answer to MockResultsFragment's results request. After the isAdded guard it stops
 * both loading indicators. It then writes the four summary numbers, swaps the adapter's result
 * list and toggles the empty view, or it shows a message on an error response or a network
 * failure.
 */
package app.teacher;

import app.school.list.StudentResultAdapter;

import android.view.View;

import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockResultsCallback implements Callback<MockTestResponse> {
    public final MockResultsFragment owner;

    public MockResultsCallback(MockResultsFragment fragment) {
        this.owner = fragment;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<MockTestResponse> call, Response<MockTestResponse> response) {
        if (!owner.isAdded()) {
            return;
        }
        owner.binding.swipeRefresh.setRefreshing(false);
        owner.showLoading(false);
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            MockTestResponse.Summary s = response.body().summary;
            // A missing summary leaves the four counters with whatever text they already had,
            // while the list below still updates.
            if (s != null) {
                owner.binding.totalAttemptsText.setText(String.valueOf(s.totalAttempts));
                owner.binding.passedText.setText(String.valueOf(s.passed));
                owner.binding.failedText.setText(String.valueOf(s.failed));
                // String.valueOf writes each value with no rounding or locale formatting applied
                // here.
                owner.binding.averageScoreText.setText(String.valueOf(s.averageScore));
            }
            List<MockTestResponse.StudentResult> res = response.body().results;
            StudentResultAdapter adapter = owner.adapter;
            // Null results become an empty list, so the adapter always has a list to bind.
            adapter.results = res != null ? res : new ArrayList<MockTestResponse.StudentResult>();
            adapter.notifyDataSetChanged();
            owner.binding.messageText.setVisibility(View.GONE);
            // The empty view shows when results are null or empty and hides otherwise.
            owner.binding.emptyView.setVisibility(res != null && !res.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // The error text is made visible; a later successful load hides it again.
            owner.binding.messageText.setText("Failed to load results.");
            owner.binding.messageText.setVisibility(View.VISIBLE);
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<MockTestResponse> call, Throwable t) {
        if (!owner.isAdded()) {
            return;
        }
        owner.binding.swipeRefresh.setRefreshing(false);
        owner.showLoading(false);
        // On failure the summary counters and the list keep their previous content, and only the
        // message changes.
        owner.binding.messageText.setText("Network error: " + t.getMessage());
        owner.binding.messageText.setVisibility(View.VISIBLE);
    }
}
