/*
 * Shows the user's fee summary and payment list with swipe-to-refresh. onCreateView finds the
 * required views and builds the binding. onViewCreated then wires the refresh listener and
 * adapter, shows the loading state and enqueues the fees request; onRefresh repeats that same
 * request. Replies go to a SwitchedCallbackHandler built with 5 and this fragment, and the adapter
 * receives a DataListener built with 20 and this fragment. The binding lives from onCreateView
 * until onDestroyView, and showLoading dereferences it without a null check.
 */
package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.FeesResponse;

import java.util.ArrayList;

import app.binding.ExamResultCardBinding;
import app.listeners.DataListener;
import app.school.list.FeesAdapter;
import app.listeners.SwitchedCallbackHandler;

public class FeesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds every view found in onCreateView, including the summary texts and the content layout
     * that showLoading toggles against the shimmer.
     */
    public ExamResultCardBinding binding;
    /**
     * Created in onViewCreated with an empty payment list.
     */
    public FeesAdapter adapter;

    /**
     * Sets up the swipe-to-refresh layout and the fees list with an empty adapter, shows the
     * loading state and requests the fees from the API.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on the binding built by onCreateView, which runs before onViewCreated in the
        // fragment lifecycle.
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        var emptyList = new ArrayList<FeesResponse.Payment>();
        // The adapter starts empty so the list can be attached before any data arrives; the
        // DataListener built with 20 and this fragment is its second argument.
        adapter = new FeesAdapter(emptyList, new DataListener(20, this));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // The shimmer is shown before the request is enqueued so it hides the content until the
        // reply arrives.
        showLoading(true);
        ApiClient.getService().getFees().enqueue(new SwitchedCallbackHandler(5, this));
    }

    /**
     * Shows or hides the shimmer placeholder and the content layout.
     *
     * @param show true to show the shimmer placeholder, false to show the content
     */
    public final void showLoading(boolean show) {
        ((ShimmerFrameLayout) binding.shimmerLayout).setVisibility(show ? View.VISIBLE : View.GONE);
        ((LinearLayout) binding.contentLayout).setVisibility(show ? View.GONE : View.VISIBLE);
        // The shimmer animation runs only while the placeholder is visible and is stopped when it
        // is hidden.
        if (show) {
            ((ShimmerFrameLayout) binding.shimmerLayout).startShimmer();
        } else {
            ((ShimmerFrameLayout) binding.shimmerLayout).stopShimmer();
        }
    }

    /**
     * Handles swipe-to-refresh gestures: shows the loading state and requests the fees again.
     */
    @Override
    public final void onRefresh() {
        // A refresh repeats the initial request with a new handler; the error text is not touched
        // here.
        showLoading(true);
        ApiClient.getService().getFees().enqueue(new SwitchedCallbackHandler(5, this));
    }

    /**
     * Each lookup stores its ID in missingId before searching, so a failed lookup leaves the ID of
     * the first missing view there. For example, if the balance text is absent, the chain stops
     * after the academic year check with missingId holding the balance text's ID. All twelve views
     * must exist before the binding is built.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fees, group, false);
        int missingId = 2131230905;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, 2131230905);
        if (contentLayout != null) {
            missingId = 2131231209;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, 2131231209);
            if (progressBar != null) {
                missingId = 2131231216;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131231216);
                if (recyclerView != null) {
                    missingId = 2131231261;
                    ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, 2131231261);
                    if (shimmerLayout != null) {
                        missingId = 2131231306;
                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, 2131231306);
                        if (swipeRefresh != null) {
                            missingId = 2131231375;
                            TextView academicYearText = ViewBindings.findChildViewById(view, 2131231375);
                            if (academicYearText != null) {
                                missingId = 2131231385;
                                TextView balanceText = ViewBindings.findChildViewById(view, 2131231385);
                                if (balanceText != null) {
                                    missingId = 2131231403;
                                    TextView errorText = ViewBindings.findChildViewById(view, 2131231403);
                                    if (errorText != null) {
                                        missingId = 2131231416;
                                        TextView historyEmptyText = ViewBindings.findChildViewById(view, 2131231416);
                                        if (historyEmptyText != null) {
                                            missingId = 2131231462;
                                            TextView statusText = ViewBindings.findChildViewById(view, 2131231462);
                                            if (statusText != null) {
                                                missingId = 2131231479;
                                                TextView totalFeeText = ViewBindings.findChildViewById(view, 2131231479);
                                                if (totalFeeText != null) {
                                                    missingId = 2131231482;
                                                    TextView totalPaidText = ViewBindings.findChildViewById(view, 2131231482);
                                                    if (totalPaidText != null) {
                                                        // The root view is cast to FrameLayout, so the
                                                        // layout's root must be that type or a
                                                        // ClassCastException is thrown.
                                                        FrameLayout root = (FrameLayout) view;
                                                        // The binding is set only after every lookup
                                                        // succeeds, which onViewCreated and showLoading rely on.
                                                        binding = new ExamResultCardBinding(root, contentLayout,
                                                                progressBar, recyclerView, shimmerLayout, swipeRefresh,
                                                                academicYearText, balanceText, errorText,
                                                                historyEmptyText, statusText, totalFeeText,
                                                                totalPaidText);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of the recorded ID makes
        // the exception name the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Releases the binding once the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        // Clearing the binding drops the view references; showLoading has no null check, so it
        // must not be called after this.
        super.onDestroyView();
        binding = null;
    }
}
