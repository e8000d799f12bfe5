/*
 * Acts as both the success and the failure listener of a Play services task that yields a string
 * token. Success logs that a token arrived and hands it to the messaging service's static upload
 * method; failure logs only the exception's message.
 */
package support;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyvalia.school.services.RoyalFirebaseMessagingService;

// Result of the messaging token request: 22 sends the token to the server, 23 logs the failure.
public final class TaskCallback implements OnSuccessListener<String>, OnFailureListener {

    public final int kind;

    public TaskCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(String token) {
        Log.d("RoyalApp", "FCM token received");
        RoyalFirebaseMessagingService.sendTokenToServer(token);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        Log.e("RoyalApp", "FCM token request failed: " + e.getMessage());
    }
}
