/*
 * Applies the mock-test list response to MockTestsFragment. It returns early if the fragment is
 * detached. Otherwise it stops the refresh spinner and the shimmer, then either replaces the
 * ManageTestAdapter's tests and toggles the empty view, or shows an error message. It serves the
 * first load and every reload, whether from a refresh or from MockActionCallback.
 */
package app.teacher;

import app.school.list.ManageTestAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockTestsCallback implements Callback<MockTestResponse> {
    public final MockTestsFragment owner;

    public MockTestsCallback(MockTestsFragment fragment) {
        this.owner = fragment;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<MockTestResponse> call, Response<MockTestResponse> response) {
        if (!owner.isAdded()) {
            return;
        }
        ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
        owner.showLoading(false);
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            List<MockTestResponse.MockTest> tests = response.body().tests;
            ManageTestAdapter adapter = owner.adapter;
            // A null list is replaced by an empty one, so a reload that returns no list clears the
            // previous tests rather than keeping them.
            adapter.tests = tests != null ? tests : new ArrayList<MockTestResponse.MockTest>();
            adapter.notifyDataSetChanged();
            owner.binding.messageText.setVisibility(View.GONE);
            owner.binding.emptyView.setVisibility(tests != null && !tests.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        ((TextView) owner.binding.messageText).setText("Failed to load mock tests.");
        // On failure the adapter keeps its previous tests. They stay visible behind the message
        // because showLoading(false) has already restored the list.
        owner.binding.messageText.setVisibility(View.VISIBLE);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<MockTestResponse> call, Throwable t) {
        if (!owner.isAdded()) {
            return;
        }
        ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
        owner.showLoading(false);
        ((TextView) owner.binding.messageText).setText("Network error: " + t.getMessage());
        owner.binding.messageText.setVisibility(View.VISIBLE);
    }
}
