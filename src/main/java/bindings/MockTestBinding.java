/*
 * Holds the nine views of the student mock test list so screen code can reach them without
 * lookups; every field is final and set once by the constructor.
 */
package bindings;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

// Views of the student mock test list screen (layout fragment_mock_tests), in ascending id order.
public final class MockTestBinding {

    public final FrameLayout root;
    public final Button retryButton;
    public final LinearLayout emptyLayout;
    public final LinearLayout errorLayout;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView emptyText;
    public final TextView errorText;

    /**
     * Views are passed positionally in field order; the two LinearLayouts and the two TextViews
     * share types, so swapping emptyText and errorText, for example, still compiles and shows each
     * message in the other's place.
     */
    public MockTestBinding(FrameLayout root, Button retryButton, LinearLayout emptyLayout, LinearLayout errorLayout,
                           RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout,
                           SwipeRefreshLayout swipeRefreshLayout, TextView emptyText, TextView errorText) {
        this.root = root;
        this.retryButton = retryButton;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }
}
