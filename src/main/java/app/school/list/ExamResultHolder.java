package app.school.list;

import android.view.View;

import results.ExamResultCardBinding;
import recycler.ItemViewHolderBase;

/**
 * View holder for an exam result card; the binding is set by ExamResultAdapter.
 */
public final class ExamResultHolder extends ItemViewHolderBase {
    public ExamResultCardBinding binding;

    public ExamResultHolder(View itemView) {
        super(itemView);
    }
}
