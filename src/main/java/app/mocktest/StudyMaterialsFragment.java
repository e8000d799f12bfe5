/*
 * Lists study materials with pull-to-refresh. onViewCreated sets up the swipe colours, a
 * RecyclerView with a MaterialAdapter that starts empty, and the first request. onRefresh repeats
 * the request, and StudyMaterialsCallback fills the adapter and ends the loading state.
 */
package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listeners.DataListener;
import app.school.list.MaterialAdapter;
import app.binding.ExamResultCardBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;

public class StudyMaterialsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    public ExamResultCardBinding binding;
    /**
     * Created with an empty list in onViewCreated; the callback later replaces its list.
     */
    public MaterialAdapter     adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        binding = ExamResultCardBinding.inflate(inflater, container);
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(
                requireContext().getColor(R.color.royal_blue_secondary));

        // The adapter starts empty, so nothing is drawn until a reply arrives.
        adapter = new MaterialAdapter(new ArrayList<>(),
                new DataListener(23, this));

        binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Shows the shimmer before the request, and the callback hides it whatever the outcome.
        setLoading(true);
        ApiClient.getService().getStudyMaterials()
                .enqueue(new StudyMaterialsCallback(this));
    }

    /**
     * Shows either the shimmer or the list, never both, and starts or stops the shimmer animation
     * to match.
     */
    public final void setLoading(boolean show) {
        ((ShimmerFrameLayout) binding.shimmerLayout).setVisibility(show ? View.VISIBLE : View.GONE);
        binding.recyclerView .setVisibility(show ? View.GONE    : View.VISIBLE);
        if (show) ((ShimmerFrameLayout) binding.shimmerLayout).startShimmer();
        else      ((ShimmerFrameLayout) binding.shimmerLayout).stopShimmer();
    }

    /**
     * Each swipe sends a new request with a fresh callback. The swipe spinner is stopped by that
     * callback, not here.
     */
    @Override
    public final void onRefresh() {
        setLoading(true);
        ApiClient.getService().getStudyMaterials()
                .enqueue(new StudyMaterialsCallback(this));
    }

    /**
     * Drops the view references once the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
