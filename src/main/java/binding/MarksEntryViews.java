package binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the upload-marks screen (layout 0x7f0b004c), filled in one by one by the fragment.
 */
public final class MarksEntryViews {
    /**
     * Fields are not final and stay null until the fragment assigns them, so reading one earlier
     * gives null.
     */
    public LinearLayout root;
    public Button submitButton;
    public TextView examLabel;
    public LinearLayout resultsContainer;
    public LinearLayout marksContainer;
    public ProgressBar progressBar;
    public RecyclerView studentList;
    public Spinner classSpinner;
    public Spinner examSpinner;
    public TextView errorText;
    public TextView subtitleText;
    public TextView totalMarksText;
}
