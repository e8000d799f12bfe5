/*
 * Keeps typed references to every view of the mock test screen so the screen code can switch
 * between its panels and fill question and result texts without lookups. The constructor stores
 * each view it receives with no checks, so a null passed in stays null in its field. One field,
 * layoutOptions, is not a parameter and is set from the root.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of the student mock test screen (layout 0x7f0b0049): loading, test and result
 * panels; children in ascending id order. The four option buttons are found through layoutOptions.
 */
public final class TakeMockTestBinding {
    public final FrameLayout root;
    /**
     * Refers to the same FrameLayout as root, so any view search through it covers the whole
     * screen rather than a single container.
     */
    public final ViewGroup layoutOptions;
    public final Button doneButton;
    public final Button nextButton;
    public final Button prevButton;
    public final Button submitButton;
    /**
     * Separate containers for the question panel, the scrollable results and the resume prompt, so
     * callers can show or hide each one as a whole.
     */
    public final LinearLayout layoutMain;
    public final ScrollView layoutResults;
    public final LinearLayout layoutResume;
    public final ProgressBar progressBar;
    public final RecyclerView rvResults;
    public final TextView tvProgress;
    public final TextView correctText;
    public final TextView tvQMarks;
    public final TextView percentText;
    public final TextView tvQNum;
    public final TextView tvQuestion;
    public final TextView statusBadge;
    public final TextView resultTitle;
    public final TextView scoreText;
    public final TextView skippedText;
    public final TextView subjectText;
    public final TextView testTitle;
    public final TextView resultTestTitle;
    public final TextView timerText;
    public final TextView totalText;
    public final TextView wrongText;

    /**
     * The parameters take resultTitle before statusBadge, although the fields list them the other
     * way round; each is assigned by name, so callers must follow the parameter order.
     */
    public TakeMockTestBinding(FrameLayout root, Button doneButton, Button nextButton, Button prevButton,
            Button submitButton, LinearLayout layoutMain, ScrollView layoutResults, LinearLayout layoutResume,
            ProgressBar progressBar, RecyclerView rvResults, TextView tvProgress, TextView correctText,
            TextView tvQMarks, TextView percentText, TextView tvQNum, TextView tvQuestion, TextView resultTitle,
            TextView statusBadge, TextView scoreText, TextView skippedText, TextView subjectText,
            TextView testTitle, TextView resultTestTitle, TextView timerText, TextView totalText,
            TextView wrongText) {
        this.root = root;
        this.layoutOptions = root;
        this.doneButton = doneButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.submitButton = submitButton;
        this.layoutMain = layoutMain;
        this.layoutResults = layoutResults;
        this.layoutResume = layoutResume;
        this.progressBar = progressBar;
        this.rvResults = rvResults;
        this.tvProgress = tvProgress;
        this.correctText = correctText;
        this.tvQMarks = tvQMarks;
        this.percentText = percentText;
        this.tvQNum = tvQNum;
        this.tvQuestion = tvQuestion;
        this.statusBadge = statusBadge;
        this.resultTitle = resultTitle;
        this.scoreText = scoreText;
        this.skippedText = skippedText;
        this.subjectText = subjectText;
        this.testTitle = testTitle;
        this.resultTestTitle = resultTestTitle;
        this.timerText = timerText;
        this.totalText = totalText;
        this.wrongText = wrongText;
    }
}
