/*
 * Builds the student home screen. onCreateView inflates the layout and looks up sixteen required
 * child views, one after another. If any is missing it throws with the resource name of the first
 * one missing; otherwise it wraps them all in a LoginBinding. onViewCreated fills in the name,
 * class and avatar from the stored session. It then gives each of the twelve cards its own
 * StudentNavClickListener, which carries the host activity and the card's number, and starts an
 * asynchronous profile request whose callback receives this fragment. onDestroyView clears
 * binding, so code that runs after the view is gone sees null.
 */
package app.mocktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import app.databinding.LoginBinding;
import app.listeners.StudentNavClickListener;
import app.session.SessionManager;
import com.bumptech.glide.Glide;
import com.cyvalia.school.R;
import com.cyvalia.school.activities.StudentDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import de.hdodenhof.circleimageview.CircleImageView;

/** Home screen with name, class, and 12 nav cards. */
public class StudentHomeFragment extends Fragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the views found in onCreateView; it is non-null only between a successful onCreateView
     * and onDestroyView.
     */
    public LoginBinding binding;
    /**
     * Created fresh in each onViewCreated; the name, class name and photo URL shown on the page
     * are read from it.
     */
    public SessionManager session;

    /**
     * Each lookup runs only if the one before it succeeded, and missingId is set before every
     * lookup. When the chain stops, missingId therefore names the view that failed. For example,
     * if the avatar and cards one to three are found but card four is null, missingId still holds
     * the id set just before card four's lookup, and the exception names that resource.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_home, container, false);
        // Id of the first required view that could not be found
        int missingId = 2131231043;
        // The avatar is checked first, then the twelve cards in order, then the three text views.
        CircleImageView avatarView = (CircleImageView) ViewBindings.findChildViewById(view, 2131231043);
        if (avatarView != null) {
            missingId = 2131231340;
            CardView navCard1 = (CardView) ViewBindings.findChildViewById(view, 2131231340);
            if (navCard1 != null) {
                missingId = 2131231341;
                CardView navCard2 = (CardView) ViewBindings.findChildViewById(view, 2131231341);
                if (navCard2 != null) {
                    missingId = 2131231343;
                    CardView navCard3 = (CardView) ViewBindings.findChildViewById(view, 2131231343);
                    if (navCard3 != null) {
                        missingId = 2131231344;
                        CardView navCard4 = (CardView) ViewBindings.findChildViewById(view, 2131231344);
                        if (navCard4 != null) {
                            missingId = 2131231345;
                            CardView navCard5 = (CardView) ViewBindings.findChildViewById(view, 2131231345);
                            if (navCard5 != null) {
                                missingId = 2131231346;
                                CardView navCard6 = (CardView) ViewBindings.findChildViewById(view, 2131231346);
                                if (navCard6 != null) {
                                    missingId = 2131231347;
                                    CardView navCard7 = (CardView) ViewBindings.findChildViewById(view, 2131231347);
                                    if (navCard7 != null) {
                                        missingId = 2131231348;
                                        CardView navCard8 = (CardView) ViewBindings.findChildViewById(view, 2131231348);
                                        if (navCard8 != null) {
                                            missingId = 2131231350;
                                            CardView navCard9 = (CardView) ViewBindings.findChildViewById(view, 2131231350);
                                            if (navCard9 != null) {
                                                missingId = 2131231351;
                                                CardView navCard10 = (CardView) ViewBindings.findChildViewById(view, 2131231351);
                                                if (navCard10 != null) {
                                                    missingId = 2131231352;
                                                    CardView navCard11 = (CardView) ViewBindings.findChildViewById(view, 2131231352);
                                                    if (navCard11 != null) {
                                                        missingId = 2131231353;
                                                        CardView navCard12 = (CardView) ViewBindings.findChildViewById(view, 2131231353);
                                                        if (navCard12 != null) {
                                                            // Once all twelve cards are found, the roll,
                                                            // class-name and name text views are checked next.
                                                            missingId = 2131231454;
                                                            TextView rollText = (TextView) ViewBindings.findChildViewById(view, 2131231454);
                                                            if (rollText != null) {
                                                                missingId = 2131231464;
                                                                TextView classNameText = (TextView) ViewBindings.findChildViewById(view, 2131231464);
                                                                if (classNameText != null) {
                                                                    missingId = 2131231466;
                                                                    TextView nameText = (TextView) ViewBindings.findChildViewById(view,
                                                                            2131231466);
                                                                    if (nameText != null) {
                                                                        // The inflated root must be a ScrollView, or this
                                                                        // cast throws ClassCastException.
                                                                        ScrollView root = (ScrollView) view;
                                                                        // The binding is assigned only when all sixteen
                                                                        // views exist, so onViewCreated can use its fields
                                                                        // without null checks.
                                                                        binding = new LoginBinding(root, avatarView, navCard1, navCard2,
                                                                                navCard3, navCard4, navCard5, navCard6, navCard7,
                                                                                navCard8, navCard9, navCard10, navCard11, navCard12,
                                                                                rollText, classNameText, nameText);
                                                                        // Returning here skips the throw below, so the
                                                                        // exception is reached only when some lookup
                                                                        // returned null.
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
        // getResourceName turns the numeric id kept in missingId into its resource name, so the
        // message names the view that is missing from the layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Runs after onCreateView has returned, so binding has been set here.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // session is only built while attached.
        session = new SessionManager(requireContext());

        binding.nameText.setText(session.getUserName());
        // The empty default leaves the class line blank when the key is absent.
        // StudentProfilePageCallback writes a key of the same name after a successful profile
        // load.
        binding.classNameText.setText(session.prefs.getString("class_name", ""));
        // The subtitle is always cleared, whatever the layout supplied.
        binding.subtitleText.setText("");

        // Glide runs only for a non-null, non-empty URL; otherwise the image view keeps whatever
        // the layout gave it.
        String photoUrl = session.prefs.getString("user_photo", "");
        if (photoUrl != null && !photoUrl.isEmpty()) {
            // Glide.with(this) ties the request to this fragment's lifecycle. The placeholder
            // shows while loading and again if loading fails, and circleCrop crops the image to a
            // circle.
            Glide.with(this)
                    .load(photoUrl)
                    .placeholder(R.drawable.ic_avatar_placeholder)
                    .error(R.drawable.ic_avatar_placeholder)
                    .circleCrop()
                    .into(binding.profileImage);
        }

        // The host must be a StudentDashboardActivity, or this cast throws ClassCastException.
        StudentDashboardActivity activity = (StudentDashboardActivity) requireActivity();
        // Each card gets its own listener with a fixed number from 1 to 12. The order of these
        // calls does not matter, because each one sets the listener on a different card.
        binding.card1.setOnClickListener(new StudentNavClickListener(activity, 1));
        binding.card4.setOnClickListener(new StudentNavClickListener(activity, 4));
        binding.card5.setOnClickListener(new StudentNavClickListener(activity, 5));
        binding.card6.setOnClickListener(new StudentNavClickListener(activity, 6));
        binding.card7.setOnClickListener(new StudentNavClickListener(activity, 7));
        binding.card8.setOnClickListener(new StudentNavClickListener(activity, 8));
        binding.card9.setOnClickListener(new StudentNavClickListener(activity, 9));
        binding.card10.setOnClickListener(new StudentNavClickListener(activity, 10));
        binding.card11.setOnClickListener(new StudentNavClickListener(activity, 11));
        binding.card12.setOnClickListener(new StudentNavClickListener(activity, 12));
        binding.card2.setOnClickListener(new StudentNavClickListener(activity, 2));
        binding.card3.setOnClickListener(new StudentNavClickListener(activity, 3));

        // Fetch the latest student profile from the server
        ApiClient.getService().getStudentProfile().enqueue(new StudentHomeCallback(this));
    }

    /**
     * Clears binding after the view is destroyed, so the view tree is not kept alive by this
     * fragment while a request started in onViewCreated is still pending.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
