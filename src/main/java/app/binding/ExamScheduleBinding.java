package app.binding;

import B3.w_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ExamScheduleBinding {

    public final FrameLayout rootView;

    public final RecyclerView examScheduleRecyclerView;

    public final ShimmerFrameLayout examScheduleShimmerLayout;

    public final SwipeRefreshLayout examScheduleSwipeRefreshLayout;

    public final TextView tvNoPackages;

    public final TextView tvScheduleError;

    public ExamScheduleBinding(FrameLayout rootView,
            RecyclerView examScheduleRecyclerView,
            ShimmerFrameLayout examScheduleShimmerLayout,
            SwipeRefreshLayout examScheduleSwipeRefreshLayout,
            TextView tvNoPackages, TextView tvScheduleError, int variant) {
        this.rootView = rootView;
        this.examScheduleRecyclerView = examScheduleRecyclerView;
        this.examScheduleShimmerLayout = examScheduleShimmerLayout;
        this.examScheduleSwipeRefreshLayout = examScheduleSwipeRefreshLayout;
        this.tvNoPackages = tvNoPackages;
        this.tvScheduleError = tvScheduleError;
    }

    /**
     * Inflates without attaching; parent only supplies layout parameters, and the caller adds the
     * returned root itself.
     */
    public static ExamScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(2131427387, parent, false);

        // id always holds the lookup in progress, so the exception names the first missing view in
        // lookup order.
        int id;
        missingId: {
            id = 2131231220;
            RecyclerView examScheduleRecyclerView = (RecyclerView) w_2.b(rootView, id);
            // A null lookup result counts as a missing view and jumps to the exception below.
            if (examScheduleRecyclerView == null) {
                break missingId;
            }

            id = 2131231261;
            ShimmerFrameLayout examScheduleShimmerLayout = (ShimmerFrameLayout) w_2.b(rootView, id);
            if (examScheduleShimmerLayout == null) {
                break missingId;
            }

            id = 2131231306;
            SwipeRefreshLayout examScheduleSwipeRefreshLayout = (SwipeRefreshLayout) w_2.b(rootView, id);
            if (examScheduleSwipeRefreshLayout == null) {
                break missingId;
            }

            id = 2131231402;
            TextView tvNoPackages = (TextView) w_2.b(rootView, id);
            if (tvNoPackages == null) {
                break missingId;
            }

            id = 2131231403;
            TextView tvScheduleError = (TextView) w_2.b(rootView, id);
            if (tvScheduleError == null) {
                break missingId;
            }

            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return new ExamScheduleBinding((FrameLayout) rootView, examScheduleRecyclerView,
                    examScheduleShimmerLayout, examScheduleSwipeRefreshLayout, tvNoPackages,
                    tvScheduleError, 1);
        }
        // Only reached through a break; success returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
