package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.ExamScheduleResponse;

import java.util.ArrayList;

import app.binding.ExamScheduleBinding;
import app.school.list.ExamsAdapter;

/**
 * Fragment showing the exam schedule list with pull-to-refresh, a shimmer placeholder, an empty
 * text and an error text.
 */
public class ExamScheduleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ExamScheduleBinding binding;
    public ExamsAdapter adapter;

    /**
     * Sets up the swipe-to-refresh layout and the exams list with an empty adapter, shows the
     * loading state and requests the exam schedule from the API.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        var itemsList = new ArrayList<ExamScheduleResponse.Exam>();
        // The adapter starts empty; ExamScheduleCallback replaces its items when the response
        // comes.
        adapter = new ExamsAdapter(itemsList);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // The loading state is shown before the request so the shimmer covers the wait.
        showLoading(true);
        ApiClient.getService().getExamSchedule().enqueue(new ExamScheduleCallback(this));
    }

    /**
     * Shows or hides the shimmer placeholder and the list.
     *
     * @param show true to show the shimmer placeholder, false to show the list
     */
    public final void showLoading(boolean show) {
        // Unlike the events screen there is no null check here, so this must only be called while
        // the binding exists; callbacks check isAdded() before calling.
        binding.shimmerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
        }
    }

    /**
     * Handles swipe-to-refresh gestures: shows the loading state and requests the exam schedule
     * again.
     */
    @Override
    public final void onRefresh() {
        // A refresh builds a new callback each time; the error text is not hidden here, so an old
        // error stays until the reply replaces or hides it.
        showLoading(true);
        ApiClient.getService().getExamSchedule().enqueue(new ExamScheduleCallback(this));
    }

    /**
     * Inflates the layout and checks each required view; missingId tracks the one being searched
     * for so the exception can name it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_schedule, group, false);
        int missingId = 2131231220;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131231220);
        if (recyclerView != null) {
            missingId = 2131231261;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, 2131231261);
            if (shimmerLayout != null) {
                missingId = 2131231306;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, 2131231306);
                if (swipeRefresh != null) {
                    missingId = 2131231402;
                    TextView emptyText = ViewBindings.findChildViewById(view, 2131231402);
                    if (emptyText != null) {
                        missingId = 2131231403;
                        TextView errorText = ViewBindings.findChildViewById(view, 2131231403);
                        if (errorText != null) {
                            FrameLayout root = (FrameLayout) view;
                            // The binding exists only after every view is found, which onViewCreated relies
                            // on.
                            binding = new ExamScheduleBinding(root, recyclerView, shimmerLayout, swipeRefresh,
                                    emptyText, errorText, 0);
                            return root;
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first required view missing from the layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Releases the binding once the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        // Clears the binding after the view is destroyed so the fragment stops holding the old
        // views.
        super.onDestroyView();
        binding = null;
    }
}
