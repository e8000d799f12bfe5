/*
 * Runs the action that MockTestAdapter chose for a test card's button. Code 0 opens the result
 * screen; any other code asks the action listener to show its confirm dialog before starting or
 * resuming. Both paths cast the adapter's listener fields to MockTestRowListener.
 */
package app.school.list;

import android.view.View;
import android.widget.Toast;

import com.cyvalia.school.models.response.MockTestResponse;

import app.mocktest.MockTestRowListener;
import app.mocktest.MockTestFragment;
import app.mocktest.MockTestsFragment;

public final class ResultClickListener implements View.OnClickListener {

    public final int action;
    public final MockTestAdapter adapter;
    public final MockTestResponse.MockTest t;

    public ResultClickListener(MockTestAdapter adapter, MockTestResponse.MockTest t, int action) {
        this.action = action;
        this.adapter = adapter;
        this.t = t;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MockTestResponse.MockTest test = this.t;
        MockTestAdapter adapter = this.adapter;

        switch (action) {
            case 0:
                {
                    // Casts assume the adapter was built with MockTestRowListener instances.
                    MockTestRowListener listener = (MockTestRowListener) adapter.resultListener;
                    MockTestsFragment fragment = listener.fragment;
                    Integer attemptId = test.attemptId;
                    // Without an attempt id no result can be opened, so only a short toast is
                    // shown and no screen changes.
                    if (attemptId == null) {
                        Toast.makeText(fragment.requireContext(), "Result not available.", Toast.LENGTH_SHORT).show();
                    } else {
                        fragment.openFragment(MockTestFragment.newResultInstance(attemptId, test.title));
                    }
                    return;
                }
            // Resume and start share the same confirm dialog, which receives the whole test.
            case 1:
                ((MockTestRowListener) adapter.actionListener).showConfirmDialog(test);
                return;
            default:
                ((MockTestRowListener) adapter.actionListener).showConfirmDialog(test);
                return;
        }
    }
}
