/*
 * Reports the outcome of an action that MockTestsFragment.performAction posts, as a short toast.
 * On success it also reloads the test list so the change appears.
 */
package app.teacher;

import android.widget.Toast;

import com.cyvalia.school.models.response.MockTestResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MockActionCallback implements Callback<MockTestResponse> {
    public final MockTestsFragment owner;
    /**
     * Supplied by the caller, for example "Test deleted." from the dialog's delete case. It is
     * shown only on success.
     */
    public final String successMessage;

    public MockActionCallback(MockTestsFragment fragment, String msg) {
        this.owner = fragment;
        this.successMessage = msg;
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<MockTestResponse> call, Response<MockTestResponse> response) {
        if (!owner.isAdded()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            Toast.makeText(owner.requireContext(), successMessage, Toast.LENGTH_SHORT).show();
            // The reload goes through loadMockTests, which shows the shimmer and replaces the
            // adapter's list via MockTestsCallback.
            owner.loadMockTests();
        } else {
            Toast.makeText(owner.requireContext(), "Action failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<MockTestResponse> call, Throwable t) {
        if (!owner.isAdded()) {
            return;
        }
        Toast.makeText(owner.requireContext(), "Network error.", Toast.LENGTH_SHORT).show();
    }
}
