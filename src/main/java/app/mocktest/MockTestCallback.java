/*
 * Applies the reply to the mock test request to the fragment. On success it replaces the adapter's
 * tests and shows either the list or the empty layout. Otherwise it passes a message to
 * MockTestsFragment.showMessage.
 */
package app.mocktest;

import android.view.View;

import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bindings.MockTestBinding;
import app.school.list.MockTestAdapter;

public final class MockTestCallback implements Callback<MockTestResponse> {
    public final MockTestsFragment fragment;

    public MockTestCallback(MockTestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<MockTestResponse> call, Throwable t) {
        if (!fragment.isAdded()) {
            return;
        }
        MockTestBinding binding = fragment.binding;
        // The binding is checked as well as isAdded, since the rest of the method reads its views.
        if (binding == null) {
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        fragment.setLoading(false);
        MockTestsFragment.showMessage(fragment, "Network error: " + t.getMessage());
    }

    @Override
    public final void onResponse(Call<MockTestResponse> call, Response<MockTestResponse> response) {
        if (!fragment.isAdded()) {
            return;
        }
        MockTestBinding binding = fragment.binding;
        if (binding == null) {
            return;
        }
        // The refresh spinner and loading state are stopped before the outcome is checked, so they
        // end on both success and error.
        binding.swipeRefreshLayout.setRefreshing(false);
        fragment.setLoading(false);
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            // A null tests list becomes an empty one, so the empty layout shows for both null and
            // zero tests.
            var tests = response.body().tests != null ? response.body().tests : new ArrayList<MockTestResponse.MockTest>();
            MockTestAdapter testAdapter = fragment.adapter;
            testAdapter.tests = tests;
            testAdapter.notifyDataSetChanged();
            // Exactly one of the empty layout and the list is made visible, depending on whether
            // any tests came back.
            if (tests.isEmpty()) {
                fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                fragment.binding.recyclerView.setVisibility(View.GONE);
            } else {
                fragment.binding.emptyLayout.setVisibility(View.GONE);
                fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // The server's message is preferred; the fixed text covers a missing body or a missing
            // message.
            var msg = response.body() != null && response.body().message != null
                    ? response.body().message : "Failed to load mock tests.";
            MockTestsFragment.showMessage(fragment, msg);
        }
    }
}
