package app.display.hdr.device;

import org.greenrobot.eventbus.EventBus;

/**
 * The screens' event-bus subscriptions: a screen that goes away unregisters here.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private EventReporter() {
    }

    /** Drops the subscriber from the bus; one that never registered is left alone. */
    public void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }
}
