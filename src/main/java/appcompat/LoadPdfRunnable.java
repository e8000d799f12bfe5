package appcompat;

import app.listeners.PdfFallbackRunnable;
import app.listeners.PdfLoadListener;

import com.cyvalia.school.activities.PdfViewerActivity;

import com.cyvalia.school.api.ApiClient;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the document off the UI thread (kind 22), then shows it in the PDFView; a file that is
 * not a PDF (0), an empty one (1) or a failed download (2) falls back to an external app.
 */
public final class LoadPdfRunnable implements Runnable {

    public final int kind;
    public final PdfViewerActivity activity;
    public final String url;

    public LoadPdfRunnable(PdfViewerActivity activity, int kind, String url) {
        this.activity = activity;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void run() {
        final PdfViewerActivity a = activity;
        byte[] bytes;
        String contentType;
        // The app's own HTTP client carries the session cookie and the user headers the portal needs.
        try (Response response = ApiClient.getClient().callFactory()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx reply or a missing body is handled like a network failure (2).
            if (!response.isSuccessful() || response.body() == null) {
                a.runOnUiThread(new PdfFallbackRunnable(a, 2));
                return;
            }
            contentType = response.header("Content-Type");
            // The whole file is read into memory before any check is made.
            bytes = response.body().bytes();
        } catch (Exception e) {
            a.runOnUiThread(new PdfFallbackRunnable(a, 2));
            return;
        }
        if (bytes.length == 0) {
            a.runOnUiThread(new PdfFallbackRunnable(a, 1));
            return;
        }
        // Either a "%PDF" header or a Content-Type containing "pdf" is enough. For example, a PDF
        // served as application/octet-stream still loads because of its header.
        boolean pdfMagic = bytes.length >= 4 && bytes[0] == '%' && bytes[1] == 'P' && bytes[2] == 'D' && bytes[3] == 'F';
        if (!pdfMagic && (contentType == null || !contentType.toLowerCase().contains("pdf"))) {
            a.runOnUiThread(new PdfFallbackRunnable(a, 0));
            return;
        }
        final byte[] pdf = bytes;
        a.runOnUiThread(() -> {
            // The activity may have closed during the download, and then nothing is shown.
            if (a.isFinishing() || a.isDestroyed()) return;
            // One listener handles both the load and the error outcome.
            PdfLoadListener listener = new PdfLoadListener(a);
            a.binding.pdfView.fromBytes(pdf).onLoad(listener).onError(listener).load();
        });
    }
}
