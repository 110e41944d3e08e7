package app.ads.core.dispatch;

import java.util.LinkedHashMap;
import java.util.Map;

/** The last value an ad event reported for each tag; the events report how many tags hold one. */
public final class ValueTracker {
    private static final ValueTracker INSTANCE = new ValueTracker();

    private final Map<String, Double> values = new LinkedHashMap<>();

    private ValueTracker() {
    }

    public static ValueTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String tag, Double value) {
        values.put(tag, value);
    }

    public synchronized int count() {
        return values.size();
    }
}
