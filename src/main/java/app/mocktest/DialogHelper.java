package app.mocktest;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a simple message dialog with a single button that only closes it.
 */
public final class DialogHelper {

    private DialogHelper() {}

    /**
     * The dialog is neither returned nor kept, so a caller has no handle to dismiss it early.
     */
    public static void alert(Activity activity, CharSequence title, CharSequence message, String button) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }
}
