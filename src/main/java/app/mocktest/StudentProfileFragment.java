package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.databinding.StudentProfileBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.api.ApiClient;
import de.hdodenhof.circleimageview.CircleImageView;

public class StudentProfileFragment extends Fragment {

    public StudentProfileBinding binding;

    /**
     * Maps null and empty to an em dash. Any other string, including whitespace, passes through
     * unchanged.
     */
    public static String orDash(String value) {
        return (value == null || value.isEmpty()) ? "—" : value;
    }
    /**
     * A null view is ignored. The value gets the same dash rule as orDash, so wrapping a value in
     * orDash first changes nothing.
     */
    public static void setTextOrDash(TextView tv, String value) {
        if (tv == null) return;
        tv.setText((value == null || value.isEmpty()) ? "—" : value);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        // Uses the same first-missing-id scheme as the home screen: the id is updated before each
        // lookup, and the first null stops the chain.
        View view = inflater.inflate(2131427398, container, false);
        // Id of the first required view that could not be found
        int missingId = 2131231043;
        CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(view, 2131231043);
        if (avatarView != null) {
            missingId = 2131231207;
            // The progress bar must exist but is not kept in the binding. This check only enforces
            // that the layout contains it.
            if ((ProgressBar) ViewBindings.findChildViewById(view, 2131231207) != null) {
                missingId = 2131231244;
                ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(view, 2131231244);
                if (contentScroll != null) {
                    missingId = 2131231261;
                    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                    if (shimmerLayout != null) {
                        missingId = 2131231373;
                        TextView detailText1 = (TextView) ViewBindings.findChildViewById(view, 2131231373);
                        if (detailText1 != null) {
                            missingId = 2131231375;
                            TextView detailText2 = (TextView) ViewBindings.findChildViewById(view, 2131231375);
                            if (detailText2 != null) {
                                missingId = 2131231376;
                                TextView detailText3 = (TextView) ViewBindings.findChildViewById(view, 2131231376);
                                if (detailText3 != null) {
                                    missingId = 2131231381;
                                    TextView detailText4 = (TextView) ViewBindings.findChildViewById(view, 2131231381);
                                    if (detailText4 != null) {
                                        missingId = 2131231386;
                                        TextView detailText5 = (TextView) ViewBindings.findChildViewById(view, 2131231386);
                                        if (detailText5 != null) {
                                            missingId = 2131231387;
                                            TextView detailText6 = (TextView) ViewBindings.findChildViewById(view, 2131231387);
                                            if (detailText6 != null) {
                                                missingId = 2131231398;
                                                TextView detailText7 = (TextView) ViewBindings.findChildViewById(view, 2131231398);
                                                if (detailText7 != null) {
                                                    missingId = 2131231400;
                                                    TextView detailText8 = (TextView) ViewBindings.findChildViewById(view, 2131231400);
                                                    if (detailText8 != null) {
                                                        missingId = 2131231403;
                                                        TextView detailText9 = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                                        if (detailText9 != null) {
                                                            missingId = 2131231408;
                                                            TextView detailText10 = (TextView) ViewBindings.findChildViewById(view, 2131231408);
                                                            if (detailText10 != null) {
                                                                missingId = 2131231414;
                                                                TextView detailText11 = (TextView) ViewBindings.findChildViewById(view, 2131231414);
                                                                if (detailText11 != null) {
                                                                    missingId = 2131231426;
                                                                    TextView detailText12 = (TextView) ViewBindings.findChildViewById(view,
                                                                            2131231426);
                                                                    if (detailText12 != null) {
                                                                        missingId = 2131231427;
                                                                        TextView detailText13 = (TextView) ViewBindings.findChildViewById(view,
                                                                                2131231427);
                                                                        if (detailText13 != null) {
                                                                            missingId = 2131231439;
                                                                            TextView detailText14 = (TextView) ViewBindings.findChildViewById(view,
                                                                                    2131231439);
                                                                            if (detailText14 != null) {
                                                                                missingId = 2131231441;
                                                                                TextView detailText15 = (TextView) ViewBindings.findChildViewById(view,
                                                                                        2131231441);
                                                                                if (detailText15 != null) {
                                                                                    missingId = 2131231448;
                                                                                    TextView detailText16 = (TextView) ViewBindings.findChildViewById(view,
                                                                                            2131231448);
                                                                                    if (detailText16 != null) {
                                                                                        missingId = 2131231454;
                                                                                        TextView detailText17 = (TextView) ViewBindings.findChildViewById(view,
                                                                                                2131231454);
                                                                                        if (detailText17 != null) {
                                                                                            // The cast assumes this layout's root is a
                                                                                            // FrameLayout. The binding is created only after all
                                                                                            // nineteen lookups succeed.
                                                                                            FrameLayout root = (FrameLayout) view;
                                                                                            binding = new StudentProfileBinding(root, avatarView, contentScroll,
                                                                                                    shimmerLayout, detailText1, detailText2, detailText3,
                                                                                                    detailText4, detailText5, detailText6, detailText7,
                                                                                                    detailText8, detailText9, detailText10, detailText11,
                                                                                                    detailText12, detailText13, detailText14, detailText15,
                                                                                                    detailText16, detailText17);
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first child that was not found, then fails, so no partial binding is ever
        // stored.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The shimmer is shown until the callback calls setLoading(false) on either response or
        // failure.
        setLoading(true);
        ApiClient.getService().getStudentProfile()
                .enqueue(new StudentProfilePageCallback(this));
    }

    /**
     * Returns without effect after onDestroyView, so late callbacks can call this at any time.
     */
    public final void showError(String msg) {
        if (binding == null) return;
        binding.errorText.setText(msg);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Shimmer and content are always in opposite visibility. The animation runs only while the
     * shimmer is shown.
     */
    public final void setLoading(boolean show) {
        if (binding == null) return;
        binding.shimmerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.contentScroll.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) binding.shimmerLayout.startShimmer();
        else      binding.shimmerLayout.stopShimmer();
    }

    /**
     * Clearing the binding is what the callback's binding != null guard depends on.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
