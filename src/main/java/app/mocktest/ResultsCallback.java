/*
 * Receives exam results for ResultsFragment and ends its refresh and loading state. On success it
 * fills the adapter with at most one result per exam. On any failure it clears the list and shows
 * the text view that also marks an empty result.
 */
package app.mocktest;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.models.response.ResultsResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultsCallback
        implements Callback<ResultsResponse> {

    public final ResultsFragment fragment;

    public ResultsCallback(ResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<ResultsResponse> call,
                           Response<ResultsResponse> response) {
        // The reply may arrive after the view is destroyed, when binding is null, so nothing is
        // touched then.
        if (!fragment.isAdded() || fragment.binding == null) return;

        ((SwipeRefreshLayout) fragment.binding.f).setRefreshing(false);
        fragment.setLoading(false);

        // On failure the old rows are cleared, so results from an earlier request do not stay on
        // screen.
        if (!response.isSuccessful()
                || response.body() == null
                || !response.body().success) {
            fragment.adapter.results = new ArrayList<>();
            fragment.adapter.notifyDataSetChanged();
            ((TextView) fragment.binding.g).setVisibility(View.VISIBLE);
            return;
        }

        List<ResultsResponse.ExamResult> raw = response.body().results;
        List<ResultsResponse.ExamResult> filtered = new ArrayList<>();
        // LinkedHashSet.add returns false for a repeated key, so only the first result of each
        // exam is kept, in the original order. The key is examName, or examId as text when the
        // name is null. For example, Maths, Maths and an unnamed result with id 7 leave the first
        // Maths and the one keyed "7".
        Set<String>   seen     = new LinkedHashSet<>();

        // Keep only the first result of each exam
        if (raw != null) {
            for (ResultsResponse.ExamResult r : raw) {
                String key = r.examName != null
                        ? r.examName : String.valueOf(r.examId);
                if (seen.add(key)) filtered.add(r);
            }
        }

        fragment.adapter.results = filtered;
        fragment.adapter.notifyDataSetChanged();
        ((TextView) fragment.binding.g)
                .setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFailure(Call<ResultsResponse> call, Throwable t) {
        // A network failure is shown like a bad response: an empty list and the same text view.
        if (!fragment.isAdded() || fragment.binding == null) return;
        ((SwipeRefreshLayout) fragment.binding.f).setRefreshing(false);
        fragment.setLoading(false);
        fragment.adapter.results = new ArrayList<>();
        fragment.adapter.notifyDataSetChanged();
        ((TextView) fragment.binding.g).setVisibility(View.VISIBLE);
    }
}
