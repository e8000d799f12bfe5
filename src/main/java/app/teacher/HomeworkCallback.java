/*
 * Applies the result of the homework request that HomeworkFragment makes on view creation and on
 * each pull-to-refresh. Both outcomes first stop the refresh indicator and the shimmer; success
 * replaces the adapter's items and sets the empty and error texts, while failure shows an error
 * text and keeps the previous items. Nothing runs once the fragment is no longer added.
 */
package app.teacher;

import app.school.list.HomeworkAdapter;

import android.view.View;

import com.cyvalia.school.models.response.HomeworkResponse;
import com.cyvalia.school.models.response.HomeworkResponse.Homework;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeworkCallback implements Callback {

    public final HomeworkFragment fragment;

    public HomeworkCallback(HomeworkFragment homeworkFragment) {
        this.fragment = homeworkFragment;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable error) {
        HomeworkFragment homeworkFragment = this.fragment;
        if (homeworkFragment.isAdded()) {
            homeworkFragment.binding.swipeRefresh.setRefreshing(false);
            homeworkFragment.showLoading(false);
            homeworkFragment.binding.errorText.setText("Network error: " + error.getMessage());
            homeworkFragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        HomeworkFragment homeworkFragment = this.fragment;
        if (homeworkFragment.isAdded()) {
            homeworkFragment.binding.swipeRefresh.setRefreshing(false);
            homeworkFragment.showLoading(false);
            // A body with success false is handled the same as an HTTP error.
            if (response.isSuccessful() && response.body() != null && ((HomeworkResponse) response.body()).success) {
                List<Homework> list = ((HomeworkResponse) response.body()).homework;
                HomeworkAdapter homeworkAdapter = homeworkFragment.homeworkAdapter;
                // A null list becomes an empty one, so the adapter is never given null; emptyText
                // shows for both null and empty.
                homeworkAdapter.items = list != null ? list : new ArrayList();
                homeworkAdapter.notifyDataSetChanged();
                homeworkFragment.binding.errorText.setVisibility(View.GONE);
                homeworkFragment.binding.emptyText.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
                return;
            }
            // The old items stay in the adapter, so after a failed refresh the last loaded
            // homework is still listed alongside the error text.
            homeworkFragment.binding.errorText.setText("Failed to load homework.");
            homeworkFragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }
}
