package app.mocktest;

import android.view.View;

import com.cyvalia.school.models.response.ExamScheduleResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the exam schedule request for one fragment; every branch first stops both the
 * pull-to-refresh spinner and the shimmer.
 */
public final class ExamScheduleCallback implements Callback<ExamScheduleResponse> {
    public final ExamScheduleFragment fragment;

    public ExamScheduleCallback(ExamScheduleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stops the refresh and loading states and shows the network error, if the fragment is still
     * added.
     *
     * @param call The call of the request
     * @param t    The failure
     */
    @Override
    public final void onFailure(Call<ExamScheduleResponse> call, Throwable t) {
        // Nothing is touched when the fragment is no longer added, since its views may be gone.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.showLoading(false);
        fragment.binding.errorText.setText("Network error: " + t.getMessage());
        fragment.binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the refresh and loading states, if the fragment is still added. On success hands the
     * exams to the adapter and shows the empty text when there are none.
     * <p>
     * Otherwise shows the server's message or "Failed to load exam schedule." in the error text.
     * </p>
     *
     * @param call     The call of the request
     * @param response The response with success, message and exams list
     */
    @Override
    public final void onResponse(Call<ExamScheduleResponse> call,
                                 Response<ExamScheduleResponse> response) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.showLoading(false);
        // Success needs an HTTP success code, a body and the body's own success flag; any of these
        // failing goes to the error branch.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            var exams = response.body().exams;
            // A null exam list becomes an empty list so the adapter never holds null.
            fragment.adapter.items = exams != null ? exams : new ArrayList<>();
            fragment.adapter.notifyDataSetChanged();
            fragment.binding.errorText.setVisibility(View.GONE);
            fragment.binding.emptyText.setVisibility(exams == null || exams.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // The server's message is preferred; the fixed text is used for an HTTP error with no
            // body or a body without a message.
            var msg = response.body() != null && response.body().message != null
                    ? response.body().message : "Failed to load exam schedule.";
            fragment.binding.errorText.setText(msg);
            fragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }
}
