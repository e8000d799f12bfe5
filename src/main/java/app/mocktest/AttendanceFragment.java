/*
 * Shows one month of attendance, with a list, buttons for the previous and next month, and
 * swipe-to-refresh. onCreateView gathers the required child views into a MockTestBinding.
 * onViewCreated wires the refresh listener, the list adapter and two MonthClickListeners, then
 * loads the current month. Each load shows the shimmer and starts an asynchronous attendance
 * request for currentMonth, with a SwitchedCallbackHandler built with code 3 as its callback.
 * changeMonth moves the month string one step in either direction and loads again. The null check
 * in setLoading lets late callbacks arrive after onDestroyView without error.
 */
package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import java.util.ArrayList;
import java.util.Date;

import app.binding.MockTestBinding;
import app.school.list.AttendanceAdapter;
import app.listeners.SwitchedCallbackHandler;
import app.net.DateFormats;

public class AttendanceFragment
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    public MockTestBinding binding;
    public AttendanceAdapter adapter;
    /**
     * Set once when the fragment is constructed. changeMonth splits it on '-' and reads the year
     * first and the month second, so monthFormat must produce that year-month shape.
     */
    public String            currentMonth = DateFormats
            .monthFormat.format(new Date());

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeColors(
                requireContext().getColor(
                        R.color.royal_blue_secondary));

        // The adapter gets an empty list before it is attached, so it never sees a null record
        // list.
        adapter = new AttendanceAdapter();
        adapter.records = new ArrayList<>();
        RecyclerView attendanceList = (RecyclerView) binding.attendanceList;
        attendanceList.setLayoutManager(
                new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.attendanceList).setAdapter(adapter);

        // Button index 0 moves back one month and index 1 moves forward one month.
        binding.previousButton.setOnClickListener(
                new MonthClickListener(this, 0));
        binding.nextButton.setOnClickListener(
                new MonthClickListener(this, 1));
        // The label shows the month before the first load finishes.
        binding.monthText.setText(currentMonth);

        loadAttendance();
    }

    /**
     * Wraps across year boundaries. For example, month 12 with dir 1 gives 13, which becomes month
     * 1 of the next year, and month 1 with dir -1 gives 0, which becomes month 12 of the previous
     * year. The wrap covers steps of one, which is all MonthClickListener passes. A currentMonth
     * in another shape makes parseInt throw.
     */
    public final void changeMonth(int dir) {
        String[] parts = currentMonth.split("-");
        int year  = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]) + dir;

        if (month < 1)  { month = 12; year--; }
        if (month > 12) { month = 1;  year++; }

        // Pads the year to four digits and the month to two, so month 3 becomes "03", in the same
        // shape the split above expects.
        currentMonth = String.format(
                "%04d-%02d", year, month);
        binding.monthText.setText(
                currentMonth);

        loadAttendance();
    }

    /**
     * Called on first display, on each month change and on each swipe refresh, each time for
     * whatever month currentMonth holds.
     */
    public final void loadAttendance() {
        setLoading(true);
        // The error text is hidden first, so a message from an earlier failed load does not stay
        // on screen while the new one runs.
        binding.errorText.setVisibility(View.GONE);

        // enqueue returns at once; results arrive later through the handler.
        ApiClient.getService().getAttendance(currentMonth)
                .enqueue(new SwitchedCallbackHandler(3, this));
    }

    public final void setLoading(boolean loading) {
        // Callbacks can arrive after onDestroyView() has cleared the binding, so this returns quietly instead
        // of throwing.
        if (binding == null) return;
        // The shimmer and the content layout are never visible together.
        binding.shimmerLayout.setVisibility(
                loading ? View.VISIBLE  : View.GONE);
        binding.contentLayout.setVisibility(
                loading ? View.GONE     : View.VISIBLE);
        if (loading)  binding.shimmerLayout.startShimmer();
        else          binding.shimmerLayout.stopShimmer();
    }

    @Override
    public final void onRefresh() {
        loadAttendance();
    }

    /**
     * The same lookup pattern as above: the first view that is not found ends the block and is
     * reported by name in the exception.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        int missingId;

        // Every child view is required; the first one not found is reported
        lookup: {
            missingId = 2131230843;
            ImageButton nextButton = ViewBindings.findChildViewById(view, missingId);
            if (nextButton == null) break lookup;

            missingId = 2131230847;
            ImageButton previousButton = ViewBindings.findChildViewById(view, missingId);
            if (previousButton == null) break lookup;

            missingId = 2131230905;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, missingId);
            if (contentLayout == null) break lookup;

            missingId = 2131231200;
            PieChart pieChart = ViewBindings.findChildViewById(view, missingId);
            if (pieChart == null) break lookup;

            missingId = 2131231206;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
            if (progressBar == null) break lookup;

            missingId = 2131231220;
            RecyclerView attendanceList = ViewBindings.findChildViewById(view, missingId);
            if (attendanceList == null) break lookup;

            missingId = 2131231261;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, missingId);
            if (shimmerLayout == null) break lookup;

            missingId = 2131231306;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, missingId);
            if (refreshLayout == null) break lookup;

            missingId = 2131231374;
            TextView absentCount = ViewBindings.findChildViewById(view, missingId);
            if (absentCount == null) break lookup;

            missingId = 2131231402;
            TextView emptyView = ViewBindings.findChildViewById(view, missingId);
            if (emptyView == null) break lookup;

            missingId = 2131231403;
            TextView errorText = ViewBindings.findChildViewById(view, missingId);
            if (errorText == null) break lookup;

            missingId = 2131231419;
            TextView lateCount = ViewBindings.findChildViewById(view, missingId);
            if (lateCount == null) break lookup;

            missingId = 2131231425;
            TextView monthText = ViewBindings.findChildViewById(view, missingId);
            if (monthText == null) break lookup;

            missingId = 2131231440;
            TextView percentageText = ViewBindings.findChildViewById(view, missingId);
            if (percentageText == null) break lookup;

            missingId = 2131231442;
            TextView presentCount = ViewBindings.findChildViewById(view, missingId);
            if (presentCount == null) break lookup;

            // The cast requires the layout's root element to be a FrameLayout.
            FrameLayout root = (FrameLayout) view;
            binding = new MockTestBinding(root, nextButton, previousButton, contentLayout,
                    pieChart, progressBar, attendanceList, shimmerLayout, refreshLayout, absentCount,
                    emptyView, errorText, lateCount, monthText, percentageText, presentCount);
            return root;
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding is what lets setLoading's null check skip late callbacks.
        binding = null;
    }
}
