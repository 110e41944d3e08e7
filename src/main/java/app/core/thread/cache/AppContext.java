/*
 * Lazily builds one shared holder of a thread pool and a started HandlerThread, reached through
 * getInstance for submitting work or using the handler thread. The pool keeps 5 core threads and
 * adds threads up to 16 only after its 8-slot queue is full. Threads beyond the core 5 end after
 * 30 idle seconds.
 */
package app.core.thread.cache;

import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.display.hdr.device.StringDecoder;

public final class AppContext {
    public static volatile AppContext instance;


    public HandlerThread handlerThread;
    public BlockingQueue<Runnable> workQueue=null;

    public AppContext() {
        workQueue = new LinkedBlockingQueue<>(8);
        executor = new ThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS,workQueue
                , new AppConfig(StringDecoder.decode(""), 10));
        handlerThread = new HandlerThread(StringDecoder.decode(""));
        handlerThread.start();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }
    public static HandlerThread getHandlerThread() {
        return AppContext.getInstance().handlerThread;
    }

    public ThreadPoolExecutor executor = null;

    /**
     * Returns null instead of throwing when the pool rejects the task, for example with 16 threads
     * busy and 8 queued, so callers must check for null.
     */
    public Future<?> submit(Runnable configurationListener) {
        try {
            return executor.submit(configurationListener);
        } catch (RejectedExecutionException e) {
            return null;
        }
    }
}
