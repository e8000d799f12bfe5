/*
 * Holds one process-wide Room database named royal_cache.db and hands out its cache DAO through
 * cacheDao. getDatabase builds the instance lazily, and closeDatabase closes it and clears the
 * shared field so that the next getDatabase call builds a fresh one.
 */
package com.cyvalia.school.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import binding.AttendanceCardBinding;
import java.util.concurrent.locks.Lock;

public abstract class AppDatabase extends RoomDatabase {

    public abstract AttendanceCardBinding cacheDao();

    public static volatile AppDatabase instance;

    /**
     * The volatile field and the second null check inside the class lock mean that concurrent
     * first callers build only one database. The application context is used so the long-lived
     * instance does not keep the caller's context.
     */
    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    AppDatabase.class,
                                    "royal_cache.db"
                            );
                    // Destructive fallback instead of required migrations
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    public static void closeDatabase() {
        try {
            if (instance != null) {
                RoomDatabase database = instance;
                if (database.isOpen()) {
                    database.close();
                }
                // The field is cleared even when the database was already closed, so getDatabase
                // rebuilds on its next call.
                instance = null;
            }
        } catch (Throwable thrown) {
            // The catch only passes failures on. The throw keyword satisfies the compiler, because
            // rethrowUnchecked never returns normally.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is erased at run time, so the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
