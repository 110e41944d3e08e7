package app.download3;

import android.content.Context;

import androidx.collection.LongSparseArray;

import app.download3.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class PendingTaskCache {

    public static final PendingTaskCache INSTANCE = new PendingTaskCache();

    public final LinkedHashMap<Long, DownloadTask> pending = new LinkedHashMap<>();

    public final LongSparseArray<DownloadTask> active = new LongSparseArray<>();

    public static PendingTaskCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(long id) {
        return pending.containsKey(id) || active.indexOfKey(id) >= 0;
    }

    // Moves pending tasks into the active set until the limit is reached.
    public final synchronized void fill(Context context) {
        Iterator<Long> iterator = pending.keySet().iterator();
        ArrayList<Long> keys = new ArrayList<>();
        while (active.size() < AppConfig.getRetryCount(context) && iterator.hasNext()) {
            Long key = iterator.next();
            DownloadTask task = pending.get(key);
            task.dirty();
            keys.add(key);
            active.put(key, pending.get(key));
        }
        for (Long key : keys) {
            pending.remove(key);
        }
    }

    public synchronized void refill(Context context) {
        fill(context);
    }

    public synchronized void release(long id, Context context) {
        active.remove(id);
        fill(context);
        if (active.size() == 0 && pending.size() == 0) {
            notifyAll();
        }
    }

    public synchronized void add(DownloadTask task, Context context) {
        if (!pending.containsKey(task.id)) {
            pending.put(task.id, task);
            fill(context);
        }
    }
}
