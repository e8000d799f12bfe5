/*
 * Binds a list screen whose root is a FrameLayout: a RecyclerView, a shimmer placeholder, a
 * swipe-to-refresh container and two TextViews for empty and error messages. inflate inflates the
 * layout, finds the five children by id in a fixed order and passes them to the constructor, or
 * throws naming the first id it could not find. The constructor only stores what it is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;

public final class ExamScheduleBinding {

    public final FrameLayout root;

    public final RecyclerView recyclerView;

    public final ShimmerFrameLayout shimmerLayout;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView emptyText;

    public final TextView errorText;

    /**
     * Arguments bind by position; emptyText and errorView are both TextViews, so swapping them
     * still compiles but puts each under the other's name.
     */
    public ExamScheduleBinding(FrameLayout rootView,
            RecyclerView examScheduleRecyclerView,
            ShimmerFrameLayout examScheduleShimmerLayout,
            SwipeRefreshLayout examScheduleSwipeRefreshLayout,
            TextView emptyText, TextView errorView, int variant) {
        this.root = rootView;
        this.recyclerView = examScheduleRecyclerView;
        this.shimmerLayout = examScheduleShimmerLayout;
        this.swipeRefresh = examScheduleSwipeRefreshLayout;
        this.emptyText = emptyText;
        this.errorText = errorView;
    }

    /**
     * Inflates with attachToRoot false; the caller must add root to parent.
     */
    public static ExamScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_homework, parent, false);

        // Kept outside the labeled block so the error path still knows which lookup failed.
        int id;
        missingId: {
            // Each null lookup breaks out of the block to the error path; the return runs only
            // when all five views were found.
            id = 2131231220;
            RecyclerView examScheduleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (examScheduleRecyclerView == null) {
                break missingId;
            }

            id = 2131231261;
            ShimmerFrameLayout examScheduleShimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (examScheduleShimmerLayout == null) {
                break missingId;
            }

            id = 2131231306;
            SwipeRefreshLayout examScheduleSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (examScheduleSwipeRefreshLayout == null) {
                break missingId;
            }

            id = 2131231402;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131231403;
            TextView errorView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the inflated layout's root is not a
            // FrameLayout.
            return new ExamScheduleBinding((FrameLayout) rootView, examScheduleRecyclerView,
                    examScheduleShimmerLayout, examScheduleSwipeRefreshLayout, emptyText,
                    errorView, 1);
        }
        // The numeric id is turned back into its resource name for the message; getResourceName
        // itself throws Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
