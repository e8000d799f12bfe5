/*
 * Receives the result of the student-list request that StudentListFragment.loadStudents enqueues,
 * and writes it into that fragment's views. Both outcomes first stop the pull-to-refresh spinner
 * and the loading shimmer. Success fills the fragment's adapter and count text, and any failure
 * goes through the fragment's showError.
 */
package app.teacher;

import app.school.list.StudentAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.models.response.StudentListResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ClassRosterCallback implements Callback {
    public final StudentListFragment fragment;

    public ClassRosterCallback(StudentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        StudentListFragment fragment = this.fragment;
        // The fragment may have been detached, or its view destroyed, while the request was in
        // flight. Because onDestroyView nulls binding, no view is touched in that case.
        if (!fragment.isAdded() || fragment.binding == null) {
            return;
        }
        ((SwipeRefreshLayout) fragment.binding.d).setRefreshing(false);
        fragment.setLoading(false);
        fragment.showError("Network error: " + error.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        StudentListFragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.binding == null) {
            return;
        }
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) fragment.binding.d;
        swipeRefresh.setRefreshing(false);
        fragment.setLoading(false);
        // A 200 response whose body has success false still counts as a failure and goes to the
        // else branch.
        if (response.isSuccessful() && response.body() != null && ((StudentListResponse) response.body()).success) {
            List<StudentListResponse.Student> students = ((StudentListResponse) response.body()).students;
            StudentAdapter adapter = fragment.adapter;
            adapter.students = students != null ? students : new ArrayList<>();
            adapter.notifyDataSetChanged();
            // On success, the view that showError fills is hidden again. The count text uses the
            // server's count field rather than the list size, so a count of 25 shows "25
            // students".
            fragment.binding.h.setVisibility(View.GONE);
            ((TextView) fragment.binding.f).setText(((StudentListResponse) response.body()).count + " students");
            fragment.binding.g.setVisibility(students != null && !students.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            // The server's message is preferred. With no body or no message, an HTTP 404 shows
            // "Failed to load students. (HTTP 404)".
            fragment.showError(response.body() != null && ((StudentListResponse) response.body()).message != null
                    ? ((StudentListResponse) response.body()).message
                    : "Failed to load students. (HTTP " + response.code() + ")");
        }
    }
}
