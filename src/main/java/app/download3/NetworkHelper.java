package app.download3;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

/** The clock SyncScheduler plans by, and the running download threads it can stop by task id. */
public class NetworkHelper {
    public final Context context;
    public final Map<Long, Future<?>> running = new HashMap<>();

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public long getNow() {
        return System.currentTimeMillis();
    }

    public synchronized void track(long taskId, Future<?> future) {
        running.put(taskId, future);
    }

    /** Stops the task's download thread, if it has one. */
    public synchronized void cancel(long taskId) {
        Future<?> future = running.remove(taskId);
        if (future != null) {
            future.cancel(true);
        }
    }
}
