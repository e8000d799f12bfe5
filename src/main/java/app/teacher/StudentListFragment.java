/*
 * Shows the roster of one class, named by the class_id and class_label arguments, with
 * pull-to-refresh, a loading shimmer, and error and empty states. onViewCreated sets up the list
 * and triggers the first load. loadStudents sends the request whose ClassRosterCallback fills the
 * adapter or shows an error, and onRefresh reruns it. The fragment's binding, adapter and loading
 * helpers are shared with that callback, which reads them after the response arrives.
 */
package app.teacher;

import app.school.list.StudentAdapter;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

/**
 * StudentListFragment (Teacher)
 *
 * Displays all students in the selected class.
 *
 * SwipeRefresh, shimmer, error/empty states included.
 */

public class StudentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null before onCreateView and after onDestroyView; ClassRosterCallback checks it before
     * writing to views.
     */
    public android.support.v4.media.b_2 binding;
    /**
     * Created in onViewCreated; ClassRosterCallback replaces its students list on each successful
     * load.
     */
    public StudentAdapter adapter;

    /**
     * Stays 0 when no arguments were given, which loadStudents treats as an invalid class.
     */
    public int classId;
    public String classLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        // Without arguments, classLabel stays null and the setText in onViewCreated receives null.
        if (args != null) {
            classId = args.getInt("class_id", 0);
            classLabel = getArguments().getString("class_label", "Class");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_list, container, false);
        // missingId is advanced to each ID just before its lookup. When a lookup fails, the
        // remaining lookups are skipped and the exception names that first absent view.
        int missingId = 2131231220;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131231220);
        if (recyclerView != null) {
            missingId = 2131231261;
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
            if (shimmer != null) {
                missingId = 2131231306;
                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131231306);
                if (swipeRefresh != null) {
                    missingId = 2131231389;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131231389);
                    if (titleView != null) {
                        missingId = 2131231392;
                        TextView countView = (TextView) ViewBindings.findChildViewById(view, 2131231392);
                        if (countView != null) {
                            missingId = 2131231402;
                            TextView emptyView = (TextView) ViewBindings.findChildViewById(view, 2131231402);
                            if (emptyView != null) {
                                missingId = 2131231403;
                                TextView errorView = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                if (errorView != null) {
                                    FrameLayout root = (FrameLayout) view;
                                    // The binding is built only once all seven child views were
                                    // found.
                                    binding = new android.support.v4.media.b_2(root, recyclerView, shimmer,
                                            swipeRefresh, titleView, countView, emptyView, errorView, 4);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) binding.e).setText(classLabel);
        ((SwipeRefreshLayout) binding.d).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.d).setColorSchemeColors(requireContext().getColor(R.color.royal_blue_secondary));

        // The adapter starts with an empty list so the RecyclerView can draw before the first
        // response arrives.
        adapter = new StudentAdapter();
        adapter.students = new ArrayList<>();
        ((RecyclerView) binding.b).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.b).setAdapter(adapter);

        // Loading starts only after the adapter and layout manager are attached, so the callback
        // finds an adapter to fill.
        loadStudents();
    }

    @Override
    public final void onDestroyView() {
        // The binding is cleared here, so any callback still pending must check binding before
        // touching views.
        super.onDestroyView();
        binding = null;
    }

    public final void loadStudents() {
        // classId 0 means no class was passed; no request is sent and the error is shown.
        // The spinner a pull to refresh started is stopped here, since no request will stop it.
        if (classId == 0) { ((SwipeRefreshLayout) binding.d).setRefreshing(false); showError("Invalid class."); return; }
        // The shimmer shows and the list hides until ClassRosterCallback calls setLoading(false)
        // on either outcome.
        setLoading(true);
        ApiClient.getService().getStudentList(classId).enqueue(new ClassRosterCallback(this));
    }

    /**
     * Pull-to-refresh sends a new request. The spinner keeps turning until the callback or the
     * classId check stops it.
     */
    @Override
    public final void onRefresh() { loadStudents(); }

    /**
     * The error view is made visible here; ClassRosterCallback hides it again after a
     * later successful load.
     */
    public final void showError(String msg) {
        ((TextView) binding.h).setText(msg);
        ((TextView) binding.h).setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Shimmer and list are toggled opposite each other, and the shimmer animation runs only while
     * it is visible.
     */
    public final void setLoading(boolean loading) {
        ((ShimmerFrameLayout) binding.c).setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        ((RecyclerView) binding.b).setVisibility(loading ? android.view.View.GONE : android.view.View.VISIBLE);
        if (loading) ((ShimmerFrameLayout) binding.c).startShimmer();
        else ((ShimmerFrameLayout) binding.c).stopShimmer();
    }
}
