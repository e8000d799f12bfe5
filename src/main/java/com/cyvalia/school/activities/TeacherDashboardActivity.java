/*
 * Builds and runs the teacher's dashboard screen: onCreate checks that the layout holds every
 * required view, wires the drawer, toolbar and bottom bar, copies the stored login into ApiClient,
 * then shows notifications or home and asks the API for the teacher profile. Drawer choices flow
 * through onNavigationItemSelected into showHome, showProfile or openSection, and openSection
 * turns a section name into a screen. Screens are swapped in two ways: showFragment pushes onto
 * the back stack and clears the bottom bar's selection, while replaceFragment does not push and
 * reselects the item held in selectedNavItemId. binding and sessionManager are assigned only in
 * onCreate, and every other method reads them, so nothing here may run before onCreate.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import app.session.SessionManager;

import app.listeners.DataListener;

import app.listeners.LogoutDialogClickListener;
import app.listeners.TeacherNavClickListener;
import app.listeners.TeacherProfileCallback;

import app.binding.DashboardBinding;

import app.mocktest.NotificationsFragment;

import app.teacher.DashboardFragment;
import app.teacher.HomeworkFragment;
import app.teacher.MarksEntryFragment;
import app.teacher.MockTestsFragment;
import app.teacher.ProfileFragment;
import app.teacher.TeacherClassesFragment;
import app.teacher.TeacherMaterialsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import fragmentcore.BackPressCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import navigation.DrawerStateListener;

/**
 * Dashboard screen for a teacher, built from a drawer, a bottom navigation bar and one fragment
 * container; it also handles drawer menu selections through onNavigationItemSelected.
 */
public class TeacherDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_SECTION = 0;

    /**
     * Assigned in onCreate only after all four required child views are found; every later method
     * dereferences it without a null check.
     */
    public DashboardBinding binding;
    /**
     * Bottom-bar item that restoreMenuSelection selects again; showHome, showProfile and both
     * notification paths update it before swapping fragments.
     */
    public int selectedNavItemId = R.id.nav_home;
    /**
     * Created in onCreate and read for the login flag, user type and id, name, email and photo.
     */
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent so that it can be the content view; its root is
        // later cast to DrawerLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_teacher_dashboard, null, false);
        // missingId always names the view being checked, and each successful lookup moves it to
        // the next one, so the exception at the end names the first missing view; for example, if
        // only the toolbar is absent, the message names R.id.toolbar.
        int missingId = R.id.bottom_navigation;
        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(view, R.id.bottom_navigation);
        if (bottomNavigation != null) {
            DrawerLayout drawerLayout = (DrawerLayout) view;
            missingId = R.id.fragment_container;
            if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container) != null) {
                missingId = R.id.navigation_view;
                NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, R.id.navigation_view);
                if (navigationView != null) {
                    missingId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new DashboardBinding(drawerLayout, bottomNavigation, drawerLayout, navigationView,
                                toolbar, 1);
                        // setContentView runs only after every required view is known to exist.
                        setContentView(drawerLayout);

                        sessionManager = new SessionManager(this);
                        // Only a session flagged as logged in is copied into ApiClient, so that
                        // later requests, such as the profile request below, carry the user type
                        // and id headers.
                        if (sessionManager.prefs.getBoolean("is_logged_in", false)) {
                            ApiClient.setAuthInfo(sessionManager.prefs.getString("user_type", ""),
                                    sessionManager.prefs.getInt("user_id", 0));
                        }

                        // The toolbar must become the action bar before the toggle is built, so
                        // that the toggle can drive its navigation icon.
                        setSupportActionBar(binding.toolbar);
                        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                                binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                        binding.drawerLayout.addDrawerListener(drawerToggle);
                        // syncState matches the toggle icon to the drawer's current open or closed
                        // state.
                        drawerToggle.syncState();
                        binding.navigationView.setNavigationItemSelectedListener(this);
                        updateNavHeader();
                        binding.drawerLayout.addDrawerListener(new DrawerStateListener(this, 2));

                        // The home item is selected before the listener is attached, so this first
                        // selection is not passed to DataListener.
                        binding.bottomNavigation.setSelectedItemId(R.id.nav_home);
                        binding.bottomNavigation.setOnItemSelectedListener(
                                new DataListener(18, this));

                        // On recreation the fragment manager restores the earlier fragments
                        // itself, so a new one is added only on a fresh start.
                        if (savedInstanceState == null) {
                            if (getIntent() != null && getIntent().getBooleanExtra("from_notification", false)) {
                                // This selection and the one at the end of showHome both reach the
                                // DataListener attached above.
                                binding.bottomNavigation.setSelectedItemId(R.id.nav_notifications);
                                selectedNavItemId = R.id.nav_notifications;
                                replaceFragment(new NotificationsFragment(), getString(R.string.notifications));
                            } else {
                                showHome();
                            }
                        }

                        // The profile request is enqueued on every creation;
                        // TeacherProfileCallback gets the reply on the main thread through
                        // ApiClient's callback executor.
                        ApiClient.getService().getTeacherProfile()
                                .enqueue(new TeacherProfileCallback(this));
                        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 2));
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then holds that view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see the new extras.
        setIntent(intent);
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            binding.bottomNavigation.setSelectedItemId(R.id.nav_notifications);
            selectedNavItemId = R.id.nav_notifications;
            // The whole back stack is popped first, so Back cannot return to screens opened with
            // showFragment before the notification arrived.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragment(new NotificationsFragment(), getString(R.string.notifications));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on each resume shows values written to the session since the header was last
        // filled.
        updateNavHeader();
    }

    public final void updateNavHeader() {
        // Only the first header view is used; if the drawer has no header, nothing is filled in.
        View headerView = binding.navigationView.getHeaderView(0);
        if (headerView == null) return;

        TextView tvName = headerView.findViewById(R.id.nav_header_name);
        TextView tvEmail = headerView.findViewById(R.id.nav_header_email);
        CircleImageView ivPhoto = headerView.findViewById(R.id.nav_header_photo);

        if (tvName != null) tvName.setText(sessionManager.getUserName());
        if (tvEmail != null) {
            String email = sessionManager.prefs.getString("user_email", "");
            // A null or empty stored email shows the fixed text "Teacher" instead.
            tvEmail.setText(email == null || email.isEmpty() ? "Teacher" : email);
        }

        if (ivPhoto != null) {
            String photoUrl = sessionManager.prefs.getString("user_photo", "");
            // With a non-empty URL, Glide loads and crops the photo and uses ic_person both while
            // loading and on failure; with an empty URL, ic_person is set directly.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Glide.with(this)
                        .load(photoUrl)
                        .placeholder(R.drawable.ic_person)
                        .error(R.drawable.ic_person)
                        .circleCrop()
                        .into(ivPhoto);
            } else {
                ivPhoto.setImageResource(R.drawable.ic_person);
            }
        }

        // Each call sets a fresh listener, which replaces the one from the previous call.
        headerView.setOnClickListener(new TeacherNavClickListener(this, 0));
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Close the drawer before handling the selection
        binding.drawerLayout.closeDrawers();
        // Each drawer ID leads to showHome, showProfile, openSection or the logout dialog; an ID
        // not listed only closes the drawer.
        int id = item.getItemId();
        if (id == R.id.nav_menu_home) {
            showHome();
        } else if (id == R.id.nav_menu_profile) {
            showProfile();
        } else if (id == R.id.nav_menu_classes) {
            openSection("classes");
        } else if (id == R.id.nav_menu_student_list) {
            openSection("student_list");
        } else if (id == R.id.nav_menu_mock_tests) {
            openSection("mock_tests");
        } else if (id == R.id.nav_menu_homework) {
            openSection("homework");
        } else if (id == R.id.nav_menu_materials) {
            openSection("materials");
        } else if (id == R.id.nav_menu_logout) {
            // Logout is confirmed first: the positive button goes to LogoutDialogClickListener,
            // and the negative button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.logout);
            builder.setMessage(R.string.logout_dialog_message);
            LogoutDialogClickListener listener = new LogoutDialogClickListener(1, this);
            builder.setPositiveButton(R.string.logout_confirm, listener);
            builder.setNegativeButton(R.string.dashboard_cancel_btn, null);
            builder.show();
        }
        // Returning true for every item, including unknown ones, marks the selection as handled.
        return true;
    }

    public final void showFragment(Fragment fragment, String title) {
        binding.toolbar.setTitle(title);
        Menu menu = binding.bottomNavigation.getMenu();
        // The bottom bar's group is made non-checkable and every item is unchecked, so no bottom
        // tab looks active while a drawer-only screen is showing.
        menu.setGroupCheckable(0, false, true);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(false);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, in that order; the pop exit
        // has none.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_in, android.R.anim.slide_out_right, 0);
        transaction.replace(R.id.fragment_container, fragment);
        // Pushing the transaction onto the back stack lets Back return to the screen that was
        // shown before.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void showProfile() {
        // The drawer item, the stored bottom item and the bottom bar are set before
        // replaceFragment, whose restoreMenuSelection then selects nav_profile again from
        // selectedNavItemId.
        setMenuChecked(R.id.nav_menu_profile);
        selectedNavItemId = R.id.nav_profile;
        binding.bottomNavigation.getMenu().setGroupCheckable(0, true, true);
        binding.bottomNavigation.setSelectedItemId(R.id.nav_profile);
        replaceFragment(new ProfileFragment(), getString(R.string.profile));
    }

    public final void replaceFragment(Fragment fragment, String title) {
        binding.toolbar.setTitle(title);
        // Undoes the unchecking done by showFragment and reselects the stored bottom item, so the
        // caller must set selectedNavItemId first.
        restoreMenuSelection();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, 0, 0, 0);
        transaction.replace(R.id.fragment_container, fragment);
        // The transaction is not added to the back stack, so Back does not undo this swap.
        transaction.commit();
    }

    public final void showHome() {
        binding.toolbar.setTitle(sessionManager.getUserName());
        // Pop the whole back stack
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, 0, 0, 0);
        transaction.replace(R.id.fragment_container, new DashboardFragment());
        transaction.commit();
        // The bottom bar, stored item and drawer check are set after the commit so that all three
        // point at home.
        binding.bottomNavigation.setSelectedItemId(R.id.nav_home);
        selectedNavItemId = R.id.nav_home;
        restoreMenuSelection();
        setMenuChecked(R.id.nav_menu_home);
    }

    public final void restoreMenuSelection() {
        // Checkability is turned back on first, because showFragment turns it off and items cannot
        // be selected in a non-checkable group.
        binding.bottomNavigation.getMenu().setGroupCheckable(0, true, true);
        binding.bottomNavigation.setSelectedItemId(selectedNavItemId);
    }

    /**
     * Only top-level drawer items are visited; passing null unchecks every checkable item, and a
     * matching ID leaves exactly that item checked.
     */
    public final void setMenuChecked(Integer itemId) {
        Menu menu = binding.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isCheckable()) {
                item.setChecked(itemId != null && item.getItemId() == itemId);
            }
        }
    }

    public final void openSection(String section) {
        // A name maps to an action code, and the code then chooses the screen; an unknown name
        // keeps -1 and falls to showHome, while a null name throws NullPointerException at the
        // string switch.
        int action = -1;
        switch (section) {
            case "notifications":
                action = 8;
                break;
            case "profile":
                action = 2;
                break;
            case "mark_attendance":
                action = 3;
                break;
            case "student_list":
                action = 4;
                break;
            case "upload_marks":
                action = 0;
                break;
            case "mock_tests":
                action = 7;
                break;
            case "homework":
                action = 1;
                break;
            case "classes":
                action = 6;
                break;
            case "materials":
                action = 5;
                break;
            case "notices":
                action = 9;
                break;
            default:
                break;
        }

        // Example: "homework" gives 1, which checks the homework drawer item and pushes
        // HomeworkFragment; "notices" and "notifications" both give a code that only selects the
        // bottom notifications item.
        switch (action) {
            case 0:
                setMenuChecked(null);
                showFragment(new MarksEntryFragment(), getString(R.string.upload_marks));
                break;
            case 1:
                setMenuChecked(R.id.nav_menu_homework);
                showFragment(new HomeworkFragment(), getString(R.string.homework));
                break;
            case 2:
                showProfile();
                break;
            case 3:
                setMenuChecked(null);
                // Attendance opens no fragment here; only the bottom classes item is selected, and
                // the bottom bar's listener reacts to that.
                binding.bottomNavigation.setSelectedItemId(R.id.nav_classes);
                break;
            case 4:
                setMenuChecked(R.id.nav_menu_student_list);
                // The student list opens the same classes fragment as "classes" but checks a
                // different drawer item.
                showFragment(new TeacherClassesFragment(), getString(R.string.my_classes));
                break;
            case 5:
                setMenuChecked(R.id.nav_menu_materials);
                showFragment(new TeacherMaterialsFragment(), getString(R.string.material));
                break;
            case 6:
                setMenuChecked(R.id.nav_menu_classes);
                showFragment(new TeacherClassesFragment(), getString(R.string.my_classes));
                break;
            case 7:
                setMenuChecked(R.id.nav_menu_mock_tests);
                showFragment(new MockTestsFragment(), "Mock Tests");
                break;
            case 8:
            case 9:
                setMenuChecked(null);
                binding.bottomNavigation.setSelectedItemId(R.id.nav_notifications);
                break;
            default:
                showHome();
                break;
        }
    }

}
