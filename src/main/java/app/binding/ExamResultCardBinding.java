package app.binding;

import B3.w_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holder for three layouts; broadly typed fields take a different widget per constructor, so names
 * may not match contents.
 */
public final class ExamResultCardBinding {

    public final FrameLayout rootView;
    public final View contentLayout;
    public final TextView addressView;
    public final TextView bioView;
    public final View progressBar;
    public final RecyclerView listView;
    public final View shimmerLayout;
    public final View joinedView;
    public final View refreshLayout;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView phoneView;
    public final View cardView;

    /**
     * Not used by inflate; the overloads differ only by argument types, so passing a
     * MaterialButton second selects the other constructor.
     */
    public ExamResultCardBinding(FrameLayout rootView, LinearLayout contentLayout, ProgressBar progressBar,
            RecyclerView listView, ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout refreshLayout,
            TextView nameView, TextView emailView, TextView phoneView, TextView addressView, TextView bioView,
            TextView joinedView, TextView cardView) {
        this.rootView = rootView;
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
    }

    /**
     * Inflates without attaching to parent; every listed child is required and checked in the
     * order below.
     */
    public static ExamResultCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(2131427399, parent, false);

        int id;
        missingId: {
            // Ids 2131231220, 2131231261, 2131231306, 2131231402 and 2131231403 are also looked up
            // by ExamScheduleBinding for its list, shimmer, refresh and two text views.
            id = 2131230845;
            MaterialButton contentLayout = (MaterialButton) w_2.b(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131230859;
            MaterialButton addressView = (MaterialButton) w_2.b(rootView, id);
            if (addressView == null) {
                break missingId;
            }

            id = 2131230987;
            TextInputEditText bioView = (TextInputEditText) w_2.b(rootView, id);
            if (bioView == null) {
                break missingId;
            }

            id = 2131231207;
            ProgressBar progressBar = (ProgressBar) w_2.b(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131231220;
            RecyclerView listView = (RecyclerView) w_2.b(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = 2131231261;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) w_2.b(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = 2131231279;
            Spinner joinedView = (Spinner) w_2.b(rootView, id);
            if (joinedView == null) {
                break missingId;
            }

            id = 2131231306;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) w_2.b(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131231402;
            TextView nameView = (TextView) w_2.b(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = 2131231403;
            TextView emailView = (TextView) w_2.b(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = 2131231412;
            TextView phoneView = (TextView) w_2.b(rootView, id);
            if (phoneView == null) {
                break missingId;
            }

            id = 2131231492;
            CardView cardView = (CardView) w_2.b(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Arguments must follow the MaterialButton-first constructor's order; the root cast to
            // FrameLayout fails for any other root type.
            return new ExamResultCardBinding((FrameLayout) rootView, contentLayout, addressView, bioView,
                    progressBar, listView, shimmerLayout, joinedView, refreshLayout, nameView, emailView,
                    phoneView, cardView);
        }
        // id names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Used by inflate: the field named contentLayout holds a button, bioView a text input,
     * joinedView a Spinner and cardView a CardView.
     */
    public ExamResultCardBinding(FrameLayout rootView, MaterialButton contentLayout, MaterialButton addressView,
            TextInputEditText bioView, ProgressBar progressBar, RecyclerView listView,
            ShimmerFrameLayout shimmerLayout, Spinner joinedView, SwipeRefreshLayout refreshLayout,
            TextView nameView, TextView emailView, TextView phoneView, CardView cardView) {
        this.rootView = rootView;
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
    }

    /**
     * The card root is stored as rootView; every other field except listView holds a TextView.
     */
    public ExamResultCardBinding(CardView rootView, RecyclerView listView, TextView nameView, TextView emailView,
            TextView phoneView, TextView addressView, TextView bioView, TextView joinedView, TextView cardView,
            TextView contentLayout, TextView progressBar, TextView shimmerLayout, TextView refreshLayout) {
        this.rootView = rootView;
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
        this.shimmerLayout = shimmerLayout;
        this.refreshLayout = refreshLayout;
    }
}
