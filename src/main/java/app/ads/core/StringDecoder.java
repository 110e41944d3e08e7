package app.ads.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.display.hdr.device.StringDecryptor;

public class StringDecoder {
    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public final static int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public final static LinkedBlockingQueue<Runnable> POOL_QUEUE = new LinkedBlockingQueue<>(128);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger();

        @Override
        public final Thread newThread(
            Runnable runnable) {
            return new Thread(runnable, new StringBuilder(StringDecryptor.decrypt("")).append
                (threadCount.getAndIncrement()).toString());
        }
    };

    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CPU_COUNT,
        MAX_POOL_SIZE, 1,
        TimeUnit.SECONDS, POOL_QUEUE, THREAD_FACTORY, new ConstructorMarker());

}
