/*
 * Thread factory that names each thread with the prefix, a dash and a counter from zero, and
 * applies the stored Android thread priority once the thread starts.
 */
package app.core.thread.cache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppConfig implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger();
    public final String name;
    public final int priority;

    public AppConfig(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(r, name + '-' + threadNumber.getAndIncrement()) {
            @Override
            public void run() {
                // Set here rather than in newThread because this call targets the calling thread,
                // which is the new thread only once it runs.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
        return thread;
    }

    public static int getPriority(AppConfig factory) {
        return factory.priority;
    }
}
