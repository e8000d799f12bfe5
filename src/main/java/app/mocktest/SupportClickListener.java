package app.mocktest;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * One listener class serves three buttons, chosen by act: 0 downloads the PDF, 1 and any other
 * value dial a fixed number.
 */
public final class SupportClickListener implements View.OnClickListener {
    public final AdmitCardFragment f;
    public final int act;

    public SupportClickListener(AdmitCardFragment f, int act) {
        this.act=act;
        this.f = f;

    }

    @Override
    public final void onClick(View v) {
        int act = this.act;
        // The contact buttons dial the number they show, which the admit-card reply sets as
        // their label.
        if (act != 0) {
            f.dialPhone(((android.widget.TextView) v).getText().toString());
            return;
        }
        switch (act) {
            case 0:
                // API 28 and below need WRITE_EXTERNAL_STORAGE to save the file, so the download
                // only starts once that permission is granted.
                if (android.os.Build.VERSION.SDK_INT <= 28) {
                    if (ContextCompat.checkSelfPermission(f.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        f.downloadPdf();
                    } else {
                        // Use the launcher to ask for permission
                        f.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    // Android 10+ downloads without asking for the storage permission
                    f.downloadPdf();
                }
                break;
            case 1:
                f.dialPhone("5550100001");
                break;
            default:
                f.dialPhone("5550100002");
                break;
        }

    }
}
