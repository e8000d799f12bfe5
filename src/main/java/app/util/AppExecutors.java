package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// Shared background executor for small jobs that must stay off the UI thread.
public final class AppExecutors {

    /**
     * Single thread, so queued jobs run one at a time in the order they were submitted.
     */
    public static final Executor background = Executors.newSingleThreadExecutor();

    private AppExecutors() {}
}
