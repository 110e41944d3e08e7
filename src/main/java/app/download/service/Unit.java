package app.download.service;

import android.content.Context;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.service.key.AppContext;

/**
 * The download queue: Unit.init(context) once, then Unit.builder().url(url) makes a task and
 * task.start() queues it here. At most MAX_RUNNING tasks download at the same time; starting a
 * task whose url and path are already queued gives warn instead of a second download.
 */
public final class Unit {

    public static final int MAX_RUNNING = 3;

    private static volatile Unit impl;

    private Context context;
    private final SparseArray<DownloadTask> running = new SparseArray<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(MAX_RUNNING);

    private Unit() {
    }

    public static Unit getImpl() {
        if (impl == null) {
            synchronized (Unit.class) {
                if (impl == null) {
                    impl = new Unit();
                }
            }
        }
        return impl;
    }

    public static void init(Context context) {
        getImpl().context = context == null ? null : context.getApplicationContext();
    }

    public static Builder builder() {
        return new Builder();
    }

    public Context getContext() {
        return context;
    }

    static int generateId(String url, String path) {
        return new AppContext().hash(url, path, false);
    }

    /** Queues task unless a task with its id is still running; returns the id. */
    int enqueue(DownloadTask task) {
        final int id = task.getId();
        synchronized (running) {
            DownloadTask current = running.get(id);
            if (current != null && current.isRunning()) {
                task.markWarn();
                return id;
            }
            running.put(id, task);
        }
        task.markPending();
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                synchronized (running) {
                    if (running.get(id) == task) {
                        running.remove(id);
                    }
                }
            }
        });
        return id;
    }

    /** Pauses the running task with this id; false when there is none. */
    public boolean pause(int id) {
        synchronized (running) {
            DownloadTask task = running.get(id);
            return task != null && task.pause();
        }
    }

    public boolean isRunning(int id) {
        synchronized (running) {
            DownloadTask task = running.get(id);
            return task != null && task.isRunning();
        }
    }

    public static final class Builder {
        public DownloadTask url(String url) {
            return new DownloadTask(url);
        }
    }
}
