/*
 * Reacts to the PDF view's load result: on success it hides the spinner and the message overlay,
 * and on error it queues the generic fallback notice.
 */
package app.listeners;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.cyvalia.school.activities.PdfViewerActivity;

public final class PdfLoadListener implements OnLoadCompleteListener, OnErrorListener {

    public final PdfViewerActivity activity;

    public PdfLoadListener(PdfViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadComplete(int nbPages) {
        final PdfViewerActivity a = activity;
        a.binding.progressBar.setVisibility(View.GONE);
        a.binding.messageView.setVisibility(View.GONE);
    }

    @Override
    public final void onError(Throwable t) {
        final PdfViewerActivity a = activity;
        // Kind 4 falls to the fallback's default branch, which shows the cannot-render notice;
        // runOnUiThread keeps that view update on the main thread.
        a.runOnUiThread(new PdfFallbackRunnable(a,4));
    }
}
