package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.school.list.HomeworkAdapter;

import util.DpSpacing;
import databinding.ExamScheduleBinding;

import fragment.BaseFragment;

import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;

import refresh.OnRefreshListener;

/**
 * Lists homework with pull-to-refresh; each refresh sends a new request.
 */
public class HomeworkFragment extends BaseFragment implements OnRefreshListener {
    public static final int DEFAULT_FILTER = 0;
    public ExamScheduleBinding binding;

    public HomeworkAdapter homeworkAdapter;

    @Override
    public final void onViewCreated() {
        this.binding.swipeRefresh.setOnRefreshListener(this);
        this.binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(2131034900));
        ArrayList items = new ArrayList();
        // DpSpacing(24) is handed to the adapter as item spacing.
        this.homeworkAdapter = new HomeworkAdapter(items, new DpSpacing(24));
        requireContext();
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.binding.recyclerView.setAdapter(this.homeworkAdapter);
        showLoading(true);
        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    /**
     * Shows the shimmer instead of the list while loading, and the reverse when loading ends.
     */
    public final void showLoading(boolean z) {
        this.binding.shimmerLayout.setVisibility(z ? 0 : 8);
        this.binding.recyclerView.setVisibility(z ? 8 : 0);
        if (z) {
            this.binding.shimmerLayout.startShimmer();
        } else {
            this.binding.shimmerLayout.stopShimmer();
        }
    }

    @Override
    public final void onRefresh() {
        // Each refresh starts its own request; an earlier request still in progress is not
        // cancelled.
        showLoading(true);
        ApiClient.getService().getHomework().enqueue(new HomeworkCallback(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.binding = ExamScheduleBinding.inflate(layoutInflater, viewGroup);
        return this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        this.superCalled = true;
        this.binding = null;
    }
}
