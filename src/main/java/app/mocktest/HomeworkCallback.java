/*
 * Handles the reply to the homework request. On success it gives the list to the fragment's
 * adapter and toggles the empty text; on a failed call or an unsuccessful reply it shows a message
 * in the fragment's error text.
 */
package app.mocktest;

import android.view.View;

import com.cyvalia.school.models.response.HomeworkResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeworkCallback implements Callback<HomeworkResponse> {
    public final HomeworkFragment fragment;

    public HomeworkCallback(HomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<HomeworkResponse> call, Throwable t) {
        // Replies that arrive after the fragment is detached are dropped, since its views may be
        // gone.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.showLoading(false);
        fragment.binding.errorText.setText("Network error: " + t.getMessage());
        fragment.binding.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(Call<HomeworkResponse> call,
                                 Response<HomeworkResponse> response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.showLoading(false);
        // Success needs a 2xx status, a body and the body's success flag. A null homework list is
        // treated as empty, so the empty text shows for both null and zero items.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            var homework = response.body().homework;
            fragment.adapter.items = homework != null ? homework : new ArrayList<>();
            fragment.adapter.notifyDataSetChanged();
            fragment.binding.errorText.setVisibility(View.GONE);
            fragment.binding.emptyText.setVisibility(homework == null || homework.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // The server's message is preferred; the fixed text covers a missing body or a missing
            // message.
            var msg = response.body() != null && response.body().message != null
                    ? response.body().message : "Failed to load homework.";
            fragment.binding.errorText.setText(msg);
            fragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }
}
