/*
 * Shows the available mock tests, with a shimmer placeholder while loading, pull-to-refresh, and
 * error and empty panels. onCreateView binds the required child views into a MockTestBinding.
 * onViewCreated wires the refresh listener, the adapter and the retry button, then starts the
 * first load. loadMockTests queues the request and hands its outcome to MockTestCallback.
 * setLoading and showMessage decide which views are visible, and openFragment pushes a
 * MockTestFragment onto the back stack. binding is set in onCreateView and cleared in
 * onDestroyView, so code that runs late tests it before touching views.
 */
package app.mocktest;

import app.school.list.MockTestAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import bindings.MockTestBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;

public class MockTestsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the views only while they exist: it is assigned in onCreateView and set to null in
     * onDestroyView.
     */
    public MockTestBinding binding;
    public MockTestAdapter  adapter;

    /**
     * Static, so code outside the fragment can report an error through it. With a null binding, as
     * after the view is destroyed, it does nothing. Otherwise it shows the error panel and hides
     * the list, and leaves the shimmer and refresh state to the caller.
     */
    public static void showMessage(MockTestsFragment fragment, String message) {
        MockTestBinding binding = fragment.binding;
        if (binding != null) {
            binding.errorText.setText(message);
            fragment.binding.errorLayout.setVisibility(View.VISIBLE);
            fragment.binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mock_tests, container, false);
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names the exact view that is missing.
        int id = 2131230852;
        Button retryButton = (Button) ViewBindings.findChildViewById(view, 2131230852);
        if (retryButton != null) {
            id = 2131231056;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231056);
            if (emptyLayout != null) {
                id = 2131231057;
                LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231057);
                if (errorLayout != null) {
                    id = 2131231220;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
                    if (recyclerView != null) {
                        id = 2131231261;
                        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                        if (shimmerLayout != null) {
                            id = 2131231306;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                            if (swipeRefreshLayout != null) {
                                id = 2131231402;
                                TextView emptyText = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                                if (emptyText != null) {
                                    id = 2131231403;
                                    TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                    if (errorText != null) {
                                        // The layout root is cast to FrameLayout, so the layout
                                        // must keep a FrameLayout at its top or this cast throws
                                        // ClassCastException.
                                        FrameLayout root = (FrameLayout) view;
                                        binding = new MockTestBinding(root, retryButton, emptyLayout, errorLayout,
                                                recyclerView, shimmerLayout, swipeRefreshLayout, emptyText, errorText);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Throwing here makes fragment creation fail instead of returning a partly bound view.
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This fragment is the refresh listener, so a pull calls onRefresh, which reloads the
        // list.
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeColors(this.requireContext().getColor(R.color.primary));

        // The adapter starts with an empty list and gets two separate MockTestRowListener
        // instances, both bound to this fragment.
        adapter = new MockTestAdapter(
                new ArrayList<>(),
                new MockTestRowListener(this),
                new MockTestRowListener(this)
        );

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        binding.recyclerView.setAdapter(adapter);

        // Retry runs the same load as the first open and as a pull to refresh.
        binding.retryButton.setOnClickListener(
                v -> loadMockTests());

        // The first load starts only after the adapter, the layout manager and the listeners are
        // in place.
        loadMockTests();
    }

    public final void loadMockTests() {
        // Loading is shown before the request is queued, so the shimmer covers the wait, and the
        // error and empty panels from an earlier attempt are hidden.
        setLoading(true);
        if (binding != null) binding.errorLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);

        // The request is asynchronous and passes "available" to getAvailableMockTests;
        // MockTestCallback receives the outcome.
        ApiClient.getService()
                .getAvailableMockTests("available")
                .enqueue(new MockTestCallback(this));
    }

    /**
     * The shimmer and the refresh container are never shown together. true shows and starts the
     * shimmer and hides the container; false does the reverse and stops the animation.
     */
    public final void setLoading(boolean loading) {
        if (binding == null) return;
        binding.shimmerLayout
                .setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.swipeRefreshLayout
                .setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) binding.shimmerLayout.startShimmer();
        else binding.shimmerLayout.stopShimmer();
    }

    public final void openFragment(MockTestFragment fragment) {
        // requireActivity throws when the fragment is not attached, so in that case no transaction
        // is started.
        if (!isAdded()) return;
        FragmentTransaction tx = requireActivity().getSupportFragmentManager().beginTransaction();
        // The four arguments are the enter, exit, pop-enter and pop-exit animations; 0 means no
        // animation when the new screen leaves on pop.
        tx.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_in, android.R.anim.slide_out_right, 0);
        tx.replace(R.id.fragment_container, fragment);
        // Adding the transaction to the back stack lets Back return to this list.
        tx.addToBackStack(null);
        tx.commit();
    }

    @Override
    public final void onRefresh() {
        loadMockTests();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The shimmer is stopped before the binding is dropped. Nulling binding makes later null
        // checks skip all UI work.
        if (binding != null) binding.shimmerLayout.stopShimmer();
        binding = null;
    }
}
