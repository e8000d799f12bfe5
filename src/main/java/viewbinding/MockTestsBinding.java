/*
 * Bundles the views of a list screen as final fields set once by the constructor: a floating add
 * button, pull-to-refresh, a placeholder shimmer and two text views.
 */
package viewbinding;

import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of the teacher's mock-test list (layout 0x7f0b003e); children in ascending id order.
 */
public final class MockTestsBinding {
    public final CoordinatorLayout root;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyView;
    public final TextView messageText;

    /**
     * Arguments map to fields by position. emptyView and messageText are both TextViews, so
     * exchanging them compiles but puts text in the wrong view.
     */
    public MockTestsBinding(CoordinatorLayout root, FloatingActionButton fab, RecyclerView recyclerView,
            ShimmerFrameLayout shimmer, SwipeRefreshLayout swipeRefresh, TextView emptyView,
            TextView messageText) {
        this.root = root;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.shimmer = shimmer;
        this.swipeRefresh = swipeRefresh;
        this.emptyView = emptyView;
        this.messageText = messageText;
    }
}
