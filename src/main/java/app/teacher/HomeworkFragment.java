/*
 * Shows the homework list in a pull-to-refresh RecyclerView, using ExamScheduleBinding for its
 * views. onCreateView inflates the binding, onViewCreated wires the refresh listener and adapter
 * and starts the first load, and onRefresh repeats the same request. Each reply goes to
 * HomeworkCallback, which turns the loading state off and fills homeworkAdapter. The binding is
 * set in onCreateView and cleared in onDestroyView, so it is only valid between those two calls.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.school.list.HomeworkAdapter;

import app.listeners.DataListener;
import app.binding.ExamScheduleBinding;

import androidx.fragment.app.Fragment;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public class HomeworkFragment extends Fragment implements OnRefreshListener {
    public static final int DEFAULT_FILTER = 0;
    public ExamScheduleBinding binding;

    public HomeworkAdapter homeworkAdapter;

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        this.binding.swipeRefresh.setOnRefreshListener(this);
        this.binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));
        ArrayList items = new ArrayList();
        // Listener kind 21 opens a homework attachment, as on the student screen.
        this.homeworkAdapter = new HomeworkAdapter(items, new DataListener(21, this));
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setAdapter(this.homeworkAdapter);
        // The shimmer is shown before the request, so the list stays hidden until HomeworkCallback
        // calls showLoading(false).
        showLoading(true);
        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    /**
     * Shimmer and list are always opposite: loading shows and animates the shimmer and hides the
     * list, and not loading stops the animation and shows the list.
     */
    public final void showLoading(boolean isLoading) {
        this.binding.shimmerLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.binding.recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (isLoading) {
            this.binding.shimmerLayout.startShimmer();
        } else {
            this.binding.shimmerLayout.stopShimmer();
        }
    }

    @Override
    public final void onRefresh() {
        // Each refresh sends a new request with a new callback, and earlier ones are not
        // cancelled, so if refreshes overlap, the last reply to arrive decides what is shown.
        showLoading(true);
        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        this.binding = ExamScheduleBinding.inflate(layoutInflater, viewGroup);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view tree is not held after the view is destroyed.
        this.binding = null;
    }
}
