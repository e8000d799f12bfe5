/*
 * Gathers views for three layouts into one object: a student attendance screen and a teacher
 * profile screen, both with a FrameLayout root, and a teacher create-test screen with a
 * LinearLayout root. Sixteen general fields, mostly typed View, hold whatever view each layout
 * puts in that slot, so the same field can be a PieChart in one layout and a TextView or Button in
 * another. Each constructor sets the general fields and then its own screen's aliases. The aliases
 * of the other two screens stay null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MockTestBinding {
    public final View actionsLayout;
    public final View chart;
    public final View contentScrollView;
    public final View dateView;
    public final TextView descriptionView;
    public final View footerView;
    public final View priceView;
    /**
     * A ProgressBar in all three layouts.
     */
    public final ProgressBar progressBar;
    /**
     * Despite its name, the create-test constructor stores a Button here; that layout's
     * LinearLayout root goes into actionsLayout.
     */
    public final View rootView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View imageButton;
    public final View recyclerView;
    /**
     * Null for the create-test layout, which passes no ShimmerFrameLayout.
     */
    public final ShimmerFrameLayout shimmerLayout;
    public final View refreshLayout;
    public final View infoView;

    /**
     * The names the screens read; each constructor sets those of its own layout.
     */
    public TextView errorText;
    // Student attendance screen.
    public View nextButton;
    public View previousButton;
    public View contentLayout;
    public View pieChart;
    public ProgressBar percentageProgress;
    public View attendanceList;
    public View swipeRefresh;
    public TextView absentCount;
    public View emptyView;
    public TextView lateCount;
    public TextView monthText;
    public TextView percentageText;
    public TextView presentCount;
    // Teacher profile screen.
    public ImageView avatar;
    public View scrollView;
    public TextView addressText;
    public TextView departmentText;
    public TextView emailText;
    public TextView experienceText;
    public TextView joinedText;
    public TextView nameText;
    public TextView phoneText;
    public TextView qualificationText;
    public TextView subjectText;
    public TextView classCountText;
    // Teacher create-test screen.
    public View addQuestionButton;
    public View createTestButton;
    public View publishButton;
    public View saveButton;
    public View descriptionInput;
    public View durationInput;
    public View passMarksInput;
    public View titleInput;
    public View stepOneLayout;
    public View stepTwoLayout;
    public View questionList;
    public View classSpinner;
    public View subjectSpinner;
    public TextView stepText;

    /**
     * Attendance constructor: the two ImageButtons become nextButton and previousButton in that
     * order, and the PieChart becomes pieChart; parameters of one type bind by position, so
     * swapping two compiles but renames the views.
     */
    public MockTestBinding(FrameLayout rootView, ImageButton imageButton, ImageButton contentScrollView,
            LinearLayout actionsLayout, PieChart chart, ProgressBar progressBar, RecyclerView recyclerView,
            ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout, TextView titleView,
            TextView subtitleView, TextView descriptionView, TextView dateView, TextView infoView,
            TextView priceView, TextView footerView) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.contentScrollView = contentScrollView;
        this.actionsLayout = actionsLayout;
        this.chart = chart;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.dateView = dateView;
        this.infoView = infoView;
        this.priceView = priceView;
        this.footerView = footerView;
        this.nextButton = imageButton;
        this.previousButton = contentScrollView;
        this.contentLayout = actionsLayout;
        this.pieChart = chart;
        this.percentageProgress = progressBar;
        this.attendanceList = recyclerView;
        this.swipeRefresh = refreshLayout;
        // Seven TextViews share a type, so argument order alone decides which is the absent count,
        // the empty message, the error text and so on.
        this.absentCount = titleView;
        this.emptyView = subtitleView;
        this.errorText = descriptionView;
        this.lateCount = dateView;
        this.monthText = infoView;
        this.percentageText = priceView;
        this.presentCount = footerView;
    }

    /**
     * Profile constructor: the CircleImageView is stored as avatar, which compiles only because it
     * is an ImageView; eleven TextViews fill the text aliases, including errorText from dateView.
     */
    public MockTestBinding(FrameLayout rootView, CircleImageView imageButton, ProgressBar progressBar,
            ScrollView contentScrollView, ShimmerFrameLayout shimmerLayout, TextView titleView,
            TextView subtitleView, TextView descriptionView, TextView dateView, TextView infoView,
            TextView priceView, TextView footerView, TextView actionsLayout, TextView chart,
            TextView recyclerView, TextView refreshLayout) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.progressBar = progressBar;
        this.contentScrollView = contentScrollView;
        this.shimmerLayout = shimmerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.dateView = dateView;
        this.infoView = infoView;
        this.priceView = priceView;
        this.footerView = footerView;
        this.actionsLayout = actionsLayout;
        this.chart = chart;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.avatar = imageButton;
        this.scrollView = contentScrollView;
        this.addressText = titleView;
        this.departmentText = subtitleView;
        this.emailText = descriptionView;
        this.errorText = dateView;
        this.experienceText = infoView;
        this.joinedText = priceView;
        this.nameText = footerView;
        this.phoneText = actionsLayout;
        this.qualificationText = chart;
        this.subjectText = recyclerView;
        this.classCountText = refreshLayout;
    }

    /**
     * Create-test constructor: parameter names do not match roles, e.g. the ScrollView passed as
     * dateView becomes stepOneLayout, the inner LinearLayout passed as infoView becomes
     * stepTwoLayout, and the EditText passed as shimmerLayout becomes descriptionInput.
     */
    public MockTestBinding(LinearLayout actionsLayout, Button rootView, Button imageButton,
            Button contentScrollView, Button chart, EditText shimmerLayout, EditText refreshLayout,
            EditText subtitleView, EditText descriptionView, ScrollView dateView, LinearLayout infoView,
            ProgressBar progressBar, RecyclerView recyclerView, Spinner priceView, Spinner footerView,
            TextView titleView) {
        this.actionsLayout = actionsLayout;
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.contentScrollView = contentScrollView;
        this.chart = chart;
        // Null because the parameter of that name is an EditText, which a ShimmerFrameLayout field
        // cannot hold; it is exposed below as descriptionInput.
        this.shimmerLayout = null;
        this.refreshLayout = refreshLayout;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.dateView = dateView;
        this.infoView = infoView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.priceView = priceView;
        this.footerView = footerView;
        this.titleView = titleView;
        // Four Buttons bind by position to add-question, create-test, publish and save; reordering
        // the arguments would relabel them.
        this.addQuestionButton = rootView;
        this.createTestButton = imageButton;
        this.publishButton = contentScrollView;
        this.saveButton = chart;
        this.descriptionInput = shimmerLayout;
        this.durationInput = refreshLayout;
        this.passMarksInput = subtitleView;
        this.titleInput = descriptionView;
        this.stepOneLayout = dateView;
        this.stepTwoLayout = infoView;
        this.questionList = recyclerView;
        this.classSpinner = priceView;
        this.subjectSpinner = footerView;
        this.stepText = titleView;
    }
}
