/*
 * Gathers views for three layouts into one object: a fee screen and a study-materials screen, both
 * with a FrameLayout root, and an exam result card with a CardView root. Twelve general fields
 * hold whatever view each layout puts in that slot, and alias fields give each screen its own
 * names for the same objects. Each constructor sets only its own screen's aliases and leaves the
 * rest null. inflate is the lookup path: it inflates a layout, finds twelve children by id in a
 * fixed order and hands them to the study-materials constructor, or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.cyvalia.school.R;

public final class ExamResultCardBinding {

    /**
     * Typed FrameLayout yet also given the CardView root of the card layout, which compiles
     * because CardView extends FrameLayout.
     */
    public final FrameLayout root;
    public final View contentLayout;
    public final TextView addressView;
    public final TextView bioView;
    /**
     * A View so it can hold a ProgressBar in the fee and study-materials layouts and a TextView in
     * the card layout.
     */
    public final View progressBar;
    public final RecyclerView listView;
    /**
     * Null when built by the card constructor, whatever is passed under that name.
     */
    public final ShimmerFrameLayout shimmerLayout;
    public final View joinedView;
    public final View refreshLayout;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView phoneView;
    /**
     * A TextView in the fee and card layouts and a CardView in the study-materials layout.
     */
    public final View cardView;

    /**
     * The names the screens read; each constructor sets those of its own layout.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView errorText;
    public View emptyView;
    // Fees screen.
    public TextView academicYear;
    public TextView balance;
    public TextView status;
    public View totalFee;
    public View totalPaid;
    public View paidProgress;
    // Study materials screen.
    public View uploadButton;
    public View uploadNotesButton;
    public EditText titleInput;
    public TextView selectedFileRow;
    public View formCard;
    public Spinner classSpinner;
    // Exam result card.
    public RecyclerView marksList;
    public TextView examName;
    public TextView gradeText;
    public TextView examDate;
    public TextView className;
    public View studentName;
    public View regNo;
    public View obtainedMarks;
    public View maxMarks;
    public View overallPercent;
    public View resultStatus;

    /**
     * Fee-screen constructor: every general field is set and the aliases reuse those objects, e.g.
     * paidProgress is the same ProgressBar as progressBar and totalPaid is the TextView passed as
     * cardView; study-materials and card aliases stay null.
     */
    public ExamResultCardBinding(FrameLayout rootView, LinearLayout contentLayout, ProgressBar progressBar,
            RecyclerView listView, ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout,
            TextView nameView, TextView emailView, TextView phoneView, TextView addressView, TextView bioView,
            TextView joinedView, TextView cardView) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.listView = listView;
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.addressView = addressView;
        this.bioView = bioView;
        this.joinedView = joinedView;
        this.cardView = cardView;
        this.recyclerView = listView;
        this.swipeRefresh = refreshLayout;
        this.academicYear = nameView;
        this.balance = emailView;
        this.errorText = phoneView;
        this.emptyView = addressView;
        this.status = bioView;
        this.totalFee = joinedView;
        this.totalPaid = cardView;
        this.paidProgress = progressBar;
    }

    /**
     * Inflates with attachToRoot false, so the returned root is not yet inside parent and the
     * caller must add it.
     */
    public static ExamResultCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_study_materials, parent, false);

        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Any break leaves the block and falls to the error path below; the return at its end runs
        // only when all twelve lookups found a view.
        missingId: {
            id = 2131230845;
            // A null result means no child carries that id; a child of another type with that id
            // makes the cast throw ClassCastException instead.
            MaterialButton contentLayout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131230859;
            MaterialButton addressView = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = 2131230987;
            TextInputEditText bioView = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (bioView == null) {
                break missingId;
            }

            id = 2131231207;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131231220;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = 2131231261;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = 2131231279;
            Spinner joinedView = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (joinedView == null) {
                break missingId;
            }

            id = 2131231306;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131231402;
            TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = 2131231403;
            TextView emailView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = 2131231412;
            TextView phoneView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneView == null) {
                break missingId;
            }

            id = 2131231492;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Arguments bind by position, and several share a type (three TextViews, two
            // MaterialButtons), so swapping two of them still compiles but files views under the
            // wrong names; the root cast throws ClassCastException if the layout root is not a
            // FrameLayout.
            return new ExamResultCardBinding((FrameLayout) rootView, contentLayout, addressView, bioView,
                    progressBar, listView, shimmerLayout, joinedView, refreshLayout, nameView, emailView,
                    phoneView, cardView);
        }
        // getResourceName turns the failed id back into its package:type/name form for the
        // message, and throws Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a binding with a required view missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Study-materials constructor: the aliases cover the upload form, with emptyView and errorText
     * taken from nameView and emailView; fee and card aliases stay null.
     */
    public ExamResultCardBinding(FrameLayout rootView, MaterialButton contentLayout, MaterialButton addressView,
            TextInputEditText bioView, ProgressBar progressBar, RecyclerView listView,
            ShimmerFrameLayout shimmerLayout, Spinner joinedView, SwipeRefreshLayout refreshLayout,
            TextView nameView, TextView emailView, TextView phoneView, CardView cardView) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.addressView = addressView;
        this.bioView = bioView;
        this.progressBar = progressBar;
        this.listView = listView;
        this.shimmerLayout = shimmerLayout;
        this.joinedView = joinedView;
        this.refreshLayout = refreshLayout;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.cardView = cardView;
        this.recyclerView = listView;
        this.swipeRefresh = refreshLayout;
        this.emptyView = nameView;
        this.errorText = emailView;
        this.uploadButton = contentLayout;
        this.uploadNotesButton = addressView;
        this.titleInput = bioView;
        this.selectedFileRow = phoneView;
        this.formCard = cardView;
        this.classSpinner = joinedView;
    }

    /**
     * Card constructor: apart from the CardView root and the RecyclerView, every view is a
     * TextView, each stored under a general name and again under a card alias; recyclerView and
     * swipeRefresh stay null, so the list is read through marksList.
     */
    public ExamResultCardBinding(CardView rootView, RecyclerView listView, TextView nameView, TextView emailView,
            TextView phoneView, TextView addressView, TextView bioView, TextView joinedView, TextView cardView,
            TextView contentLayout, TextView progressBar, TextView shimmerLayout, TextView refreshLayout) {
        this.root = rootView;
        this.listView = listView;
        this.nameView = nameView;
        this.emailView = emailView;
        this.phoneView = phoneView;
        this.addressView = addressView;
        this.bioView = bioView;
        this.joinedView = joinedView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.shimmerLayout = null;
        this.refreshLayout = refreshLayout;
        this.marksList = listView;
        // academicYear is the same field the fee screen fills, here taken from nameView.
        this.academicYear = nameView;
        this.className = emailView;
        this.examDate = phoneView;
        this.examName = addressView;
        this.gradeText = bioView;
        this.obtainedMarks = joinedView;
        this.overallPercent = cardView;
        this.regNo = contentLayout;
        this.resultStatus = progressBar;
        this.studentName = shimmerLayout;
        this.maxMarks = refreshLayout;
    }
}
