/*
 * Turns a confirmation dialog click into a mock-test action. The choice fixed at construction
 * decides the action: a delete or a close posted through MockTestsFragment.performAction, or a
 * MockTestFragment opened in start mode through the student-side fragment's openFragment. The
 * dialog's which argument is ignored, so any button this listener is attached to triggers the same
 * action.
 */
package app.teacher;

import android.content.DialogInterface;
import android.os.Bundle;

import app.mocktest.MockTestFragment;

import androidx.fragment.app.Fragment;

import com.cyvalia.school.models.response.MockTestResponse;

/**
 * Runs the action confirmed in a dialog; choice selects the action and the type the target is
 * cast to.
 */
public final class MockTestDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 deletes the test, 1 closes it, and every other value starts it.
     */
    public final int choice;
    public final Fragment target;
    public final MockTestResponse.MockTest test;

    public MockTestDialogClickListener(Fragment fragment, MockTestResponse.MockTest test, int choice) {
        this.choice = choice;
        this.target = fragment;
        this.test = test;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dlg, int which) {
        // Cases 0 and 1 need a MockTestsFragment target, the default case an app.mocktest.MockTestsFragment;
        // any other target type throws ClassCastException.
        switch (this.choice) {
            case 0:
                MockTestsFragment fragment = (MockTestsFragment) this.target;
                MockTestResponse.MockTest deleted = this.test;
                // Only the test's id is sent. MockActionCallback shows the message, and only on
                // success.
                fragment.performAction("delete", deleted.id, "Test deleted.");
                break;
            case 1:
                MockTestsFragment closeTarget = (MockTestsFragment) this.target;
                MockTestResponse.MockTest closed = this.test;
                closeTarget.performAction("close", closed.id, "Test closed.");
                break;
            default:
                app.mocktest.MockTestsFragment studentTarget = (app.mocktest.MockTestsFragment) this.target;
                MockTestResponse.MockTest started = this.test;
                int id = started.id;
                // A new fragment is built each time. Its arguments are mode "start" and the test's
                // id under "mock_id", the same key that MockResultsFragment reads for its id.
                MockTestFragment mockTestFragment = new MockTestFragment();
                Bundle args = new Bundle();
                args.putString("mode", "start");
                args.putInt("mock_id", id);
                mockTestFragment.setArguments(args);
                studentTarget.openFragment(mockTestFragment);
                break;
        }
    }
}
