/*
 * Creates one single-thread executor on first request; the synchronized getter makes concurrent
 * first callers share it, so submitted tasks run one at a time in order.
 */
package app.share.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 类功能简述: 单例线程池
 */

public class ExecutorHolder {

    public static ExecutorService sExecutor;

    public synchronized static ExecutorService getExecutor() {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        return sExecutor;
    }

}
