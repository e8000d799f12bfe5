package com.cyvalia.school.database;

import H1.a_2;

import android.content.Context;

import java.util.concurrent.locks.Lock;

import k0.u_2;
import k0.w_2;

import o0.b_2;

import binding.AttendanceCardBinding;

/**
 * Base class for the local cache database; the concrete subclass is built through the builder
 * below, never constructed directly.
 */
public abstract class AppDatabase extends w_2 {

    public abstract AttendanceCardBinding cacheDao();

    public static volatile AppDatabase instance;

    /**
     * Returns the one shared instance, creating it on first use with double-checked locking on the
     * class.
     */
    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the database never holds on to an activity.
                    u_2 builder = a_2.c(
                                    context.getApplicationContext(),
                                    AppDatabase.class,
                                    "royal_cache.db"
                            );
                    // Destructive fallback instead of required migrations
                    builder.l_3 = false;
                    builder.m = true;
                    // Assigning only after the build completes keeps other threads from seeing a
                    // half-built instance through the volatile field.
                    instance = (AppDatabase) builder.b();
                }
            }
        }
        return instance;
    }

    /**
     * Closes the open database under the write lock and clears the instance, so the next
     * getDatabase call builds a fresh one.
     */
    public static void closeDatabase() {
        try {
            if (instance != null) {
                w_2 database = instance;
                b_2 sqliteDatabase = database.a;
                if (sqliteDatabase != null && sqliteDatabase.isOpen()) {
                    Lock lock = database.h.writeLock();
                    lock.lock();
                    try {
                        database.d.e();
                        database.h().close();
                    } finally {
                        lock.unlock();
                    }
                }
                // Cleared even when the database was already closed, so a stale instance is not
                // handed out again.
                instance = null;
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged instead of wrapping it in another
            // exception.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
