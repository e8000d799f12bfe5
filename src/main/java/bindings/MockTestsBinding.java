/*
 * Holds the seven views of the PDF viewer screen as final fields set once by the constructor, so
 * code can reach the PDFView, its progress bar and its message text without lookups.
 */
package bindings;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

// Views of the PDF viewer screen (layout activity_pdf_viewer).
public final class MockTestsBinding {

    public final CoordinatorLayout root;
    public final FloatingActionButton backButton;
    public final FloatingActionButton downloadButton;
    public final PDFView pdfView;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView messageView;

    /**
     * backButton and downloadButton are both FloatingActionButtons passed side by side, so
     * swapping them compiles yet wires each action to the wrong button.
     */
    public MockTestsBinding(CoordinatorLayout root, FloatingActionButton backButton,
                            FloatingActionButton downloadButton, PDFView pdfView, ProgressBar progressBar,
                            Toolbar toolbar, TextView messageView) {
        this.root = root;
        this.backButton = backButton;
        this.downloadButton = downloadButton;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.messageView = messageView;
    }
}
