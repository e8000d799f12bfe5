/*
 * Splash screen that routes the user on to the next screen. On Android 13 and newer it asks for
 * the notification permission unless it is already granted, and the result goes to the listener
 * registered with permissionLauncher. Otherwise it waits 2 seconds on the main looper and then
 * calls navigateNext. navigateNext reads the saved login state, restores API auth info, and starts
 * a dashboard chosen by role or the portal, copying notification extras from the launch intent. It
 * then finishes the splash screen.
 */
package com.cyvalia.school.activities;

import androidx.core.content.ContextCompat;

import app.listeners.DataListener;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyvalia.school.R;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    // Register the permission launcher safely before onStart()
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DataListener(16, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Below API 33 there is no runtime notification permission, so the delay path is taken
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                // The Handler is not kept, so this callback cannot be cancelled; navigateNext
                // checks the activity state itself when it runs.
                new Handler(Looper.getMainLooper()).postDelayed(this::navigateNext, 2000);
            } else {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::navigateNext, 2000);
        }
    }

    public final void navigateNext() {
        // The delayed callback can fire after the user has left or the activity has been
        // destroyed; returning here keeps it from starting another screen.
        if (isFinishing() || isDestroyed()) return;

        SharedPreferences prefs = getSharedPreferences("royal_prefs", MODE_PRIVATE);

        prefs.edit();
        // Restore the API auth info for a logged-in user
        if (prefs.getBoolean("is_logged_in", false)) {
            String savedUserType = prefs.getString("user_type", "");
            int savedId       = prefs.getInt("user_id", 0);
            // Missing keys fall back to "" and 0, and those defaults are passed on unchanged.
            ApiClient.setAuthInfo(savedUserType, savedId);
        }


        Intent intent;
        if (prefs.getBoolean("is_logged_in", false)) {
            // Runs on every launch of a logged-in user, using the saved role.
            RoyalFirebaseMessagingService.subscribeToBroadcastTopics(
                    prefs.getString("user_type", ""));
            String userRole   = prefs.getString("user_type", "");
            // Any role other than exactly "teacher", including an empty one, opens the student
            // dashboard.
            if ("teacher".equals(userRole)) {
                intent = new Intent(this, TeacherDashboardActivity.class);
            } else {
                intent = new Intent(this, StudentDashboardActivity.class);
            }

            Intent launchIntent = getIntent();
            // A launch counts as coming from a notification if the flag is set or a title or body
            // extra is present.
            if (launchIntent != null
                    && (launchIntent.getBooleanExtra("from_notification", false)
                    || launchIntent.hasExtra("title")
                    || launchIntent.hasExtra("body"))) {
                intent.putExtra("from_notification", true);

                // Forward the notification type
                if (launchIntent.hasExtra("notif_type")) {
                    intent.putExtra("notif_type",
                            launchIntent.getStringExtra("notif_type"));
                }

                // A "type" extra is forwarded under the "notif_type" key as well
                if (launchIntent.hasExtra("type")) {
                    intent.putExtra("notif_type",
                            launchIntent.getStringExtra("type"));
                }

                if (launchIntent.hasExtra("screen")) {
                    intent.putExtra("screen",
                            launchIntent.getStringExtra("screen"));
                }
            }
        } else {
            // Users who are not logged in go to the portal, and no notification extras are
            // forwarded.
            intent = new Intent(this, com.cyvalia.school.activities.PortalActivity.class);
        }

        startActivity(intent);
        // Finishing removes the splash screen, so Back from the next screen does not return here.
        finish();
    }
}
