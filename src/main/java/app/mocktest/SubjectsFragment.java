/*
 * Shows a refreshable list of subjects fetched from the API. onCreateView inflates the layout and
 * binds its views, onViewCreated sets up the adapter and sends the first request, and each swipe
 * sends another; SubjectsCallback then ends the loading state and fills the list or an error text.
 * The binding exists only between onCreateView and onDestroyView, so anything that touches it must
 * run in that window.
 */
package app.mocktest;

import app.school.list.SubjectsAdapter;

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

import app.binding.ExamScheduleBinding;

import java.util.ArrayList;

public class SubjectsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    public ExamScheduleBinding binding;
    /**
     * Created for each view in onViewCreated with an empty list; SubjectsCallback replaces its
     * items after each load.
     */
    public SubjectsAdapter         adapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment itself is the refresh listener, so a pull calls onRefresh.
        this.binding.swipeRefresh.setOnRefreshListener(this);
        this.binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));
        ArrayList subjects = new ArrayList();
        SubjectsAdapter subjectsAdapter = new SubjectsAdapter();
        subjectsAdapter.items = subjects;
        this.adapter = subjectsAdapter;
        this.binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setAdapter(this.adapter);
        // The shimmer shows before the request goes out so the empty list isn't seen while
        // waiting.
        setLoading(true);
        ApiClient.getService().getSubjects().enqueue(new SubjectsCallback(this));
    }

    @Override
    public final void onRefresh() {
        // Each pull sends a fresh request with a new callback, and that callback stops the swipe
        // spinner.
        setLoading(true);
        ApiClient.getService().getSubjects().enqueue(new SubjectsCallback(this));
    }

    /**
     * Swaps between the shimmer and the list so only one is visible, and starts or stops the
     * shimmer animation to match.
     */
    public final void setLoading(boolean loading) {
        this.binding.shimmerLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) {
            this.binding.shimmerLayout.startShimmer();
        } else {
            this.binding.shimmerLayout.stopShimmer();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subjects, container, false);
        // id always holds the one being looked up so that the exception below names the view that
        // was missing.
        int id = R.id.rvGrades;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.shimmer;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
            if (shimmerFrameLayout != null) {
                id = R.id.swipeRefresh;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                if (swipeRefreshLayout != null) {
                    id = R.id.tvErrorMsg;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (errorText != null) {
                        id = R.id.tvNoGradeMsg;
                        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (emptyText != null) {
                            // Reached only when all five views were found.
                            this.binding = new ExamScheduleBinding((FrameLayout) view, recyclerView, shimmerFrameLayout, swipeRefreshLayout, emptyText, errorText, 3);
                            return view;
                        }
                    }
                }
            }
        }
        // Any missing view ends here with its resource name in the message, failing at once
        // instead of leaving null fields in the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree.
        this.binding = null;
    }
}
