/*
 * Shows exam results filtered by academic year. onViewCreated attaches the list, hides one section
 * and queues the academic years request through SwitchedCallbackHandler.
 * AcademicYearSelectedListener calls loadResultsByYear when the spinner choice changes, and
 * ResultsCallback fills the adapter. years, selectedYearId and yearsLoaded are the state shared
 * with that listener, and a refresh reloads whichever year is currently selected.
 */
package app.mocktest;

import app.listeners.SwitchedCallbackHandler;
import app.school.list.ExamResultAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.AcademicYearsResponse;
import com.cyvalia.school.models.response.ResultsResponse;

import java.util.ArrayList;

import retrofit2.Call;

public class ResultsFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onCreateView and set to null in onDestroyView; loadResultsByYear, setLoading and
     * ResultsCallback test it before using views.
     */
    public android.support.v4.media.b_2 binding;
    public ExamResultAdapter  adapter;

    /**
     * AcademicYearSelectedListener reads this list by spinner position, so entry i must describe
     * spinner item i.
     */
    public final ArrayList<AcademicYearsResponse.AcademicYear> years = new ArrayList<>();
    /**
     * 0 means no year has been picked; loadResultsByYear treats any id of 0 or below as a request
     * without a year.
     */
    public       int                           selectedYearId  = 0;
    /**
     * While this is false, AcademicYearSelectedListener ignores every spinner selection.
     */
    public       boolean                       yearsLoaded     = false;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        // id is reassigned before each lookup, so the exception names the first missing child.
        int id = 2131231066;
        LinearLayout yearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131231066);
        if (yearLayout != null) {
            id = 2131231220;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
            if (recyclerView != null) {
                id = 2131231261;
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                if (shimmerLayout != null) {
                    id = 2131231283;
                    Spinner yearSpinner = (Spinner) ViewBindings.findChildViewById(view, 2131231283);
                    if (yearSpinner != null) {
                        id = 2131231306;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                        if (swipeRefreshLayout != null) {
                            id = 2131231402;
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                            if (emptyText != null) {
                                id = 2131231403;
                                TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                if (errorText != null) {
                                    // The cast requires the layout root to be a LinearLayout.
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new android.support.v4.media.b_2(root, yearLayout, recyclerView,
                                            shimmerLayout, yearSpinner, swipeRefreshLayout, emptyText, errorText, 3);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Failing here prevents a fragment whose views are only partly bound.
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((SwipeRefreshLayout) binding.f).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.f).setColorSchemeColors(this.requireContext().getColor(R.color.primary));

        // The adapter's results list is set right away, before the view is attached.
        adapter = new ExamResultAdapter();
        adapter.results = new ArrayList<>();
        ((RecyclerView) binding.c).setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ((RecyclerView) binding.c).setAdapter(adapter);

        ((LinearLayout) binding.b).setVisibility(View.GONE);

        // Load academic years for spinner first
        setLoading(true);
        // Loading is shown before this asynchronous years request, whose outcome goes to
        // SwitchedCallbackHandler.
        ApiClient.getService()
                .getAcademicYears()
                .enqueue(new SwitchedCallbackHandler(7, this));
    }

    /**
     * Returns without a view. Otherwise it shows loading and hides two text views, one of which
     * ResultsCallback shows on failure or when no results come back, so an earlier state does not
     * stay on screen.
     */
    public final void loadResultsByYear(int yearId) {
        if (binding == null) return;
        setLoading(true);
        ((TextView) binding.h).setVisibility(View.GONE);
        ((TextView) binding.g).setVisibility(View.GONE);

        // For example, yearId 12 calls getResultsByYear(12), while yearId 0, the initial value,
        // calls getResults with no year.
        Call<ResultsResponse> call = yearId > 0
                ? ApiClient.getService().getResultsByYear(yearId)
                : ApiClient.getService().getResults();

        call.enqueue(new ResultsCallback(this));
    }

    /**
     * Swaps the shimmer and the list. true shows and starts the shimmer and hides the list; false
     * does the reverse and stops it.
     */
    public final void setLoading(boolean loading) {
        if (binding == null) return;
        ((ShimmerFrameLayout) binding.d).setVisibility(
                loading ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.c).setVisibility(
                loading ? View.GONE : View.VISIBLE);
        if (loading) ((ShimmerFrameLayout) binding.d).startShimmer();
        else         ((ShimmerFrameLayout) binding.d).stopShimmer();
    }

    @Override
    public final void onRefresh() {
        // A refresh repeats the last selection, including 0 before any year has been picked.
        loadResultsByYear(selectedYearId);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With binding cleared, a late ResultsCallback reply returns early.
        binding = null;
    }
}
