/*
 * Runs tasks on the Android main thread or on a two-thread pool for disk work, through one shared
 * instance that getInstance creates lazily. The main-thread Handler is also created lazily, on the
 * first post.
 */
package app.util.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TaskExecutor {

    public static volatile TaskExecutor instance;

    @NonNull
    public static final Executor MAIN_THREAD_EXECUTOR =
            new Executor() {
                // This always posts to the queue, even when already on the main thread, unlike
                // executeOnMainThread.
                @Override
                public final void execute(Runnable command) { getInstance().postToMainThread(command); }
            };

    public final Object lock = new Object();

    public final ExecutorService diskIO = Executors.newFixedThreadPool(2);

    @Nullable
    public volatile Handler handler;

    @NonNull
    public static TaskExecutor getInstance() {
        // The volatile field allows this fast return without locking. The check is repeated inside
        // the lock so that racing threads create only one instance.
        if (instance != null) return instance;
        synchronized (TaskExecutor.class) {
            if (instance == null) instance = new TaskExecutor();
        }
        return instance;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN_THREAD_EXECUTOR;
    }

    public void executeOnMainThread(@NonNull Runnable runnable) {
        // On the main thread the task runs at once and in order with the caller; from any other
        // thread it is queued.
        if (isMainThread()) runnable.run();
        else postToMainThread(runnable);
    }

    public void executeOnDiskIO(Runnable runnable) { this.diskIO.execute(runnable); }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void postToMainThread(Runnable runnable) {
        // The same double-checked pattern on the volatile handler builds a single Handler bound to
        // the main Looper.
        if (this.handler == null) {
            synchronized (this.lock) {
                if (this.handler == null) this.handler = new Handler(Looper.getMainLooper());
            }
        }
        this.handler.post(runnable);
    }

}
