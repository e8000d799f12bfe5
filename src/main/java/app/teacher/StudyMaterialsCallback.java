/*
 * Applies the study materials reply to TeacherMaterialsFragment. It stops both the pull-to-refresh
 * spinner and the shimmer. It then either hands the list to the fragment's adapter and toggles the
 * empty view, or shows an error message. It reads the fragment's public binding and
 * materialsAdapter directly, after checking that the fragment is still added.
 */
package app.teacher;

import android.view.View;

import com.cyvalia.school.models.response.StudyMaterialsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class StudyMaterialsCallback implements Callback<StudyMaterialsResponse> {
    public final TeacherMaterialsFragment fragment;
    public StudyMaterialsCallback(TeacherMaterialsFragment fragment) { this.fragment = fragment; }
    @Override public void onResponse(Call<StudyMaterialsResponse> call, Response<StudyMaterialsResponse> response) {
        TeacherMaterialsFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.setLoading(false);
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            List<StudyMaterialsResponse.Material> materials = response.body().materials;
            // A null list becomes an empty ArrayList, so the adapter is never given null.
            // notifyDataSetChanged then redraws every row.
            fragment.materialsAdapter.materials = materials != null ? materials : new ArrayList<>();
            fragment.materialsAdapter.notifyDataSetChanged();
            fragment.binding.errorText.setVisibility(View.GONE);
            // The empty view shows for a null or empty list. For example, zero materials shows it,
            // and three materials hide it.
            fragment.binding.emptyView.setVisibility(materials == null || materials.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // After an error reply the adapter keeps whatever list it held before.
            fragment.binding.errorText.setText("Failed to load materials."); fragment.binding.errorText.setVisibility(View.VISIBLE);
        }
    }
    @Override public void onFailure(Call<StudyMaterialsResponse> call, Throwable t) {
        TeacherMaterialsFragment fragment = this.fragment;
        if (!fragment.isAdded()) return;
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.setLoading(false);
        fragment.binding.errorText.setText("Network error."); fragment.binding.errorText.setVisibility(View.VISIBLE);
    }
}
