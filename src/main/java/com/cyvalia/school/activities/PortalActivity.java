/*
 * Entry screen for users who are not logged in. It inflates the layout, binds two cards and an
 * image by id, and gives each card a click listener of the same class, told apart only by the
 * integer passed with the activity.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import portal.PortalBinding;

import app.listeners.PortalLoginClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.cyvalia.school.R;

import androidx.appcompat.app.AppCompatActivity;

public class PortalActivity extends AppCompatActivity {

    public PortalBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_portal, null, false);
        // id is updated before each lookup so the exception below names the first view that could
        // not be found.
        int id = 2131230869;
        CardView firstCard = (CardView) ViewBindings.findChildViewById(view, 2131230869);
        if (firstCard != null) {
            id = 2131230870;
            CardView secondCard = (CardView) ViewBindings.findChildViewById(view, 2131230870);
            if (secondCard != null) {
                id = 2131231046;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131231046);
                if (imageView != null) {
                    // The layout root must be a ScrollView; otherwise this cast throws
                    // ClassCastException.
                    ScrollView root = (ScrollView) view;
                    binding = new PortalBinding(root, firstCard, secondCard, imageView);
                    setContentView(root);

                    // Both cards use one listener class; only the second argument (0 or 1) tells
                    // the two cards apart.
                    binding.firstCard.setOnClickListener(new PortalLoginClickListener(this, 0));
                    binding.secondCard.setOnClickListener(new PortalLoginClickListener(this, 1));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
