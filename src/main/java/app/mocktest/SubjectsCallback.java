/*
 * Applies the reply to a subjects request to the fragment's list: either path stops the
 * pull-to-refresh spinner and the shimmer, then fills the adapter or shows an error text. Replies
 * that arrive after the fragment is detached are dropped.
 */
package app.mocktest;

import android.view.View;

import app.school.list.SubjectsAdapter;

import com.cyvalia.school.models.response.SubjectsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubjectsCallback implements Callback {
    public final SubjectsFragment fragment;

    public SubjectsCallback(SubjectsFragment subjectsFragment) {
        this.fragment = subjectsFragment;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        SubjectsFragment subjectsFragment = this.fragment;
        if (!subjectsFragment.isAdded()) {
            return;
        }
        // Both the swipe spinner and the shimmer are stopped, since either a pull or the first
        // load may have started them.
        subjectsFragment.binding.swipeRefresh.setRefreshing(false);
        subjectsFragment.setLoading(false);
        subjectsFragment.binding.errorText.setText("Network error.");
        subjectsFragment.binding.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SubjectsFragment subjectsFragment = this.fragment;
        if (!subjectsFragment.isAdded()) {
            return;
        }
        subjectsFragment.binding.swipeRefresh.setRefreshing(false);
        subjectsFragment.setLoading(false);
        if (response.isSuccessful() && response.body() != null && ((SubjectsResponse) response.body()).success) {
            List<SubjectsResponse.Subject> subjects = ((SubjectsResponse) response.body()).subjects;
            SubjectsAdapter adapter = subjectsFragment.adapter;
            // A null subject list is replaced by an empty one so the adapter gets a list, not
            // null.
            adapter.items = subjects != null ? subjects : new ArrayList<>();
            adapter.notifyDataSetChanged();
            subjectsFragment.binding.errorText.setVisibility(View.GONE);
            // The empty message shows for a null or empty list.
            subjectsFragment.binding.emptyText.setVisibility((subjects == null || subjects.isEmpty()) ? View.VISIBLE : View.GONE);
            return;
        }
        // The message is chosen in this order: the body's own message; else the status code with
        // the error body's text, so code 500 with text oops gives "Server Error: 500 oops"; else
        // this default, which also stays when reading the error body throws.
        String message = "Failed to load subjects.";
        if (response.body() != null && ((SubjectsResponse) response.body()).message != null) {
            message = ((SubjectsResponse) response.body()).message;
        } else if (response.errorBody() != null) {
            try {
                message = "Server Error: " + response.code() + " " + response.errorBody().string();
            } catch (Exception e) {
                // Default message
            }
        }
        subjectsFragment.binding.errorText.setText(message);
        subjectsFragment.binding.errorText.setVisibility(View.VISIBLE);
    }
}
