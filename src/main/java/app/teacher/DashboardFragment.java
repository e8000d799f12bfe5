/*
 * Builds the teacher home screen. onCreateView inflates the layout and resolves each required
 * child view into a DashboardBinding, and it fails immediately if any of them is absent.
 * onViewCreated then fills the header from the stored session, wires eight navigation cards and
 * starts two asynchronous requests. TeacherProfileCallback and NotificationsCallback receive those
 * replies and write into the public binding and session fields, so both fields are set before the
 * requests go out. onDestroyView clears binding, and both callbacks check for that before touching
 * views, because a reply can arrive after the view is gone.
 */
package app.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.listeners.TeacherNavClickListener;

import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import core.DashboardBinding;
import app.session.SessionManager;

public class DashboardFragment extends Fragment {

    public static final int INITIAL_STATE = 0;

    /**
     * Set in onCreateView and nulled in onDestroyView. The callbacks read it directly, so a null
     * here means the view no longer exists and their updates are dropped.
     */
    public DashboardBinding     binding;
    /**
     * Created anew in each onViewCreated from the fragment's context. TeacherProfileCallback saves
     * the refreshed profile through it.
     */
    public SessionManager       session;

    @Override public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        session = new SessionManager(requireContext());

        // Show cached data instantly
        binding.nameText.setText(session.getUserName());
        // Department and class count are blanked rather than taken from the cache, so they stay
        // empty until TeacherProfileCallback fills them.
        binding.departmentText.setText("");
        binding.classCountText.setText("");

        // Reads the same user_photo key that ProfileLoadCallback stores. With the empty default no
        // load is started, and the avatar keeps the image the layout gives it.
        String cachedPhoto = session.prefs.getString("user_photo", "");
        if (cachedPhoto != null && !cachedPhoto.isEmpty()) {
            // The placeholder drawable shows while the image loads and again if the load fails,
            // and the loaded image is cropped to a circle.
            Glide.with(this).load(cachedPhoto)
                    .placeholder(R.drawable.ic_teacher_placeholder)
                    .error(R.drawable.ic_teacher_placeholder)
                    .circleCrop().into(binding.avatar);
        }

        // Card navigation does not depend on either network reply. Both failure handlers are
        // empty, so after a failed request the screen keeps the cached values shown above.
        setupClickListeners();

        // Load fresh profile
        ApiClient.getService().getTeacherProfile().enqueue(new TeacherProfileCallback(this));

        // This request runs alongside the profile request, so the two replies may arrive in either
        // order. They update different views, so the order does not matter.
        ApiClient.getService().getNotifications().enqueue(new NotificationsCallback(this));
    }

    private void setupClickListeners() {
        // The cast requires the host to be TeacherDashboardActivity; any other host throws
        // ClassCastException here.
        TeacherDashboardActivity act = (TeacherDashboardActivity) requireActivity();

        // Each card gets its own fixed number from 1 to 8, which is handed to
        // TeacherNavClickListener together with the activity.
        binding.cardClasses      .setOnClickListener(new TeacherNavClickListener(act, 1));
        binding.cardMaterials    .setOnClickListener(new TeacherNavClickListener(act, 2));
        binding.cardAssignments  .setOnClickListener(new TeacherNavClickListener(act, 3));
        binding.cardExams        .setOnClickListener(new TeacherNavClickListener(act, 4));
        binding.cardResults      .setOnClickListener(new TeacherNavClickListener(act, 5));
        binding.cardTimetable    .setOnClickListener(new TeacherNavClickListener(act, 6));
        binding.cardAttendance   .setOnClickListener(new TeacherNavClickListener(act, 7));
        binding.cardNotices      .setOnClickListener(new TeacherNavClickListener(act, 8));
    }

    /**
     * Each required view id is tried in turn, and id always holds the one tried last. When a
     * lookup returns null, the break leaves the labelled block and the exception names that exact
     * resource.
     */
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup group, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_dashboard, group, false);
        int id;
        missingId: {
            id = 2131230795;
            LinearLayout notificationItem = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (notificationItem == null) break missingId;
            id = 2131231043;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
            if (avatar == null) break missingId;
            id = 2131231055;
            LinearLayout notificationBanner = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (notificationBanner == null) break missingId;
            id = 2131231341;
            CardView cardAssignments = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardAssignments == null) break missingId;
            id = 2131231342;
            CardView cardMaterials = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardMaterials == null) break missingId;
            id = 2131231346;
            CardView cardExams = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardExams == null) break missingId;
            id = 2131231347;
            CardView cardResults = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardResults == null) break missingId;
            id = 2131231349;
            CardView cardTimetable = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardTimetable == null) break missingId;
            id = 2131231350;
            CardView cardAttendance = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardAttendance == null) break missingId;
            id = 2131231351;
            CardView cardClasses = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardClasses == null) break missingId;
            id = 2131231354;
            CardView cardNotices = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardNotices == null) break missingId;
            id = 2131231377;
            TextView notificationMessageText = (TextView) ViewBindings.findChildViewById(view, id);
            if (notificationMessageText == null) break missingId;
            id = 2131231378;
            TextView notificationTitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (notificationTitleText == null) break missingId;
            id = 2131231388;
            TextView classCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (classCountText == null) break missingId;
            id = 2131231396;
            TextView departmentText = (TextView) ViewBindings.findChildViewById(view, id);
            if (departmentText == null) break missingId;
            id = 2131231471;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
            if (nameText == null) break missingId;
            id = 2131231485;
            TextView notificationCountText = (TextView) ViewBindings.findChildViewById(view, id);
            if (notificationCountText == null) break missingId;

            // The cast assumes the top element of the inflated layout is a ScrollView.
            ScrollView root = (ScrollView) view;
            binding = new DashboardBinding(root, notificationItem, avatar, notificationBanner,
                    cardAssignments, cardMaterials, cardExams, cardResults, cardTimetable,
                    cardAttendance, cardClasses, cardNotices, notificationMessageText,
                    notificationTitleText, classCountText, departmentText, nameText,
                    notificationCountText);
            return root;
        }
        // Reached only through a break, meaning at least one required view was not found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Nulling the field is what lets late replies detect the destroyed view through their
        // binding null check.
        binding = null;
    }

}
