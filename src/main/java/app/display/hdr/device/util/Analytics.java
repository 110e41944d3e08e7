package app.display.hdr.device.util;

import java.util.HashMap;
import java.util.Map;

import app.analytics.dispatch.params.EventParams;

/**
 * Timed and valued events of the edit pages: startEvent marks when a page's event began and
 * endEvent sends it with the time spent in milliseconds; onEventWithValue sends an event with one
 * value (the item the user picked).
 */
public final class Analytics {
    public static final Analytics tracker = new Analytics();

    private final Map<String, Long> startTimes = new HashMap<>();

    private Analytics() {
    }

    public synchronized void startEvent(String name) {
        startTimes.put(name, System.currentTimeMillis());
    }

    /** An event never started is not sent. */
    public synchronized void endEvent(String name) {
        Long start = startTimes.remove(name);
        if (start != null) {
            send(name, "duration", String.valueOf(System.currentTimeMillis() - start));
        }
    }

    public void onEventWithValue(String name, String value) {
        send(name, "value", value);
    }

    private void send(String name, String action, String label) {
        new EventParams()
                .withCategory(name)
                .withAction(action)
                .withLabel(label)
                .build()
                .dispatch();
    }
}
