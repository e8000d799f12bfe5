/*
 * Gives the mock-test results screen direct references to its list, loading shimmer,
 * pull-to-refresh and seven summary and message TextViews; all fields are final and set once in
 * the constructor.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding of the mock-test results screen (layout 0x7f0b003d); children in ascending id order.
 */
public final class MockResultsBinding {
    /**
     * As a RecyclerView, this list shows no rows until the screen gives it an adapter and a layout
     * manager.
     */
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView totalAttemptsText;
    public final TextView averageScoreText;
    public final TextView emptyView;
    public final TextView messageText;
    public final TextView failedText;
    public final TextView passedText;
    public final TextView titleText;

    /**
     * The seven TextViews arrive in one positional run, so passing passedText and failedText in
     * swapped order compiles and shows each count in the other's place.
     */
    public MockResultsBinding(LinearLayout root, RecyclerView recyclerView, ShimmerFrameLayout shimmer,
            SwipeRefreshLayout swipeRefresh, TextView totalAttemptsText, TextView averageScoreText,
            TextView emptyView, TextView messageText, TextView failedText, TextView passedText,
            TextView titleText) {
        this.recyclerView = recyclerView;
        this.shimmer = shimmer;
        this.swipeRefresh = swipeRefresh;
        this.totalAttemptsText = totalAttemptsText;
        this.averageScoreText = averageScoreText;
        this.emptyView = emptyView;
        this.messageText = messageText;
        this.failedText = failedText;
        this.passedText = passedText;
        this.titleText = titleText;
    }
}
