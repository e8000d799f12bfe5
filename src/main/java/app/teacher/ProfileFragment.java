/*
 * Shows the teacher's full profile. onCreateView inflates the layout and resolves all required
 * views into a MockTestBinding. onViewCreated switches to the shimmer placeholder and requests the
 * profile, and ProfileLoadCallback later fills the fields or calls showError. The static helpers
 * turn missing values into a dash so that no field is left blank. showError and setLoading return
 * early when binding is null, because the reply may come back after onDestroyView.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import app.binding.MockTestBinding;

public class ProfileFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; ProfileLoadCallback fills its views.
     */
    public MockTestBinding binding;

    @Override public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // Loading is switched on before the request is sent, so the placeholder is already up
        // before any reply can switch it off.
        setLoading(true);
        ApiClient.getService().getTeacherProfile().enqueue(new ProfileLoadCallback(this));
    }

    /**
     * Only reveals the error text; it does not hide the placeholder. ProfileLoadCallback calls
     * setLoading(false) before calling this.
     */
    public final void showError(String msg) {
        if (binding == null) return;
        binding.errorText.setText(msg);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    /** Sets text or fallback — never shows "null" or empty. */
    public static void setTextOrDash(TextView tv, String value) {
        if (tv == null) return;
        // A value made only of spaces is not empty, so it is shown as is rather than as a dash.
        tv.setText((value == null || value.isEmpty()) ? "—" : value);
    }

    /**
     * Same mapping as setTextOrDash, but returns the string. Passing its result into setTextOrDash
     * changes nothing, because the dash itself is non-empty.
     */
    public static String formatOrDash(String value) {
        return (value == null || value.isEmpty()) ? "—" : value;
    }

    /**
     * Show/hide the shimmer placeholder and the real content.
     * While loading: shimmer visible, content hidden.
     * Otherwise: shimmer hidden, content visible.
     */
    public final void setLoading(boolean loading) {
        // Does nothing before onCreateView or after onDestroyView.
        if (binding == null) return;
        binding.shimmerLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.scrollView   .setVisibility(loading ? View.GONE    : View.VISIBLE);
        if (loading) {
            binding.shimmerLayout.startShimmer();
        } else {
            binding.shimmerLayout.stopShimmer();
        }
    }

    /**
     * Same pattern as the dashboard: id holds the view being looked up, so a missing view breaks
     * out and the exception names that resource.
     */
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_profile, group, false);
        int id;
        missingId: {
            id = 2131231043;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
            if (avatar == null) break missingId;
            id = 2131231207;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missingId;
            id = 2131231244;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (scrollView == null) break missingId;
            id = 2131231261;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
            if (shimmerLayout == null) break missingId;
            id = 2131231376;
            TextView addressText = (TextView) ViewBindings.findChildViewById(view, id);
            if (addressText == null) break missingId;
            id = 2131231396;
            TextView departmentText = (TextView) ViewBindings.findChildViewById(view, id);
            if (departmentText == null) break missingId;
            id = 2131231400;
            TextView emailText = (TextView) ViewBindings.findChildViewById(view, id);
            if (emailText == null) break missingId;
            id = 2131231403;
            TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorText == null) break missingId;
            id = 2131231406;
            TextView experienceText = (TextView) ViewBindings.findChildViewById(view, id);
            if (experienceText == null) break missingId;
            id = 2131231417;
            TextView joinedText = (TextView) ViewBindings.findChildViewById(view, id);
            if (joinedText == null) break missingId;
            id = 2131231427;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText == null) break missingId;
            id = 2131231441;
            TextView phoneText = (TextView) ViewBindings.findChildViewById(view, id);
            if (phoneText == null) break missingId;
            id = 2131231443;
            TextView qualificationText = (TextView) ViewBindings.findChildViewById(view, id);
            if (qualificationText == null) break missingId;
            id = 2131231467;
            TextView subjectText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subjectText == null) break missingId;
            id = 2131231478;
            TextView classCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (classCountText == null) break missingId;

            // The cast assumes the top element of the inflated layout is a FrameLayout.
            FrameLayout root = (FrameLayout) view;
            binding = new MockTestBinding(root, avatar, progressBar, scrollView, shimmerLayout,
                    addressText, departmentText, emailText, errorText, experienceText, joinedText,
                    nameText, phoneText, qualificationText, subjectText, classCountText);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes late replies and both helper methods skip their view updates.
        binding = null;
    }

}
