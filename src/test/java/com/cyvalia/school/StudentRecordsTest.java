/*
 * Robolectric tests drive the student dashboard's record screens against the local portal server.
 * Each test signs in through openTile, taps a home tile and waits for the fragment in
 * R.id.fragment_container to fill its list. It then compares the screen's text with fixed values
 * or with the same API call the screen makes. The static helpers read a view's text, gather one
 * view's text across the laid-out RecyclerView rows, and check visibility. Several tests stop the
 * shared server partway through to reach error and empty states, so every check that needs data
 * comes before server.stop().
 */
package com.cyvalia.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.AttendanceResponse;
import com.cyvalia.school.models.response.FeesResponse;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.mocktest.AttendanceFragment;
import app.mocktest.EventsFragment;
import app.mocktest.FeesFragment;
import app.mocktest.NotificationsFragment;
import app.mocktest.ResultsFragment;

/** Student record screens (events, attendance, fees, results, notifications), opened from the dashboard. */
@Config(qualifiers = "w480dp-h2400dp")
public class StudentRecordsTest extends PortalTestCase {

    /** Signs the student in, opens the dashboard and taps a home tile. */
    static Activity openTile(int studentId, String name, int tile) {
        // Sign-in comes first because the dashboard is built right after it; setup() carries the
        // activity through create, start and resume, so the tile exists and can be clicked.
        signedIn("student", studentId, name);
        Activity a = Robolectric.buildActivity(StudentDashboardActivity.class).setup().get();
        a.findViewById(tile).performClick();
        return a;
    }

    /**
     * Returns whichever fragment the container hosts now, or null if there is none; the cast
     * requires the dashboard to be a FragmentActivity.
     */
    static Object screen(Activity a) {
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Throws NullPointerException if the id is not found under v, and ClassCastException if that
     * view is not a TextView.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window from the decor view, so views inside the hosted fragment are found
     * as well as the activity's own.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of one view in every laid-out row of a list. */
    static List<String> column(View list, int id) {
        // Only rows the RecyclerView has actually laid out are children, so a long list yields
        // just the rows that fit; the tall window set by @Config leaves room for the lists checked
        // here.
        List<String> out = new ArrayList<>();
        ViewGroup rv = (ViewGroup) list;
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), id));
        return out;
    }

    static boolean shown(Activity a, int id) {
        // Checks only this view's own flag, so a VISIBLE view inside a GONE parent still counts as
        // shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The first half uses the live server to check ordering and chip filtering; the second half
     * opens a fresh dashboard after the server stops, so the fetch fails and each chip's empty
     * message can be read.
     */
    @Test
    public void eventChipsFilterTheListAndNameTheirEmptyText() throws Exception {
        Activity a = openTile(1, "Rahul Verma", R.id.tile_events_homework);
        // Waiting on the row count keeps the checks from reading a half-filled list.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() == 4);
        assertTrue(screen(a) instanceof EventsFragment);
        // All: upcoming first, then past, each in date order
        assertEquals(List.of("Science Exhibition", "Winter Vacation Begins", "Annual Sports Day", "Parent-Teacher Meeting"),
                column(a.findViewById(R.id.rv_list), R.id.tv_title));
        a.findViewById(R.id.chip_upcoming).performClick();
        // The Upcoming filter leaves two of the four events, and both must carry the Upcoming
        // status.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() == 2);
        assertEquals(List.of("Upcoming", "Upcoming"), column(a.findViewById(R.id.rv_list), R.id.tv_status));
        a.findViewById(R.id.chip_past).performClick();
        // This wait checks the statuses rather than the count because both filters leave two rows,
        // so a count alone would pass before the list had switched.
        waitFor(() -> column(a.findViewById(R.id.rv_list), R.id.tv_status).equals(List.of("Past", "Past")));
        assertEquals(List.of("Annual Sports Day", "Parent-Teacher Meeting"), column(a.findViewById(R.id.rv_list), R.id.tv_title));
        assertFalse(shown(a, R.id.tv_empty));

        // Offline: the error shows, and each chip names its own empty list.
        server.stop();
        // A new activity is needed because the first one already holds loaded data; with the
        // server down, this one's fetch fails.
        Activity b = openTile(1, "Rahul Verma", R.id.tile_events_homework);
        waitFor(() -> shown(b, R.id.tv_error));
        assertTrue(text(b, R.id.tv_error).startsWith("Network error"));
        // Each empty text is read straight after its chip click without waiting, so the chip has
        // to set the message at once.
        b.findViewById(R.id.chip_past).performClick();
        assertEquals("No past events.", text(b, R.id.tv_empty));
        b.findViewById(R.id.chip_upcoming).performClick();
        assertEquals("No upcoming events.", text(b, R.id.tv_empty));
        b.findViewById(R.id.chip_all).performClick();
        assertEquals("No events scheduled.", text(b, R.id.tv_empty));
        assertTrue(shown(b, R.id.tv_empty));
    }

    /** Checks the attendance screen against the server's figures for the month it shows. */
    static void assertMonth(Activity a, YearMonth month) throws Exception {
        // Fetches the same month straight from the API, so the expected figures follow whatever
        // the server holds; YearMonth.toString() gives the yyyy-MM form, used both as the query
        // and as the expected tv_month text.
        AttendanceResponse r = ApiClient.getService().getAttendance(month.toString()).execute().body();
        // The wait needs the header month, the shimmer gone and the row count equal to the
        // server's record count; the month alone could match while the previous month's rows are
        // still on screen.
        waitFor(() -> text(a, R.id.tv_month).equals(month.toString()) && !shown(a, R.id.shimmer_layout)
                && ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() == r.records.size());
        assertEquals(String.valueOf(r.present), text(a, R.id.tv_present));
        assertEquals(String.valueOf(r.absent), text(a, R.id.tv_absent));
        assertEquals(String.valueOf(r.late), text(a, R.id.tv_late));
        // The text keeps the percentage as string concatenation prints it, while the bar holds it
        // truncated: a value of 87.5 would show as 87.5% with progress 87.
        assertEquals(r.percentage + "%", text(a, R.id.tv_percentage));
        assertEquals((int) r.percentage, ((ProgressBar) a.findViewById(R.id.progress_attendance)).getProgress());
        List<String> statuses = column(a.findViewById(R.id.rv_list), R.id.tv_status);
        // Only rows marked Present are counted; count() returns a long, so r.present is widened to
        // match.
        assertEquals(r.present, statuses.stream().filter("Present"::equals).count());
        assertEquals(r.records.isEmpty(), shown(a, R.id.tv_empty));
        PieChart pie = a.findViewById(R.id.pie_chart);
        // An empty month hides the chart with GONE, not INVISIBLE.
        assertEquals(r.records.isEmpty() ? View.GONE : View.VISIBLE, pie.getVisibility());
        // Nothing is drawn for an empty month, so the slice checks are skipped.
        if (r.records.isEmpty()) return;
        PieDataSet slices = pie.getData().getDataSet();
        for (int i = 0; i < slices.getEntries().size(); i++) {
            String label = slices.getEntries().get(i).getLabel();
            // Slice colours go by label: Present takes success, Absent takes danger, and any other
            // label, such as Late, takes warning.
            int colour = "Present".equals(label) ? R.color.success : "Absent".equals(label) ? R.color.danger : R.color.warning;
            // The label is passed as the assertion message so a failure names the slice.
            assertEquals(label, a.getColor(colour), slices.getColor(i));
        }
    }

    @Test
    public void attendanceShowsTheMonthAndItsArrowsStepIt() throws Exception {
        Activity a = openTile(1, "Rahul Verma", R.id.tile_attendance);
        // now is taken once, so every step compares against the same base month.
        YearMonth now = YearMonth.now();
        assertMonth(a, now);
        assertTrue(screen(a) instanceof AttendanceFragment);
        a.findViewById(R.id.btn_prev_month).performClick();
        assertMonth(a, now.minusMonths(1));
        a.findViewById(R.id.btn_next_month).performClick();
        assertMonth(a, now);
        // Three steps in: back one month, forward to the current one, and forward again to the
        // following month.
        a.findViewById(R.id.btn_next_month).performClick();
        // Next month has no records: the chart hides and the empty text shows.
        assertMonth(a, now.plusMonths(1));
        assertTrue(shown(a, R.id.tv_empty));

        // Offline, a step shows the error; once the server is back, the next step clears it.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        a.findViewById(R.id.btn_prev_month).performClick();
        waitFor(() -> shown(a, R.id.tv_error));
        // Reassigning the shared field keeps later uses of server pointed at the running instance.
        server = new portal.PortalServer(port);
        server.start();
        // The failed step still moved the month, so from the month after now the two prev clicks
        // give now and then now minus one, which is what assertMonth expects.
        a.findViewById(R.id.btn_prev_month).performClick();
        assertMonth(a, now.minusMonths(1));
        assertFalse(shown(a, R.id.tv_error));
    }

    @Test
    public void feesShowSummaryHistoryAndOpenAReceipt() throws Exception {
        Activity a = openTile(1, "Rahul Verma", R.id.tile_fees);
        // Student 1 has four history rows.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_fee_history)).getChildCount() == 4);
        assertTrue(screen(a) instanceof FeesFragment);
        // Only the academic year comes from the API; the amounts are fixed strings with the rupee
        // sign and two decimals.
        FeesResponse.Summary s = ApiClient.getService().getFees().execute().body().summary;
        assertEquals(s.academicYear, text(a, R.id.tv_academic_year));
        assertEquals("₹34000.00", text(a, R.id.tv_total_fee));
        assertEquals("₹34000.00", text(a, R.id.tv_total_paid));
        assertEquals("₹0.00", text(a, R.id.tv_balance));
        assertEquals("Paid", text(a, R.id.tv_status));
        assertEquals(a.getColor(R.color.success), ((TextView) a.findViewById(R.id.tv_status)).getCurrentTextColor());
        // Fully paid, 34000 of 34000, gives a full bar of 100.
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_fees)).getProgress());
        View list = a.findViewById(R.id.rv_fee_history);
        assertEquals(List.of("Tuition Fee", "Annual Charges", "Admission Fee", "Tuition Fee"), column(list, R.id.tv_fee_type));
        assertEquals(List.of("₹24000.00", "₹5000.00", "₹5000.00", "₹30000.00"), column(list, R.id.tv_amount));
        assertFalse(shown(a, R.id.tv_history_empty));

        ((ViewGroup) list).getChildAt(1).findViewById(R.id.btn_receipt).performClick();
        Intent receipt = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("Fee Receipt", receipt.getStringExtra("extra_pdf_title"));
        // The expected URL is history entry 1, matching the row clicked, so the list has to keep
        // the API's history order.
        assertEquals(ApiClient.getService().getFees().execute().body().history.get(1).receiptUrl,
                receipt.getStringExtra("extra_pdf_url"));

        // A part-paid student: the status takes the warning colour and the bar the paid share.
        Activity b = openTile(2, "Priya Nair", R.id.tile_fees);
        waitFor(() -> ((ViewGroup) b.findViewById(R.id.rv_fee_history)).getChildCount() == 2);
        FeesResponse.Summary p = ApiClient.getService().getFees().execute().body().summary;
        assertEquals("Partial", text(b, R.id.tv_status));
        assertEquals(b.getColor(R.color.warning), ((TextView) b.findViewById(R.id.tv_status)).getCurrentTextColor());
        // Float division then truncation: for instance 13000 paid of 34000 gives 38.23, so
        // progress 38.
        assertEquals((int) (p.totalPaid / p.totalFee * 100f), ((ProgressBar) b.findViewById(R.id.progress_fees)).getProgress());
    }

    @Test
    public void resultsFollowTheChosenAcademicYear() throws Exception {
        Activity a = openTile(1, "Rahul Verma", R.id.tile_results_classes);
        // Any card is enough to start; the other year's card count is checked further down.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() > 0);
        assertTrue(screen(a) instanceof ResultsFragment);
        Spinner years = a.findViewById(R.id.spinner_year);
        assertTrue(shown(a, R.id.layout_year));
        // Two academic years are offered, and the later one is selected first.
        assertEquals(2, years.getCount());
        assertEquals("2026-2027", years.getSelectedItem());
        View card = ((ViewGroup) a.findViewById(R.id.rv_list)).getChildAt(0);
        assertEquals("Unit Test 1", text(card, R.id.tv_exam_name));
        assertEquals("Pass", text(card, R.id.tv_result_status));
        ViewGroup marks = card.findViewById(R.id.rv_marks);
        // The marks list is a nested RecyclerView that lays out after its card, so it needs its
        // own wait.
        waitFor(() -> marks.getChildCount() == 3);
        assertEquals(List.of("Mathematics", "English", "Physics"), column(marks, R.id.tv_subject));
        assertEquals(List.of("42", "38", "45"), column(marks, R.id.tv_marks));

        // Picking the earlier year reloads its results (last year's class).
        years.setSelection(0);
        // tv_exam_name resolves to the first matching view in the window, which is the first card.
        waitFor(() -> text(a, R.id.tv_exam_name).equals("Annual Examination"));
        assertEquals("2025-2026", text(a, R.id.tv_academic_year));
        // getItemCount is read from the adapter, so the check does not depend on how many rows are
        // laid out.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        // A failed reload empties the list and says so.
        server.stop();
        ((ResultsFragment) screen(a)).onRefresh();
        waitFor(() -> shown(a, R.id.tv_empty));
        // The failed reload clears the adapter rather than keeping the earlier year's results.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void notificationsListMarkReadOnTapAndShowForTeachers() throws Exception {
        Activity a = openTile(1, "Rahul Verma", R.id.tile_notifications);
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_list)).getChildCount() == 2);
        assertTrue(screen(a) instanceof NotificationsFragment);
        assertEquals("1 unread", text(a, R.id.tv_unread));
        ViewGroup list = a.findViewById(R.id.rv_list);
        assertEquals(List.of("New homework", "Admit card released"), column(list, R.id.tv_title));
        // Row 1 is the single unread item, and row 0 is already read.
        View unread = list.getChildAt(1);
        assertTrue(unread.findViewById(R.id.view_unread_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_unread_dot).getVisibility());

        unread.performClick();
        // Polling the API itself until the server reports zero unread shows that the tap sent a
        // mark-read request; an IOException only means the wait tries again.
        waitFor(() -> {
            try {
                return ApiClient.getService().getNotifications().execute().body().unreadCount == 0;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // A second wait checks that the same row's dot is also hidden in the list.
        waitFor(() -> ((ViewGroup) a.findViewById(R.id.rv_list)).getChildAt(1).findViewById(R.id.view_unread_dot).getVisibility() == View.GONE);

        // The teacher's bottom bar opens the same screen with the teacher's own notifications.
        signedIn("teacher", 1, "Anita Sharma");
        Activity t = Robolectric.buildActivity(TeacherDashboardActivity.class).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) t.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.nav_notifications);
        // rv_list can be null until the fragment's view exists, so it is checked before the cast.
        waitFor(() -> t.findViewById(R.id.rv_list) != null && ((ViewGroup) t.findViewById(R.id.rv_list)).getChildCount() == 2);
        assertTrue(screen(t) instanceof NotificationsFragment);
        assertEquals("1 unread", text(t, R.id.tv_unread));
        assertTrue(column(t.findViewById(R.id.rv_list), R.id.tv_title).contains("Marks entry open"));

        // Offline, a reload says so in plain words and offers Retry.
        server.stop();
        ((NotificationsFragment) screen(t)).onRefresh();
        waitFor(() -> shown(t, R.id.btn_retry));
        // Unlike the events screen, this message is a full fixed sentence rather than one that
        // starts with Network error.
        assertEquals("Could not connect to the server. Please try again.", text(t, R.id.tv_error));
    }
}
