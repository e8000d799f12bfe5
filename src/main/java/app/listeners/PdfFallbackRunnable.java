/*
 * Shows a fallback notice on the PDF viewer, chosen by kind, or for kind 3 hands the document URL
 * to an external app. It is built to run through runOnUiThread, as the load listener does with
 * kind 4.
 */
package app.listeners;

import com.cyvalia.school.activities.PdfViewerActivity;

public final class PdfFallbackRunnable implements Runnable {

    public final int kind;
    public final PdfViewerActivity activity;

    public PdfFallbackRunnable(PdfViewerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int k = kind;
        PdfViewerActivity a = activity;
        // Kinds 0 to 2, and every value other than 3, only show a message; none of those branches
        // opens anything.
        switch (k) {
            case 0: {
            a.showTemporaryMessage("This file type cannot be previewed inline.\nOpening in browser...");
                return;
            }
            case 1: {
            a.showTemporaryMessage("Empty document. Opening in browser...");
                return;
            }
            case 2: {
            a.showTemporaryMessage("Cannot load document.\nOpening in browser...");
                return;
            }
            case 3: {
            a.openWithExternalApp(a.pdfUrl);
                return;
            }
            default: {
            a.showTemporaryMessage("Cannot render PDF. Opening in browser...");
            }
        }
    }
}
