/*
 * Shows a student's full profile. onCreateView checks the required views in a fixed order and
 * throws a NullPointerException naming the first resource that is missing; otherwise it stores the
 * views in a StudentProfileBinding. onViewCreated switches to the shimmer loading state and starts
 * a profile request handled by StudentProfilePageCallback. That callback later calls
 * setLoading(false), showError and the two static dash helpers. showError and setLoading return
 * early when binding is null, which it becomes in onDestroyView, so a reply that arrives after the
 * view is gone changes nothing through them.
 */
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
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import de.hdodenhof.circleimageview.CircleImageView;

public class StudentProfileFragment extends Fragment {

    /**
     * Set only when every required view was found; set to null again in onDestroyView.
     */
    public StudentProfileBinding binding;

    /**
     * Returns an em dash for null or empty input and the value unchanged otherwise. For example,
     * "" gives "—" and "B+" gives "B+". A string of spaces is not empty, so it is returned as it
     * is.
     */
    public static String orDash(String value) {
        return (value == null || value.isEmpty()) ? "—" : value;
    }
    /**
     * Does nothing for a null view and applies the same dash rule as orDash. Passing in an orDash
     * result is harmless, since a dash is neither null nor empty and is shown as is.
     */
    public static void setTextOrDash(TextView tv, String value) {
        if (tv == null) return;
        tv.setText((value == null || value.isEmpty()) ? "—" : value);
    }

    /**
     * Uses the same chained lookup as the home screen: each view is looked up only after the one
     * before it was found, and missingId is set first so the exception names the view where the
     * chain stopped.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_profile, container, false);
        // Id of the first required view that could not be found
        int missingId = 2131231043;
        // The avatar is checked first, then the progress bar, scroll view and shimmer, then the
        // text views.
        CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(view, 2131231043);
        if (avatarView != null) {
            missingId = 2131231207;
            // The progress bar must exist for the chain to go on, but it is only null-checked and
            // is not passed to the binding.
            if ((ProgressBar) ViewBindings.findChildViewById(view, 2131231207) != null) {
                missingId = 2131231244;
                // The content scroll view is what setLoading hides while the shimmer runs.
                ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(view, 2131231244);
                if (contentScroll != null) {
                    missingId = 2131231261;
                    // The shimmer layout is shown, and animated, while a request is pending.
                    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, 2131231261);
                    if (shimmerLayout != null) {
                        missingId = 2131231373;
                        TextView aadhaarText = (TextView) ViewBindings.findChildViewById(view, 2131231373);
                        if (aadhaarText != null) {
                            missingId = 2131231375;
                            TextView academicYearText = (TextView) ViewBindings.findChildViewById(view, 2131231375);
                            if (academicYearText != null) {
                                missingId = 2131231376;
                                TextView addressText = (TextView) ViewBindings.findChildViewById(view, 2131231376);
                                if (addressText != null) {
                                    missingId = 2131231381;
                                    TextView apaarText = (TextView) ViewBindings.findChildViewById(view, 2131231381);
                                    if (apaarText != null) {
                                        missingId = 2131231386;
                                        TextView bloodGroupText = (TextView) ViewBindings.findChildViewById(view, 2131231386);
                                        if (bloodGroupText != null) {
                                            missingId = 2131231387;
                                            TextView classText = (TextView) ViewBindings.findChildViewById(view, 2131231387);
                                            if (classText != null) {
                                                missingId = 2131231398;
                                                TextView dobText = (TextView) ViewBindings.findChildViewById(view, 2131231398);
                                                if (dobText != null) {
                                                    missingId = 2131231400;
                                                    TextView emailText = (TextView) ViewBindings.findChildViewById(view, 2131231400);
                                                    if (emailText != null) {
                                                        missingId = 2131231403;
                                                        // The error text is what showError fills and makes
                                                        // visible.
                                                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                                                        if (errorText != null) {
                                                            missingId = 2131231408;
                                                            TextView fatherNameText = (TextView) ViewBindings.findChildViewById(view, 2131231408);
                                                            if (fatherNameText != null) {
                                                                missingId = 2131231414;
                                                                TextView genderText = (TextView) ViewBindings.findChildViewById(view, 2131231414);
                                                                if (genderText != null) {
                                                                    missingId = 2131231426;
                                                                    TextView motherNameText = (TextView) ViewBindings.findChildViewById(view,
                                                                            2131231426);
                                                                    if (motherNameText != null) {
                                                                        missingId = 2131231427;
                                                                        TextView nameText = (TextView) ViewBindings.findChildViewById(view,
                                                                                2131231427);
                                                                        if (nameText != null) {
                                                                            missingId = 2131231439;
                                                                            TextView penText = (TextView) ViewBindings.findChildViewById(view,
                                                                                    2131231439);
                                                                            if (penText != null) {
                                                                                missingId = 2131231441;
                                                                                TextView phoneText = (TextView) ViewBindings.findChildViewById(view,
                                                                                        2131231441);
                                                                                if (phoneText != null) {
                                                                                    missingId = 2131231448;
                                                                                    TextView regNoText = (TextView) ViewBindings.findChildViewById(view,
                                                                                            2131231448);
                                                                                    if (regNoText != null) {
                                                                                        missingId = 2131231454;
                                                                                        TextView rollNoText = (TextView) ViewBindings.findChildViewById(view,
                                                                                                2131231454);
                                                                                        if (rollNoText != null) {
                                                                                            // The inflated root must be a FrameLayout, or this
                                                                                            // cast throws ClassCastException.
                                                                                            FrameLayout root = (FrameLayout) view;
                                                                                            // The binding is built only after all required views
                                                                                            // are found, so every field passed in is non-null.
                                                                                            binding = new StudentProfileBinding(root, avatarView, contentScroll,
                                                                                                    shimmerLayout, aadhaarText, academicYearText, addressText,
                                                                                                    apaarText, bloodGroupText, classText, dobText,
                                                                                                    emailText, errorText, fatherNameText, genderText,
                                                                                                    motherNameText, nameText, penText, phoneText,
                                                                                                    regNoText, rollNoText);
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
        // Reached only when some lookup returned null; the resource name of missingId makes the
        // message readable.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Shows the shimmer before the request goes out. Both the failure path and the response path
     * of the callback call setLoading(false) to end it.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setLoading(true);
        // The callback keeps a reference to this fragment and checks isAdded and binding before it
        // touches any views.
        ApiClient.getService().getStudentProfile()
                .enqueue(new StudentProfilePageCallback(this));
    }

    /**
     * Sets the text and makes it visible but does not hide the profile content. The null guard
     * lets it be called safely after onDestroyView.
     */
    public final void showError(String msg) {
        if (binding == null) return;
        binding.errorText.setText(msg);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the shimmer and the content scroll in opposite directions, so exactly one of them is
     * visible. The shimmer animation is started or stopped to match its visibility. Does nothing
     * when binding is null.
     */
    public final void setLoading(boolean show) {
        if (binding == null) return;
        binding.shimmerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.contentScroll.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) binding.shimmerLayout.startShimmer();
        else      binding.shimmerLayout.stopShimmer();
    }

    /**
     * Clearing binding here is what makes the callback's binding check and the early returns in
     * showError and setLoading fail closed after the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
