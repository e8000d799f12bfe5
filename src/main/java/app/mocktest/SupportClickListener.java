/*
 * Handles clicks on the admit-card screen, where the act value chosen at construction decides the
 * action. A nonzero act dials the clicked view's text through the fragment. Act 0 downloads the
 * PDF, and on Android 9 and below it first checks for the write-storage permission. If that
 * permission is missing, it asks for it through the fragment's launcher.
 */
package app.mocktest;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class SupportClickListener implements View.OnClickListener {
    public final AdmitCardFragment fragment;
    public final int act;

    public SupportClickListener(AdmitCardFragment fragment, int act) {
        this.act=act;
        this.fragment = fragment;

    }

    @Override
    public final void onClick(View v) {
        // The contact buttons dial the number they show, which the admit-card reply sets as
        // their label.
        if (act != 0) {
            // The clicked view must be a TextView, which includes a Button, or the cast throws.
            fragment.dialPhone(((android.widget.TextView) v).getText().toString());
            return;
        }
        switch (act) {
            case 0:
                // Android 9 (P) and below still require the write-storage permission at runtime.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        fragment.downloadPdf();
                    } else {
                        // Use the launcher to ask for permission
                        fragment.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    // Android 10+ downloads without asking for the storage permission
                    fragment.downloadPdf();
                }
                break;
            case 1:
                fragment.dialPhone("5550100001");
                break;
            default:
                fragment.dialPhone("5550100002");
                break;
        }

    }
}
