/*
 * Lists the teacher's allocated classes. onCreateView binds the layout's required views into an
 * ExamScheduleBinding, throwing if one is missing. onViewCreated sets up pull-to-refresh and a
 * TeacherClassesAdapter with an item listener, then requests the classes. The first load and each
 * refresh enqueue a new ClassListCallback, which fills the adapter or shows an error. The binding
 * exists only between onCreateView and onDestroyView.
 */
package app.teacher;

import app.school.list.TeacherClassesAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.TeacherClassesResponse;

import java.util.ArrayList;

import app.binding.ExamScheduleBinding;
import app.listeners.DataListener;
import androidx.viewbinding.ViewBindings;

public class TeacherClassesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final int NO_ID = 0;
    public ExamScheduleBinding binding;
    public TeacherClassesAdapter adapter;

    @Override // Fragment.onViewCreated
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        this.binding.swipeRefresh.setOnRefreshListener(this);
        this.binding.swipeRefresh.setColorSchemeColors(this.requireContext().getColor(R.color.royal_blue_secondary));
        // The adapter starts with an empty list so it can be attached at once. ClassListCallback
        // replaces its items after each load.
        this.adapter = new TeacherClassesAdapter(new ArrayList<TeacherClassesResponse.AllocatedClass>(), new DataListener(24, this));
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setAdapter(this.adapter);
        // Loading is shown before the request; ClassListCallback clears it on every outcome.
        this.showLoading(true);
        ApiClient.getService().getTeacherClasses().enqueue(new ClassListCallback(this));
    }

    /**
     * true shows and animates the shimmer and hides the list, and false reverses both, so the two
     * are never visible together.
     */
    public final void showLoading(boolean loading) {
        this.binding.shimmerLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.binding.recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if (loading) {
            this.binding.shimmerLayout.startShimmer();
        } else {
            this.binding.shimmerLayout.stopShimmer();
        }
    }

    @Override // SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        this.showLoading(true);
        // Each refresh enqueues a new request with its own callback, so overlapping refreshes each
        // update the views when they finish.
        ApiClient.getService().getTeacherClasses().enqueue(new ClassListCallback(this));
    }

    @Override // Fragment.onCreateView
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_classes, group, false);
        // id records the view being looked up, so the exception names the missing one.
        int id = 2131231220;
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
                        TextView errorLabel = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                        if (errorLabel != null) {
                            // The layout's root must be a FrameLayout for this cast to succeed.
                            FrameLayout root = (FrameLayout) view;
                            this.binding = new ExamScheduleBinding(root, recyclerView, shimmer, swipeRefresh,
                                    emptyLabel, errorLabel, 2);
                            return root;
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
        // binding stays null until the next onCreateView.
        this.binding = null;
    }
}
