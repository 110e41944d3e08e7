package app.report;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The one background thread that analytics events are queued and sent on, in order. */
public final class CacheExecutors {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "analytics");
                thread.setDaemon(true);
                return thread;
            });

    private CacheExecutors() {
    }
}
