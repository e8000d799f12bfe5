/*
 * Backs the teacher's question editor with a list of QuestionRow objects owned by the caller, one
 * row view per question. Each holder gets its watchers and spinner listener once, when it is
 * created; they look up the current row through rowOf at each change, so a recycled holder writes
 * into the question it shows now. onBindViewHolder copies the row into the fields while those
 * listeners stay attached.
 */
package app.school.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.RouterClickListener;
import helpers.LayoutInflateHelper;

/**
 * Adapter for the question rows of the teacher's mock-test editor; edits are written back into the
 * QuestionRow of the row, and each row's remove button drops it from the list.
 */
public final class QuestionEditAdapter extends RecyclerView.Adapter {
    /**
     * Spinner labels, and also the values stored as the correct option; the spinner position is
     * the index into this array.
     */
    public static final String[] OPTIONS = {"A", "B", "C", "D"};

    public final List items;

    /**
     * The caller's list is kept, not copied, so edits and removals are visible to whoever built
     * it.
     */
    public QuestionEditAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflateHelper.inflate(parent, R.layout.item_question_edit, parent, false);
        QuestionEditHolder holder = new QuestionEditHolder(view);
        holder.numberView = view.findViewById(R.id.tv_question_number);
        holder.questionInput = view.findViewById(R.id.et_question);
        holder.optionInputs = new EditText[] {view.findViewById(R.id.et_option_a), view.findViewById(R.id.et_option_b),
                view.findViewById(R.id.et_option_c), view.findViewById(R.id.et_option_d)};
        holder.correctSpinner = view.findViewById(R.id.spinner_correct_option);
        holder.marksInput = view.findViewById(R.id.et_marks);
        holder.removeButton = view.findViewById(R.id.btn_remove_question);
        // One spinner adapter per holder, built from the shared OPTIONS labels.
        ArrayAdapter<String> options = new ArrayAdapter<>(parent.getContext(), android.R.layout.simple_spinner_item, OPTIONS);
        options.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.correctSpinner.setAdapter(options);
        // The watchers are attached once per holder and write into whatever row it shows now.
        holder.questionInput.addTextChangedListener(new RowWatcher(holder, 0));
        // Fields 1 to 4 map to options A to D, in the order of optionInputs.
        for (int i = 0; i < 4; i++) {
            holder.optionInputs[i].addTextChangedListener(new RowWatcher(holder, i + 1));
        }
        holder.marksInput.addTextChangedListener(new RowWatcher(holder, 5));
        holder.correctSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p, View v, int position, long id) {
                QuestionRow row = rowOf(holder);
                if (row != null) {
                    // Positions 0 to 3 store A to D.
                    row.correctOption = OPTIONS[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> p) {
            }
        });
        holder.removeButton.setOnClickListener(new RouterClickListener(this, 3, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        QuestionEditHolder holder = (QuestionEditHolder) h;
        QuestionRow row = (QuestionRow) items.get(position);
        // The label is 1-based: position 0 shows Q1.
        holder.numberView.setText("Q" + (position + 1));
        // These setText calls run with the watchers attached, so each shown text also passes
        // through RowWatcher.
        holder.questionInput.setText(row.questionText);
        holder.optionInputs[0].setText(row.optionA);
        holder.optionInputs[1].setText(row.optionB);
        holder.optionInputs[2].setText(row.optionC);
        holder.optionInputs[3].setText(row.optionD);
        // Marks are shown as a plain integer, so 2 becomes "2".
        holder.marksInput.setText(String.valueOf(row.marks));
        // A correct option not in OPTIONS, including null, gives -1, which falls back to A.
        int selected = java.util.Arrays.asList(OPTIONS).indexOf(row.correctOption);
        holder.correctSpinner.setSelection(Math.max(selected, 0));
    }

    /**
     * The row the holder shows now, or null while it has no position.
     */
    final QuestionRow rowOf(QuestionEditHolder holder) {
        // NO_POSITION, and a stale position past the end after the list shrinks, both give null,
        // so callers skip the write.
        int pos = holder.getBindingAdapterPosition();
        return pos == RecyclerView.NO_POSITION || pos >= items.size() ? null : (QuestionRow) items.get(pos);
    }

    /**
     * Writes one field of the row: 0 question, 1-4 options A-D, 5 marks.
     */
    final class RowWatcher implements TextWatcher {
        final QuestionEditHolder holder;
        final int field;

        RowWatcher(QuestionEditHolder holder, int field) {
            this.holder = holder;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            QuestionRow row = rowOf(holder);
            if (row == null) {
                return;
            }
            String text = s.toString();
            switch (field) {
                case 0: row.questionText = text; break;
                case 1: row.optionA = text; break;
                case 2: row.optionB = text; break;
                case 3: row.optionC = text; break;
                case 4: row.optionD = text; break;
                default:
                    // Blank or non-numeric marks count as 1, the default of a new question.
                    try {
                        // Only whole numbers are accepted after trimming: " 4 " stores 4, while
                        // "2.5", "" or "x" fail to parse and store 1.
                        row.marks = Integer.parseInt(text.trim());
                    } catch (NumberFormatException e) {
                        row.marks = 1;
                    }
                    break;
            }
        }
    }
}
