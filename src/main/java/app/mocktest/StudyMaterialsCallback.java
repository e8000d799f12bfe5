/*
 * Handles the result of the study-materials request for StudyMaterialsFragment. Both paths stop
 * the swipe spinner and the shimmer first. On success the adapter's list is replaced and the empty
 * view is shown or hidden; on failure a message is shown. The only guard is isAdded.
 */
package app.mocktest;

import android.view.View;

import app.school.list.MaterialAdapter;
import com.cyvalia.school.models.response.StudyMaterialsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Fills StudyMaterialsFragment with the materials returned by the server. */
public final class StudyMaterialsCallback implements Callback<StudyMaterialsResponse> {
    /**
     * The fragment whose adapter and views this callback updates.
     */
    public final StudyMaterialsFragment fragment;

    public StudyMaterialsCallback(StudyMaterialsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when no HTTP response arrived, so a fixed short message is shown.
     */
    @Override
    public final void onFailure(Call<StudyMaterialsResponse> call, Throwable e) {
        StudyMaterialsFragment studyMaterialsFragment = this.fragment;
        if (studyMaterialsFragment.isAdded()) {
            studyMaterialsFragment.binding.swipeRefresh.setRefreshing(false);
            studyMaterialsFragment.setLoading(false);
            studyMaterialsFragment.binding.errorText.setText("Network error.");
            studyMaterialsFragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResponse(Call<StudyMaterialsResponse> call, Response<StudyMaterialsResponse> response) {
        StudyMaterialsFragment studyMaterialsFragment = this.fragment;
        if (studyMaterialsFragment.isAdded()) {
            studyMaterialsFragment.binding.swipeRefresh.setRefreshing(false);
            studyMaterialsFragment.setLoading(false);
            // Success needs an HTTP success code, a body and a true success flag.
            if (response.isSuccessful() && response.body() != null && response.body().success) {
                List list = response.body().materials;
                MaterialAdapter materialAdapter = studyMaterialsFragment.adapter;
                // A null list becomes an empty one, so the adapter is never given null and the
                // empty view is shown instead.
                if (list == null) {
                    list = new ArrayList();
                }
                // Replaces the whole list, and notifyDataSetChanged redraws every row.
                materialAdapter.materials = list;
                materialAdapter.notifyDataSetChanged();
                this.fragment.binding.errorText.setVisibility(View.GONE);
                this.fragment.binding.emptyView.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
                return;
            }
            // Uses the server's message when the body has one, and a fixed text otherwise.
            this.fragment.binding.errorText.setText((response.body() == null || response.body().message == null) ? "Failed to load materials." : response.body().message);
            this.fragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }
}
