package background;

import android.content.Context;

import com.cyvalia.school.database.AppDatabase;
import com.cyvalia.school.database.CacheEntity;

// Stores one synced reply (JSON) in the offline cache under its key; runs off the UI thread.
public final class ResponseUploadTask implements Runnable {

    public final Context context;
    public final String key;
    public final String json;
    public final int kind;

    public ResponseUploadTask(Context context, String key, String json, int kind) {
        this.context = context;
        this.key = key;
        this.json = json;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CacheEntity entity = new CacheEntity();
        entity.cacheKey = key;
        entity.value = json;
        // The row is stamped with the time of writing in epoch milliseconds, so its age counts
        // from storage, not from the server reply.
        entity.timestamp = System.currentTimeMillis();
        AppDatabase.getDatabase(context).cacheDao().insert(entity);
    }
}
