package app.core.sdk.sdk;

import android.os.Bundle;

import app.concurrent.ConfigStore;

/** The push part's events: they go to the push tracker on the analytics queue. */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(int eventId, Bundle event) {
        ConfigStore.getInstance().track(eventId, event);
    }
}
