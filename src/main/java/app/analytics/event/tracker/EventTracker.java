package app.analytics.event.tracker;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.cache.expiry.CacheFlags;

/**
 * The sync queue's session: when it started, and the sequence ids of uploads still outstanding.
 * A reset starts a new session with no session time.
 */
public final class EventTracker {
    public static Context context;
    public static Looper looper;
    public static final Set<String> outstanding = Collections.synchronizedSet(new HashSet<String>());

    public static void init(Context c, Looper l) {
        context = c;
        looper = l;
    }

    public static void removeSent(String seq) {
        outstanding.remove(seq);
    }

    public static void reset() {
        outstanding.clear();
        CacheFlags.setSessionTime(0L);
        CacheFlags.setLastLaunch(System.currentTimeMillis());
    }
}
