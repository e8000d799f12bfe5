/*
 * Turns a response into JSON with one shared Gson, then hands it with its key to a single
 * background thread, so queued tasks run one at a time in submission order.
 */
package app.net;

import background.ResponseUploadTask;

import android.content.Context;

import com.google.gson.Gson;
import com.cyvalia.school.models.response.BaseResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ResponseDispatcher {

    public static final Gson gson = new Gson();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();


    public static void cacheResponse(Context context, String key, BaseResponse payload) {
        String json = gson.toJson(payload);
        executor.execute(new ResponseUploadTask(context, key, json, 8));
    }
}
