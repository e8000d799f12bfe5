/*
 * Displays a document whose URL arrives as an intent extra. onCreate looks up each required child
 * view to build the binding, sets up the toolbar and both buttons, and then either shows a message
 * (no URL, or no network) or hands the URL to a task on a single background thread while the
 * progress bar is visible. showMessage and showTemporaryMessage do the same swap from progress bar
 * to message text. openWithExternalApp reports a failed launch through showMessage. The executor
 * lasts as long as the activity and is shut down in onDestroy.
 */
package com.cyvalia.school.activities;

import androidx.viewbinding.ViewBindings;

import app.listeners.RouterClickListener;
import app.listeners.PdfFallbackRunnable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvalia.school.R;

import androidx.appcompat.app.AppCompatActivity;
import appcompat.LoadPdfRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bindings.MockTestsBinding;

import app.network.NetworkUtils;

public class PdfViewerActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate, after every view lookup succeeds; the message methods dereference
     * it, so they must not run before onCreate has built it.
     */
    public MockTestsBinding binding;
    /**
     * Read from the "extra_pdf_url" extra in onCreate; a null or empty value stops loading before
     * the executor is used.
     */
    public String pdfUrl;
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Non-blocking message: shows text, then runs a delayed follow-up after 1.5 seconds.
     */
    public final void showTemporaryMessage(String message) {
        // Hides the loading indicator so it is not left spinning next to the message.
        binding.progressBar.setVisibility(View.GONE);
        binding.messageView.setText(message);
        binding.messageView.setVisibility(View.VISIBLE);
        // Posted on the root view, so the follow-up runs on the UI thread 1500 ms later while this
        // call returns at once.
        binding.root.postDelayed(new PdfFallbackRunnable(this, 3), 1500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_pdf_viewer, null, false);
        // Each lookup first stores its id here, so when a lookup returns null the exception at the
        // end names that view; the nesting stops at the first view that is missing.
        int id = 2131230839;
        FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131230839);
        if (backButton != null) {
            id = 2131230855;
            FloatingActionButton downloadButton = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131230855);
            if (downloadButton != null) {
                id = 2131231197;
                PDFView pdfView = (PDFView) ViewBindings.findChildViewById(view, 2131231197);
                if (pdfView != null) {
                    id = 2131231207;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131231207);
                    if (progressBar != null) {
                        id = 2131231360;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131231360);
                        if (toolbar != null) {
                            id = 2131231403;
                            TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131231403);
                            if (messageView != null) {
                                // Reached only when all six lookups returned a view.
                                binding = new MockTestsBinding((CoordinatorLayout) view, backButton, downloadButton,
                                        pdfView, progressBar, toolbar, messageView);
                                setContentView(binding.root);

                                pdfUrl = getIntent().getStringExtra("extra_pdf_url");
                                // May be null: the action bar then shows "Document", and the null
                                // is still passed to the download listener.
                                String title = getIntent().getStringExtra("extra_pdf_title");

                                setSupportActionBar(binding.toolbar);
                                // getSupportActionBar can return null, so the title and up arrow
                                // are set only when an action bar exists.
                                if (getSupportActionBar() != null) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                    getSupportActionBar().setTitle(title != null ? title : "Document");
                                }

                                binding.backButton.setOnClickListener(v -> finish());
                                binding.downloadButton
                                        .setOnClickListener(new RouterClickListener(this, 0, title));

                                // Checked before connectivity, so a missing URL gets this message
                                // even when the device is offline.
                                if (pdfUrl == null || pdfUrl.isEmpty()) {
                                    showMessage("No document URL provided.");
                                    return;
                                }

                                // Offline: nothing is submitted to the executor, and the message
                                // points the user to the download button.
                                if (!NetworkUtils.isNetworkAvailable(this)) {
                                    showMessage("No internet connection.\nTap the download button to view when online.");
                                    return;
                                }

                                // Load PDF in BACKGROUND — UI thread stays free and responsive
                                binding.progressBar.setVisibility(View.VISIBLE);
                                binding.messageView.setVisibility(View.GONE);
                                executor.execute(new LoadPdfRunnable(this, 22, pdfUrl));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the resource id set just before
        // the failed lookup, so the message names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void openWithExternalApp(String url) {
        // Returns silently on null or empty input, with no message shown.
        if (url == null || url.isEmpty()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If starting the chooser throws (for example, when no activity can handle the
            // intent), the catch shows a message and the activity keeps running.
            startActivity(Intent.createChooser(intent, "Open with"));
        } catch (Exception e) {
            showMessage("No app available to open this document.");
        }
    }

    /**
     * Unlike showTemporaryMessage, this schedules no follow-up; the text stays until something
     * else changes it.
     */
    public final void showMessage(String message) {
        binding.progressBar.setVisibility(View.GONE);
        binding.messageView.setText(message);
        binding.messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets an already submitted load finish but accepts no new tasks; an execute call
        // after this would throw RejectedExecutionException.
        executor.shutdown();
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it closes the activity just as the
        // back button does.
        if (item.getItemId() == android.R.id.home) { finish(); return true; }
        return super.onOptionsItemSelected(item);
    }
}
