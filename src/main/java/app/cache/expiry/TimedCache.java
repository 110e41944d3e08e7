/*
 * Records when each string key was last put and reports the milliseconds elapsed since then, using
 * a static map that all callers share. Lookups and puts may trigger cleanup, which submits at most
 * one background pruning task every two hours.
 */
package app.cache.expiry;

import core.report.ReportInfo;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimedCache {

    public static final HashMap<String, Long> cache = new HashMap<>(20);
    public static long lastCleanup = System.currentTimeMillis();

    public synchronized static long elapsedSince(String key){
        if(cache.containsKey(key)){
            final long val = cache.get(key);
            final long now = System.currentTimeMillis();
            // Absent keys and future stamps fall through to -1. For example, stamp 1000 and now
            // 1500 return 500.
            if(now >= val) return now-val;
        }
        cleanup();
        return -1;
    }

    public synchronized static void put(String key){
        cache.put(key, System.currentTimeMillis());
        cleanup();
    }

    public static HashMap getCache(){
        return cache;
    }

    public synchronized static void cleanup(){
        if(((System.currentTimeMillis() - lastCleanup) > TimeUnit.HOURS.toMillis(2))){
            ReportInfo.executors.execute(new Runnable() {
                @Override
                public void run() {
                    final long currentTime = System.currentTimeMillis();
                    // Locking the class object excludes the synchronized static methods, so
                    // pruning never overlaps a put or lookup.
                    synchronized (TimedCache.class) {
                        final Iterator<Map.Entry<String, Long>> iterator = TimedCache.getCache().entrySet().iterator();
                        long timestamp;
                        // Drops entries stamped in the future or older than six hours
                        while (iterator.hasNext()) {
                            timestamp = iterator.next().getValue();
                            if (timestamp > currentTime) {
                                iterator.remove();
                            } else if ((currentTime - timestamp) > TimeUnit.HOURS.toMillis(6)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
            // The time is reset once the task is submitted, so calls within the next two hours
            // submit nothing.
            lastCleanup = System.currentTimeMillis();
        }
    }

}
