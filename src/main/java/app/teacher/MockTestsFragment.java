/*
 * Lets a teacher manage mock tests. onCreateView binds the layout's required views, and
 * onViewCreated wires refresh, the adapter and the floating button, then loads the list.
 * loadMockTests is the one fetch path, used at start, on pull-to-refresh and after a successful
 * action. performAction posts one action for one test and leaves the reload to MockActionCallback.
 * Responses arrive through callbacks that touch binding only while the fragment is added.
 */
package app.teacher;

import app.school.list.ManageTestAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.viewbinding.ViewBindings;
import viewbinding.MockTestsBinding;

public class MockTestsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int NO_ID = 0;
    public MockTestsBinding binding;
    public ManageTestAdapter adapter;

    @Override // Fragment.onViewCreated
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));
        // The same listener type fills all four action slots of the adapter. Each instance only
        // keeps a reference to this fragment.
        adapter = new ManageTestAdapter(new ArrayList<MockTestResponse.MockTest>(), new MockTestActionsListener(this), new MockTestActionsListener(this), new MockTestActionsListener(this), new MockTestActionsListener(this));
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((FloatingActionButton) binding.fab).setOnClickListener(new com.google.android.material.datepicker.ActionClickListener(7, this));
        loadMockTests();
    }

    public final void loadMockTests() {
        // The shimmer is shown before the request is enqueued, so it is visible while the request
        // is pending. MockTestsCallback hides it on either outcome when the fragment is still
        // added.
        showLoading(true);
        ApiClient.getService().getTeacherMockTests("list").enqueue(new MockTestsCallback(this));
    }

    public final void performAction(String action, int mockId, String successMsg) {
        // The body carries only the test id under "mock_id". The action name goes as a separate
        // argument of the service call, and successMsg only reaches the toast.
        HashMap<String, Object> body = new HashMap<>();
        body.put("mock_id", mockId);
        // No loading indicator is shown for actions. Feedback comes as a toast from
        // MockActionCallback.
        ApiClient.getService().postMockTestAction(action, body).enqueue(new MockActionCallback(this, successMsg));
    }

    /**
     * The shimmer and the list are shown alternately, and the animation runs only while the
     * shimmer is visible.
     */
    public final void showLoading(boolean loading) {
        binding.shimmer.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) {
            ((ShimmerFrameLayout) binding.shimmer).startShimmer();
        } else {
            ((ShimmerFrameLayout) binding.shimmer).stopShimmer();
        }
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Refresh reuses loadMockTests, so it also hides the list behind the shimmer until the
        // callback runs.
        loadMockTests();
    }

    @Override // Fragment.onCreateView
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_mock_tests, group, false);
        // id follows the lookup in progress, so the thrown message names the missing view.
        int id = 2131230991;
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131230991);
        if (fab != null) {
            id = 2131231220;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
            if (recyclerView != null) {
                id = 2131231261;
                ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                if (shimmer != null) {
                    id = 2131231306;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                    if (swipeRefresh != null) {
                        id = 2131231402;
                        TextView emptyLabel = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                        if (emptyLabel != null) {
                            id = 2131231403;
                            TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                            if (messageText != null) {
                                MockTestsBinding newBinding = new MockTestsBinding((CoordinatorLayout) view, fab,
                                        recyclerView, shimmer, swipeRefresh, emptyLabel, messageText);
                                binding = newBinding;
                                // The root comes back through the binding's root field, which is
                                // the same view cast to CoordinatorLayout above.
                                return (CoordinatorLayout) newBinding.root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // Fragment.onDestroyView
    public final void onDestroyView() {
        super.onDestroyView();
        // binding is null from here until the next onCreateView.
        binding = null;
    }
}
