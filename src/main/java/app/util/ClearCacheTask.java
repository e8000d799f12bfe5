package app.util;

import android.content.Context;

import com.cyvalia.school.database.AppDatabase;

/**
 * Logout clean-up run on AppExecutors.background: empties the offline cache, then closes the
 * database, in that order on the same thread.
 */
public final class ClearCacheTask implements Runnable {

    public final Context context;
    public final int kind;

    public ClearCacheTask(Context context, int kind) {
        // The application context is kept so that a queued task does not hold an activity alive.
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppDatabase.getDatabase(context).cacheDao().clearAll();
        AppDatabase.closeDatabase();
    }
}
