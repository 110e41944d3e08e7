/*
 * Builds thread pools with a small bounded queue and keeps one shared pool for the library's
 * background work.
 */
package org.lorvaria.ssplib;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.display.hdr.device.StringDecryptor;

public class SspThreadExecutor {
    public static final ThreadPoolExecutor SSP_THREAD_POOL_EXECUTOR;

    public static ThreadPoolExecutor getSspThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize) {
        // Keep-alive 0 means threads above the core count stop as soon as they go idle. Extra
        // threads start only once all 10 queue slots are full. With both the queue and the maximum
        // threads full, the default policy rejects new tasks.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(10));
        return executor;
    }

    static {
        // The shared pool has 2 core threads and at most 20 threads in total.
        SSP_THREAD_POOL_EXECUTOR = getSspThreadPoolExecutor(StringDecryptor.decrypt("EhlJeBkJGFw0CUwaVjoB"), 2, 20);
    }
}
