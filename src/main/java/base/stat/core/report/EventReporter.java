/*
 * A single static slot: setListener replaces any earlier listener, and getListener returns null
 * until one is set.
 */
package base.stat.core.report;

import android.os.Bundle;

/**
 * Holds the app's listener for the statistics SDK's events.
 */
public final class EventReporter {

    public interface Listener {
        void onEvent(int eventCode, Bundle bundle);
    }

    /**
     * Volatile, so other threads see a newly set listener.
     */
    private static volatile Listener listener;

    private EventReporter() {
    }

    public static void setListener(Listener value) {
        listener = value;
    }

    public static Listener getListener() {
        return listener;
    }
}
