/*
 * Logs the result of registering the messaging token and does nothing else.
 */
package callback;

import android.util.Log;

import com.cyvalia.school.models.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Reply to the messaging-token registration; the outcome is only logged.
public final class TokenCallback implements Callback<BaseResponse> {

    /**
     * Retrofit calls this for any HTTP reply, so a 4xx or 5xx status is logged here as a code
     * rather than as a failure; the body is never read.
     */
    @Override
    public final void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        Log.d("SchoolFCM", "Token registration: HTTP " + response.code());
    }

    @Override
    public final void onFailure(Call<BaseResponse> call, Throwable t) {
        Log.e("SchoolFCM", "Token registration failed: " + t.getMessage());
    }
}
