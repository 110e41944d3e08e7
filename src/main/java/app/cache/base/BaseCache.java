package app.cache.base;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.store.Sticker;

/**
 * One cache of the cloud sync. The sync timer (TimerHandler) asks each cache whether it is ready
 * and due, and hands it a request; the cache works its requests off one at a time on its own
 * thread and notes when it was last updated.
 */
public abstract class BaseCache {
    // Set once the cache is shut down; a cancelled cache takes no more rounds.
    public volatile boolean cancelled;
    public final long updateInterval;
    public volatile long lastUpdateTime;
    public final ArrayDeque<Request2> pending = new ArrayDeque<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    protected BaseCache(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    /** Whether the cache has what a fetch needs. */
    public abstract boolean isReady();

    /** Fetches and stores what the request asks for; runs on the cache's own thread. */
    protected abstract void update(Request2 request);

    /** Due when never updated or when the last update is older than the interval. */
    public boolean needsUpdate() {
        return lastUpdateTime == 0L || SystemClock.elapsedRealtime() - lastUpdateTime >= updateInterval;
    }

    public void enqueue(Request2 request) {
        synchronized (pending) {
            pending.add(request);
        }
        executor.execute(this::runPending);
    }

    public final void runPending() {
        while (!cancelled) {
            Request2 request;
            synchronized (pending) {
                request = pending.poll();
            }
            if (request == null) {
                return;
            }
            update(request);
            lastUpdateTime = SystemClock.elapsedRealtime();
        }
    }

    /** Drops the requests not yet worked off and the time of the last update, so the next round fetches afresh. */
    public void release() {
        synchronized (pending) {
            pending.clear();
        }
        lastUpdateTime = 0L;
    }

    /** A fetch asked for by the app's own code. */
    public static class Request {
        public final Config config;

        public Request(Config config) {
            this.config = config;
        }
    }

    public static final class Config {
        // A local config comes from the app's files rather than from the server.
        public final boolean isLocal;

        public Config(boolean isLocal) {
            this.isLocal = isLocal;
        }
    }

    /** A fetch set off by the sync timer; source says what set it off. */
    public static class Request2 {
        public final Sticker source;

        public Request2(Sticker source) {
            this.source = source;
        }
    }
}
