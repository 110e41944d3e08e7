package app.store;

import java.util.ArrayList;
import java.util.List;

/** Keeps the latest updated values of a report. */
public final class ReferrerStore {
    public static final ArrayList<CacheRecord> latest = new ArrayList<>();

    public static synchronized void trim(List<CacheRecord> updates) {
        latest.clear();
        latest.addAll(updates);
    }
}
