package app.school.list;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one marks-entry row; fields are filled by MarksAdapter.
 */
public final class MarksViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, rollView;
    public EditText marksField;
    public CompoundButton absentToggle;
    /**
     * The row's own watcher, kept so the adapter can remove it and add it back around setText
     * calls it makes itself.
     */
    public TextWatcher watcher;

    public MarksViewHolder(View itemView) {
        super(itemView);
    }
}
