package app.school.list;

import android.os.Bundle;
import android.view.View;

import com.cyvalia.school.models.response.MockTestResponse;

import app.teacher.MockResultsFragment;
import app.teacher.MockTestActionsListener;
import app.teacher.MockTestDialogClickListener;
import teacher.MockTestsFragment;

import dialog.DialogBuilder;

import fragments.BackStackManager;
import fragments.BaseFragment;
import fragments.PendingTransaction;

import alert.AlertDialogParams;

/**
 * Click handler for teacher test management buttons; action picks publish, close, delete or open
 * results.
 */
public final class ManageTestClickListener implements View.OnClickListener {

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
            // Action 0 publishes at once with no confirmation.
            case 0:
                {
                    MockTestActionsListener publishListener = (MockTestActionsListener) adapter.publishListener;
                    MockTestsFragment fragment = publishListener.owner;
                    fragment.runTestAction("publish", test.id, "Test published!");
                    return;
                }
            // Action 1 asks for confirmation first; the dialog listener gets code 1 for close.
            case 1:
                {
                    MockTestActionsListener closeListener = (MockTestActionsListener) adapter.closeListener;
                    MockTestsFragment fragment = closeListener.owner;
                    DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                    builder.setTitle("Close Test");
                    Object params = builder.params;
                    ((AlertDialogParams) params).message = "Students won't be able to attempt this test anymore. Continue?";
                    MockTestDialogClickListener dialogListener = new MockTestDialogClickListener(fragment, test, 1);
                    AlertDialogParams positiveParams = (AlertDialogParams) params;
                    positiveParams.positiveText = "Close Test";
                    positiveParams.positiveListener = dialogListener;
                    AlertDialogParams negativeParams = (AlertDialogParams) params;
                    negativeParams.negativeText = "Cancel";
                    // A null negative listener lets Cancel just dismiss the dialog.
                    negativeParams.negativeListener = null;
                    builder.show();
                    return;
                }
            // Action 2 confirms deletion, which removes the test and its results; the dialog
            // listener gets code 0 here.
            case 2:
                {
                    MockTestActionsListener deleteListener = (MockTestActionsListener) adapter.deleteListener;
                    MockTestsFragment fragment = deleteListener.owner;
                    DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                    builder.setTitle("Delete Test");
                    Object params = builder.params;
                    ((AlertDialogParams) params).message = "This will permanently delete the test and all student results. Continue?";
                    MockTestDialogClickListener dialogListener = new MockTestDialogClickListener(fragment, test, 0);
                    AlertDialogParams positiveParams = (AlertDialogParams) params;
                    positiveParams.positiveText = "Delete";
                    positiveParams.positiveListener = dialogListener;
                    AlertDialogParams negativeParams = (AlertDialogParams) params;
                    negativeParams.negativeText = "Cancel";
                    negativeParams.negativeListener = null;
                    builder.show();
                    return;
                }
            // Any other action, 3 from the adapter, opens the results screen for this test.
            default:
                {
                    MockTestActionsListener openListener = (MockTestActionsListener) adapter.openListener;
                    MockTestsFragment fragment = openListener.owner;
                    int id = test.id;
                    String title = test.title;
                    BaseFragment resultsFragment = new MockResultsFragment();
                    Bundle bundle = new Bundle();
                    // Argument keys mock_id and title must match what MockResultsFragment reads.
                    bundle.putInt("mock_id", id);
                    bundle.putString("title", title);
                    resultsFragment.setArguments(bundle);
                    BackStackManager manager = fragment.requireActivity().controller.getFragmentManager();
                    PendingTransaction transaction = new PendingTransaction(manager);
                    transaction.setAnimations(android.R.anim.slide_in_left, android.R.anim.fade_in, android.R.anim.slide_out_right);
                    transaction.replaceContent(resultsFragment);
                    // Added to the back stack so Back returns to the test list.
                    transaction.addToBackStack();
                    transaction.commit(false);
                    return;
                }
        }
    }
}
