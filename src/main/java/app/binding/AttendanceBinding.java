/*
 * Gathers the views of three different layouts into one object: nine general attendance fields
 * hold whatever view each layout puts in that slot, and alias fields give each screen its own
 * names for the same objects. Which constructor runs decides which aliases get set. The
 * FrameLayout-rooted one fills the events aliases, the LinearLayout-rooted one fills the teacher
 * attendance aliases, and the ScrollView-rooted one fills none. Views arrive already found;
 * nothing here looks them up or changes them.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AttendanceBinding {

    public final View attendanceChartContainer;

    public final View attendanceChartLegend;

    /**
     * Typed as TextView because each layout passes a subclass of it here: a Chip, a MaterialButton
     * or a TextInputEditText.
     */
    public final TextView attendanceDotsIndicator;

    public final View attendanceLoadingIndicator;

    /**
     * Typed as ViewGroup so one field can take the RecyclerView of the events layout, the
     * LinearLayout of the teacher layout and the TextInputLayout of the ScrollView layout.
     */
    public final ViewGroup attendanceRecyclerView;

    public final View attendanceShimmerLayout;

    public final View attendanceSwipeRefreshLayout;

    public final TextView attendanceTitle;

    public final TextView attendanceTotalPercentage;

    /**
     * The names the screens read; each constructor sets those of its own layout.
     */
    public RecyclerView recyclerView;
    /**
     * Only the teacher attendance constructor sets this; it stays null for the other two layouts.
     */
    public View progressBar;
    // Events screen.
    public View chipAll;
    public View chipPast;
    public View chipUpcoming;
    public View shimmerLayout;
    public View swipeRefresh;
    public TextView emptyText;
    public TextView errorText;
    // Teacher attendance screen.
    public View allPresentButton;
    public View allAbsentButton;
    public View submitButton;
    public View classSpinner;
    public TextView dateText;
    public TextView countText;
    public View resultsContainer;

    public AttendanceBinding(FrameLayout rootView,
            Chip attendanceChartContainer, ChipGroup attendanceChartLegend,
            Chip attendanceDotsIndicator,
            Chip attendanceLoadingIndicator,
            RecyclerView attendanceRecyclerView,
            ShimmerFrameLayout attendanceShimmerLayout,
            SwipeRefreshLayout attendanceSwipeRefreshLayout,
            TextView attendanceTitle,
            TextView attendanceTotalPercentage) {
        this.attendanceChartContainer = attendanceChartContainer;
        this.attendanceChartLegend = attendanceChartLegend;
        this.attendanceDotsIndicator = attendanceDotsIndicator;
        this.attendanceLoadingIndicator = attendanceLoadingIndicator;
        this.attendanceRecyclerView = attendanceRecyclerView;
        this.attendanceShimmerLayout = attendanceShimmerLayout;
        this.attendanceSwipeRefreshLayout = attendanceSwipeRefreshLayout;
        this.attendanceTitle = attendanceTitle;
        this.attendanceTotalPercentage = attendanceTotalPercentage;
        // Each alias is the same object as the general field assigned above, so a screen may use
        // either name; the ChipGroup held in attendanceChartLegend gets no alias.
        this.chipAll = attendanceChartContainer;
        this.chipPast = attendanceDotsIndicator;
        this.chipUpcoming = attendanceLoadingIndicator;
        this.recyclerView = attendanceRecyclerView;
        this.shimmerLayout = attendanceShimmerLayout;
        this.swipeRefresh = attendanceSwipeRefreshLayout;
        this.emptyText = attendanceTitle;
        this.errorText = attendanceTotalPercentage;
    }

    /**
     * Parameter order differs from field order, so read the assignments rather than the positions:
     * the first MaterialButton becomes attendanceChartLegend and allPresentButton, and the
     * ProgressBar comes before the RecyclerView.
     */
    public AttendanceBinding(LinearLayout rootView,
            MaterialButton attendanceChartLegend, MaterialButton attendanceChartContainer,
            MaterialButton attendanceDotsIndicator,
            LinearLayout attendanceRecyclerView,
            ProgressBar attendanceLoadingIndicator,
            RecyclerView attendanceShimmerLayout,
            Spinner attendanceSwipeRefreshLayout,
            TextView attendanceTitle,
            TextView attendanceTotalPercentage) {
        this.attendanceChartLegend = attendanceChartLegend;
        this.attendanceChartContainer = attendanceChartContainer;
        this.attendanceDotsIndicator = attendanceDotsIndicator;
        this.attendanceRecyclerView = attendanceRecyclerView;
        this.attendanceLoadingIndicator = attendanceLoadingIndicator;
        this.attendanceShimmerLayout = attendanceShimmerLayout;
        this.attendanceSwipeRefreshLayout = attendanceSwipeRefreshLayout;
        this.attendanceTitle = attendanceTitle;
        this.attendanceTotalPercentage = attendanceTotalPercentage;
        this.allPresentButton = attendanceChartLegend;
        this.allAbsentButton = attendanceChartContainer;
        this.submitButton = attendanceDotsIndicator;
        this.progressBar = attendanceLoadingIndicator;
        // In this layout the list arrives in the attendanceShimmerLayout slot, so recyclerView
        // points there, while attendanceRecyclerView holds a LinearLayout exposed as
        // resultsContainer.
        this.recyclerView = attendanceShimmerLayout;
        this.classSpinner = attendanceSwipeRefreshLayout;
        this.dateText = attendanceTitle;
        this.countText = attendanceTotalPercentage;
        this.resultsContainer = attendanceRecyclerView;
    }

    /**
     * Only the nine general fields are set; every alias, including recyclerView and progressBar,
     * stays null, so code using this layout must read the attendance names.
     */
    public AttendanceBinding(ScrollView rootView,
            ImageView attendanceChartContainer, MaterialButton attendanceChartLegend,
            TextInputEditText attendanceDotsIndicator,
            ProgressBar attendanceLoadingIndicator,
            TextInputLayout attendanceRecyclerView,
            TextView attendanceTitle,
            TextView attendanceTotalPercentage,
            TextView attendanceShimmerLayout,
            TextView attendanceSwipeRefreshLayout) {
        this.attendanceChartContainer = attendanceChartContainer;
        this.attendanceChartLegend = attendanceChartLegend;
        this.attendanceDotsIndicator = attendanceDotsIndicator;
        this.attendanceLoadingIndicator = attendanceLoadingIndicator;
        this.attendanceRecyclerView = attendanceRecyclerView;
        this.attendanceTitle = attendanceTitle;
        this.attendanceTotalPercentage = attendanceTotalPercentage;
        this.attendanceShimmerLayout = attendanceShimmerLayout;
        this.attendanceSwipeRefreshLayout = attendanceSwipeRefreshLayout;
    }

}
