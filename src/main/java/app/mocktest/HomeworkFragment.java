package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.HomeworkResponse;

import java.util.ArrayList;

import app.binding.ExamScheduleBinding;
import app.listeners.DataListener;
import app.school.list.HomeworkAdapter;

/**
 * Homework list screen; it reuses the exam schedule binding, since both screens have the same
 * views.
 */
public class HomeworkFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ExamScheduleBinding binding;
    public HomeworkAdapter adapter;

    /**
     * Sets up the swipe-to-refresh layout and the homework list with an empty adapter, shows the
     * loading state and requests the homework from the API.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        var homeworkList = new ArrayList<HomeworkResponse.Homework>();
        // The listener goes to the adapter for row actions on homework items.
        var attachmentListener = new DataListener(21, this);
        adapter = new HomeworkAdapter(homeworkList, attachmentListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Shows the loading state before the request so the shimmer covers the wait.
        showLoading(true);
        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    /**
     * Shows or hides the shimmer placeholder and the list.
     *
     * @param show true to show the shimmer placeholder, false to show the list
     */
    public final void showLoading(boolean show) {
        // There is no null check here, so this must only be called while the binding exists.
        binding.shimmerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
        }
    }

    /**
     * Handles swipe-to-refresh gestures: shows the loading state and requests the homework again.
     */
    @Override
    public final void onRefresh() {
        showLoading(true);

        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    /**
     * The binding is created by inflation, so it holds the views from the start.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return (binding = ExamScheduleBinding.inflate(inflater, group)).root;
    }

    /**
     * Releases the binding once the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        // Drops the binding once the view is destroyed.
        super.onDestroyView();
        binding = null;
    }
}
