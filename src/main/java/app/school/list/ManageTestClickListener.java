/*
 * Handles a click on one of the four buttons in a manage-test row, choosing the behaviour from the
 * action code fixed at construction. Each branch reads a listener field from the adapter, casts it
 * to MockTestActionsListener and takes its owner fragment, which does the work. Publish runs at
 * once. Close and delete first show an AlertDialog whose positive button hands off to
 * MockTestDialogClickListener. Open replaces the current screen with a results fragment.
 */
package app.school.list;

import android.os.Bundle;
import android.view.View;

import com.cyvalia.school.R;
import com.cyvalia.school.models.response.MockTestResponse;

import app.teacher.MockResultsFragment;
import app.teacher.MockTestActionsListener;
import app.teacher.MockTestDialogClickListener;
import app.teacher.MockTestsFragment;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class ManageTestClickListener implements View.OnClickListener {

    /**
     * 0 publishes, 1 closes and 2 deletes; any other value reaches the default branch and opens
     * the results screen.
     */
    public final int action;
    public final ManageTestAdapter adapter;
    public final MockTestResponse.MockTest t;

    public ManageTestClickListener(ManageTestAdapter adapter, MockTestResponse.MockTest t, int action) {
        this.action = action;
        this.adapter = adapter;
        this.t = t;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        MockTestResponse.MockTest test = this.t;
        ManageTestAdapter adapter = this.adapter;

        switch (action) {
            case 0:
                {
                    MockTestActionsListener publishListener = (MockTestActionsListener) adapter.publishListener;
                    MockTestsFragment fragment = publishListener.owner;
                    // Publishing has no confirmation step: the test id and the success message go
                    // straight to the fragment.
                    fragment.performAction("publish", test.id, "Test published!");
                    return;
                }
            case 1:
                {
                    MockTestActionsListener closeListener = (MockTestActionsListener) adapter.closeListener;
                    MockTestsFragment fragment = closeListener.owner;
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle("Close Test");
                    builder.setMessage("Students won't be able to attempt this test anymore. Continue?");
                    // The dialog listener receives 1 for close, while the delete branch passes 0.
                    // These values are MockTestDialogClickListener's own codes, not this class's
                    // action codes. Cancel has a null listener, so it only dismisses the dialog.
                    MockTestDialogClickListener dialogListener = new MockTestDialogClickListener(fragment, test, 1);
                    builder.setPositiveButton("Close Test", dialogListener);
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    return;
                }
            case 2:
                {
                    MockTestActionsListener deleteListener = (MockTestActionsListener) adapter.deleteListener;
                    MockTestsFragment fragment = deleteListener.owner;
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                    builder.setTitle("Delete Test");
                    builder.setMessage("This will permanently delete the test and all student results. Continue?");
                    // 0 here selects delete in the dialog listener, even though this class uses 2
                    // for the same button.
                    MockTestDialogClickListener dialogListener = new MockTestDialogClickListener(fragment, test, 0);
                    builder.setPositiveButton("Delete", dialogListener);
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                    return;
                }
            default:
                {
                    MockTestActionsListener openListener = (MockTestActionsListener) adapter.openListener;
                    MockTestsFragment fragment = openListener.owner;
                    int id = test.id;
                    String title = test.title;
                    Fragment resultsFragment = new MockResultsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("mock_id", id);
                    bundle.putString("title", title);
                    // Arguments are attached before the fragment is committed, because
                    // setArguments is rejected once a fragment is added and its state is saved.
                    resultsFragment.setArguments(bundle);
                    FragmentManager manager = fragment.requireActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Enter, exit and pop-enter use framework animations; the pop-exit value 0
                    // means no animation when the screen is left with back.
                    transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_in, android.R.anim.slide_out_right, 0);
                    transaction.replace(R.id.fragment_container, resultsFragment);
                    // Putting the transaction on the back stack lets back return to the test list
                    // instead of leaving the activity.
                    transaction.addToBackStack(null);
                    // commit runs the transaction asynchronously and throws if the activity has
                    // already saved its state.
                    transaction.commit();
                    return;
                }
        }
    }
}
