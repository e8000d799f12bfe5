package app.school.list;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one question row in the mock-test editor; fields are filled by
 * QuestionEditAdapter.
 */
public final class QuestionEditHolder extends RecyclerView.ViewHolder {
    public TextView numberView;
    public EditText questionInput;
    /**
     * The four fields are in A to D order. The adapter indexes them 0 to 3, and its watchers use
     * field codes 1 to 4.
     */
    public EditText[] optionInputs;
    public Spinner correctSpinner;
    public EditText marksInput;
    public Button removeButton;

    public QuestionEditHolder(View itemView) {
        super(itemView);
    }
}
