/*
 * Shows one mock test's results. onCreateView inflates the layout and binds its required views,
 * throwing if any is missing. onViewCreated reads the test id and title from the arguments, sets
 * up pull-to-refresh and an empty StudentResultAdapter, then fetches the results. The first load
 * and each refresh both show the shimmer and enqueue a fresh MockResultsCallback, which hides
 * loading and fills the views. The binding is valid only between onCreateView and onDestroyView.
 */
package app.teacher;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.school.list.StudentResultAdapter;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.MockTestResponse;

import java.util.ArrayList;

import databinding.MockResultsBinding;
import androidx.viewbinding.ViewBindings;

public class MockResultsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public StudentResultAdapter adapter;
    public MockResultsBinding binding;
    public int mockId;

    @Override // Fragment.onViewCreated
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        BaseBundle args = getArguments();
        int i;
        if (args != null) {
            // Bundle.getInt returns 0 when the key is missing, so a missing "mock_id" and missing
            // arguments both leave mockId at 0.
            i = args.getInt("mock_id");
        } else {
            i = 0;
        }
        this.mockId = i;
        // The arguments are read a second time. The title falls back to "Results" both when there
        // are no arguments and when the key is missing.
        BaseBundle args2 = getArguments();
        String title;
        String str;
        if (args2 != null) {
            str = args2.getString("title", "Results");
        } else {
            str = "Results";
        }
        title = str;
        this.binding.titleText.setText(title);
        this.binding.swipeRefresh.setOnRefreshListener(this);
        // The color is resolved through Context.getColor, which needs API level 23 or higher.
        this.binding.swipeRefresh.setColorSchemeColors(this.requireContext().getColor(R.color.royal_blue_secondary));
        ArrayList<MockTestResponse.StudentResult> list = new ArrayList<>();
        StudentResultAdapter newAdapter = new StudentResultAdapter();
        // An empty list lets the RecyclerView attach now, and the callback replaces results after
        // the request.
        newAdapter.results = list;
        this.adapter = newAdapter;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setAdapter(this.adapter);
        // Loading hides the list and shows the shimmer. MockResultsCallback turns it off on both
        // success and failure, but only while the fragment is added.
        this.showLoading(true);
        ApiClient.getService().getMockTestResults("results", this.mockId).enqueue(new MockResultsCallback(this));
    }

    /**
     * The shimmer and the list are always shown alternately. true shows and animates the shimmer
     * with the list gone, and false stops the animation and shows the list.
     */
    public final void showLoading(boolean loading) {
        this.binding.shimmer.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) {
            this.binding.shimmer.startShimmer();
        } else {
            this.binding.shimmer.stopShimmer();
        }
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.showLoading(true);
        // This is the same request as the first load. The swipe spinner itself is stopped by the
        // callback.
        ApiClient.getService().getMockTestResults("results", this.mockId).enqueue(new MockResultsCallback(this));
    }

    @Override // Fragment.onCreateView
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mock_results, group, false);
        // id tracks the resource being looked up, so the exception can name the first missing
        // view.
        int id = 2131231220;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
        if (recyclerView != null) {
            id = 2131231261;
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
            if (shimmer != null) {
                id = 2131231306;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                if (swipeRefresh != null) {
                    id = 2131231382;
                    TextView attemptsCount = (TextView) ViewBindings.findChildViewById(view, 2131231382);
                    if (attemptsCount != null) {
                        id = 2131231383;
                        TextView averageScore = (TextView) ViewBindings.findChildViewById(view, 2131231383);
                        if (averageScore != null) {
                            id = 2131231402;
                            TextView emptyLabel = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                            if (emptyLabel != null) {
                                id = 2131231403;
                                TextView messageText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                if (messageText != null) {
                                    id = 2131231407;
                                    TextView failedCount = (TextView) ViewBindings.findChildViewById(view, 2131231407);
                                    if (failedCount != null) {
                                        id = 2131231437;
                                        TextView passedCount = (TextView) ViewBindings.findChildViewById(view, 2131231437);
                                        if (passedCount != null) {
                                            id = 2131231472;
                                            TextView testTitle = (TextView) ViewBindings.findChildViewById(view, 2131231472);
                                            if (testTitle != null) {
                                                // The layout root must be a LinearLayout for this
                                                // cast to succeed.
                                                LinearLayout root = (LinearLayout) view;
                                                this.binding = new MockResultsBinding(root, recyclerView, shimmer,
                                                        swipeRefresh, attemptsCount, averageScore, emptyLabel,
                                                        messageText, failedCount, passedCount, testTitle);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // Fragment.onDestroyView
    public final void onDestroyView() {
        super.onDestroyView();
        // After this, binding is null until the next onCreateView.
        this.binding = null;
    }
}
