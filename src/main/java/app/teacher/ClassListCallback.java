/*
 * Handles the result of the teacher-classes request for TeacherClassesFragment. On both outcomes
 * it ends the pull-to-refresh spinner and the shimmer. It then either fills the adapter and
 * toggles the empty label, or shows an error message. Each handler first returns if the fragment
 * is no longer added, leaving its views untouched.
 */
package app.teacher;

import app.school.list.TeacherClassesAdapter;

import android.view.View;

import com.cyvalia.school.models.response.TeacherClassesResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClassListCallback implements Callback<TeacherClassesResponse> {
    public final TeacherClassesFragment owner;

    public ClassListCallback(TeacherClassesFragment fragment) {
        this.owner = fragment;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<TeacherClassesResponse> call, Response<TeacherClassesResponse> response) {
        if (!owner.isAdded()) {
            return;
        }
        owner.binding.swipeRefresh.setRefreshing(false);
        owner.showLoading(false);
        // A success needs an HTTP 2xx, a parsed body and the body's own success flag. Every other
        // case falls through to the error text below.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            List<TeacherClassesResponse.AllocatedClass> classes = response.body().classes;
            TeacherClassesAdapter adapter = owner.adapter;
            // A null class list becomes an empty one, so the adapter never holds null and the
            // empty label becomes visible.
            adapter.items = classes != null ? classes : new ArrayList<TeacherClassesResponse.AllocatedClass>();
            adapter.notifyDataSetChanged();
            owner.binding.errorText.setVisibility(View.GONE);
            owner.binding.emptyText.setVisibility(classes != null && !classes.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        owner.binding.errorText.setText("Failed to load classes.");
        owner.binding.errorText.setVisibility(View.VISIBLE);
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<TeacherClassesResponse> call, Throwable t) {
        if (!owner.isAdded()) {
            return;
        }
        owner.binding.swipeRefresh.setRefreshing(false);
        owner.showLoading(false);
        // The throwable's message is appended as it is; a null message prints as "null".
        owner.binding.errorText.setText("Network error: " + t.getMessage());
        owner.binding.errorText.setVisibility(View.VISIBLE);
    }
}
