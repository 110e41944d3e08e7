package core.common;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the thread pools of the app's background work. */
public final class Scopes {
    private Scopes() {
    }

    /** A pool of the given number of daemon threads, named prefix + 1, prefix + 2, ... */
    public static Scope create(int threads, final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new Scope(Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, prefix + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }));
    }
}
