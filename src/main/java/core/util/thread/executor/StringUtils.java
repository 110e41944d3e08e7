package core.util.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors for work off the main thread.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * One worker thread, so tasks run one after another in the order they are queued.
     */
    public static ExecutorService newExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
