/*
 * Hosts the student's screens in a single fragment container. Screens are chosen from three
 * places: the drawer menu, the bottom navigation, and notification launches handled from onCreate
 * or onNewIntent. showFragment pushes a back-stack entry and clears the bottom bar's checked
 * state. showFragmentFade and showHome replace without pushing and reselect the bottom item held
 * in selectedNavItemId. navigateToScreen maps screen keys either to a fragment or to a bottom-bar
 * selection. The drawer header is refilled from the session's saved preferences on creation and on
 * each resume.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import app.session.SessionManager;

import app.listeners.DataListener;

import androidx.appcompat.app.AlertDialog;
import app.listeners.LogoutDialogClickListener;
import app.listeners.StudentNavClickListener;
import app.listeners.StudentProfileCallback;

import app.binding.DashboardBinding;

import app.mocktest.AdmitCardFragment;
import app.mocktest.EventsFragment;
import app.mocktest.ExamScheduleFragment;
import app.mocktest.HomeworkFragment;
import app.mocktest.MockTestsFragment;
import app.mocktest.NotificationsFragment;
import app.mocktest.StudentHomeFragment;
import app.mocktest.StudentProfileFragment;
import app.mocktest.StudyMaterialsFragment;
import app.mocktest.SubjectsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import fragmentcore.BackPressCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import navigation.DrawerStateListener;


public class StudentDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only when every required view is found; every other method here dereferences it.
     */
    public DashboardBinding binding;
    /**
     * Created in onCreate; showHome and updateNavHeader read the user's name and profile fields
     * from it.
     */
    public SessionManager session;
    /**
     * The bottom item that restoreNavSelection reselects; showHome and handleNotificationIntent
     * write it.
     */
    public int selectedNavItemId = R.id.nav_fast_track;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_student_dashboard, null, false);
        // id tracks the view being looked up, so the exception at the end names the first one that
        // is missing.
        int id = 2131230819;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(view, 2131230819);
        if (bottomNavigation != null) {
            // The inflated root is the DrawerLayout itself, and it is passed to the binding twice:
            // as the root and as the drawer.
            DrawerLayout drawerLayout = (DrawerLayout) view;
            id = 2131231006;
            // The container is looked up only to check that it exists; it is not stored in the
            // binding.
            if ((FrameLayout) ViewBindings.findChildViewById(view, 2131231006) != null) {
                id = 2131231149;
                NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, 2131231149);
                if (navigationView != null) {
                    id = 2131231360;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131231360);
                    if (toolbar != null) {
                        binding = new DashboardBinding(drawerLayout, bottomNavigation, drawerLayout, navigationView,
                                toolbar, 0);
                        setContentView(drawerLayout);

                        session = new SessionManager(this);
                        // Restores the auth info from the same keys the splash screen uses, before
                        // the profile request below is enqueued.
                        if (session.prefs.getBoolean("is_logged_in", false)) {
                            ApiClient.setAuthInfo(session.prefs.getString("user_type", ""),
                                    session.prefs.getInt("user_id", 0));
                        }

                        setSupportActionBar(binding.toolbar);

                        // Registered as a drawer listener; syncState then matches the toolbar's
                        // drawer icon to the drawer's current open state.
                        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                        binding.drawerLayout.addDrawerListener(toggle);
                        toggle.syncState();

                        binding.navigationView.setNavigationItemSelectedListener(this);
                        updateNavHeader();

                        binding.drawerLayout.addDrawerListener(new DrawerStateListener(this, 1));
                        // Selected before the listener below is attached, so this first selection
                        // does not reach that listener.
                        binding.bottomNavigation.setSelectedItemId(R.id.nav_fast_track);
                        binding.bottomNavigation.setOnItemSelectedListener(new DataListener(17, this));

                        // Only on first creation; after recreation the FragmentManager restores
                        // the fragments, so none is added again.
                        if (savedInstanceState == null) {
                            if (getIntent() != null && getIntent().getBooleanExtra("from_notification", false)) {
                                handleNotificationIntent(getIntent());
                            } else {
                                showHome();
                            }        }

                        // Load the student profile
                        ApiClient.getService().getStudentProfile().enqueue(new StudentProfileCallback(this));

                        // Registered with this activity as lifecycle owner and passed true, so the
                        // callback starts enabled.
                        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 1));
                        return;
                    }
                }
            }
        }
        // id is the resource id set just before the lookup that returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            // Clear the back stack before showing the notification target
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            handleNotificationIntent(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the saved profile fields, so header changes saved while another screen was in
        // front appear on return.
        updateNavHeader();
    }

    public final void showFragment(Fragment fragment, String title) {
        // Each call pushes a back-stack entry, so Back returns to the previous fragment; the
        // bottom bar is cleared because the screen shown is not one of its tabs.
        binding.toolbar.setTitle(title);
        uncheckAllMenuItems();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Arguments are enter, exit, pop enter and pop exit: the new fragment slides in, the old
        // one fades, and on Back the returning fragment slides out-right with no exit animation
        // for the leaving one.
        transaction.setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.fade_in,
                android.R.anim.slide_out_right, 0
        );
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // Fade-only transition, not added to the back stack
    public final void showFragmentFade(Fragment fragment, String title) {
        // Unlike showFragment, this reselects the saved bottom item instead of clearing the bar.
        binding.toolbar.setTitle(title);
        restoreNavSelection();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.fade_in,
                0,
                0, 0
        );
        // With no back-stack entry, Back skips this fragment and returns to whatever entry lies
        // below it.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public final void navigateToScreen(String screen) {
        // screen must not be null, because a switch on a null String throws NullPointerException.
        switch (screen) {
            case "mock_tests":
                checkMenuItem(R.id.nav_mock_tests);
                showFragment(new MockTestsFragment(), "Mock Tests");
                break;
            case "subjects":
                checkMenuItem(R.id.nav_subjects);
                showFragment(new SubjectsFragment(), getString(R.string.title_subjects));
                break;
            case "materials":
                checkMenuItem(R.id.nav_materials);
                showFragment(new StudyMaterialsFragment(), getString(R.string.title_materials));
                break;
            case "admit_card":
                checkMenuItem(R.id.nav_admit_card);
                showFragment(new AdmitCardFragment(), getString(R.string.title_admit_card));
                break;
            case "events":
                checkMenuItem(R.id.nav_events);
                showFragment(new EventsFragment(), getString(R.string.title_events));
                break;
            case "profile":
                showProfile();
                break;
            case "homework":
                // null unchecks every checkable drawer item, since these screens have no drawer
                // entry.
                checkMenuItem(null);
                showFragment(new HomeworkFragment(), getString(R.string.title_homework));
                break;
            case "exam_schedule":
                checkMenuItem(null);
                showFragment(new ExamScheduleFragment(), getString(R.string.title_exam_schedule));
                break;
            case "fees":
                checkMenuItem(null);
                // No fragment transaction happens in this method for these keys; only the bottom
                // item is selected.
                binding.bottomNavigation.setSelectedItemId(R.id.nav_fees);
                break;
            case "results":
                checkMenuItem(null);
                binding.bottomNavigation.setSelectedItemId(R.id.nav_my_results);
                break;
            case "notifications":
                checkMenuItem(null);
                binding.bottomNavigation.setSelectedItemId(R.id.nav_notifications);
                break;
            case "attendance":
                checkMenuItem(null);
                binding.bottomNavigation.setSelectedItemId(R.id.nav_attendance);
                break;
            // Unknown keys fall back to the home screen.
            default:
                showHome();
                break;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes for every item, including logout, before the action runs.
        binding.drawerLayout.closeDrawers();
        int id = item.getItemId();
        if (id == R.id.nav_override_home) {
            showHome();
        } else if (id == R.id.nav_profile) {
            showProfile();
        } else if (id == R.id.nav_subjects) {
            navigateToScreen("subjects");
        } else if (id == R.id.nav_materials) {
            navigateToScreen("materials");
        } else if (id == R.id.nav_admit_card) {
            navigateToScreen("admit_card");
        } else if (id == R.id.nav_events) {
            navigateToScreen("events");
        } else if (id == R.id.nav_mock_tests) {
            navigateToScreen("mock_tests");
        } else if (id == R.id.nav_logout) {
            showLogoutDialog();
        }
        // Returns true for every id, including ids not matched above.
        return true;
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.logout_title);
        builder.setMessage(R.string.logout_message);
        // The positive button's listener handles logout; the negative button has no listener and
        // just dismisses the dialog.
        builder.setPositiveButton(R.string.logout_confirm, new LogoutDialogClickListener(0, this));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public final void uncheckAllMenuItems() {
        Menu menu = binding.bottomNavigation.getMenu();
        // Group 0 is made non-checkable (exclusive kept true) and every item is unchecked, so no
        // bottom tab appears selected.
        menu.setGroupCheckable(0, false, true);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(false);
        }
    }

    public final void restoreNavSelection() {
        // Reverses uncheckAllMenuItems: the group is made checkable again and the saved item is
        // reselected.
        binding.bottomNavigation.getMenu().setGroupCheckable(0, true, true);
        binding.bottomNavigation.setSelectedItemId(selectedNavItemId);
    }

    /**
     * Only top-level drawer items are visited. null unchecks all of them; otherwise only the
     * matching checkable item stays checked, e.g. checkMenuItem(R.id.nav_profile) leaves just the
     * profile entry checked.
     */
    public final void checkMenuItem(Integer id) {
        NavigationView nav = binding.navigationView;
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isCheckable()) {
                item.setChecked(id != null && item.getItemId() == id);
            }
        }
    }

    public final void showHome() {
        // The toolbar shows the user's name instead of a screen title.
        binding.toolbar.setTitle(session.getUserName());

        // Clear back stack and navigate to Home with fade transition
        // Clears the whole back stack, so home is always the root and back from it leaves the
        // activity.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Replaces with a new home fragment and adds no back-stack entry, so home is the root.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, 0, 0, 0);
        transaction.replace(R.id.fragment_container, new StudentHomeFragment());
        transaction.commit();
        // The selection is made, saved in selectedNavItemId, and then made again by
        // restoreNavSelection after that method re-enables checking, which a previous
        // uncheckAllMenuItems may have turned off.
        binding.bottomNavigation.setSelectedItemId(R.id.nav_fast_track);
        selectedNavItemId = R.id.nav_fast_track;
        restoreNavSelection();
        checkMenuItem(R.id.nav_override_home);
    }

    public final void showProfile() {
        // The drawer entry is checked and the bottom bar cleared; showFragment clears the bottom
        // bar again.
        checkMenuItem(R.id.nav_profile);
        uncheckAllMenuItems();
        showFragment(new StudentProfileFragment(), getString(R.string.title_profile));
    }

    public final void updateNavHeader() {
        NavigationView nav = binding.navigationView;
        // Only the first header is used; with no header the method returns without changes.
        View header = nav.getHeaderView(0);
        if (header == null) return;

        android.widget.TextView tvName = header.findViewById(R.id.nav_header_name);
        android.widget.TextView tvEmail = header.findViewById(R.id.nav_header_email);
        de.hdodenhof.circleimageview.CircleImageView ivAvatar = header.findViewById(R.id.nav_header_avatar);

        if (tvName != null) tvName.setText(session.getUserName());
        if (tvEmail != null) {
            // A missing email shows as empty text.
            tvEmail.setText(session.prefs.getString("user_email", ""));
        }
        if (ivAvatar != null) {
            String photoUrl = session.prefs.getString("user_photo", "");
            // An empty saved photo URL shows the placeholder directly; otherwise Glide shows it
            // while loading and on error.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                com.bumptech.glide.Glide.with(this)
                        .load(photoUrl)
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .error(R.drawable.ic_profile_placeholder)
                        .circleCrop()
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.ic_profile_placeholder);
            }
        }
        // A new listener replaces the old one on each call, which happens on create and on each
        // resume.
        header.setOnClickListener(new StudentNavClickListener(this, 0));
    }

    public final void handleNotificationIntent(Intent intent) {
        // screen may be null; the equals call on the literal handles that and sends it to the
        // notifications branch.
        String screen = intent.getStringExtra("screen");
        if ("mock_tests".equals(screen)) {
            uncheckAllMenuItems();
            checkMenuItem(R.id.nav_mock_tests);
            // Saved as the home tab, so a later restoreNavSelection reselects home rather than the
            // earlier tab.
            selectedNavItemId = R.id.nav_fast_track;
            showFragment(new MockTestsFragment(), "Mock Tests");
        } else {
            // Any other or missing screen value opens notifications with a fade and no back-stack
            // entry.
            binding.bottomNavigation.setSelectedItemId(R.id.nav_notifications);
            selectedNavItemId = R.id.nav_notifications;
            showFragmentFade(new NotificationsFragment(), getString(R.string.title_notifications));
        }
    }
}
